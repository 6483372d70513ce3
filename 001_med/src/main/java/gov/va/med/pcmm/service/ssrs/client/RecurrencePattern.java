/*
 * Empty base type for recurrence rules; its XmlSeeAlso list registers five subclasses with JAXB.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecurrencePattern")
@XmlSeeAlso({
    // Each subclass listed here can be read or written where a RecurrencePattern is declared.
    DailyRecurrence.class,
    MonthlyRecurrence.class,
    MinuteRecurrence.class,
    WeeklyRecurrence.class,
    MonthlyDOWRecurrence.class
})
public class RecurrencePattern {


}
