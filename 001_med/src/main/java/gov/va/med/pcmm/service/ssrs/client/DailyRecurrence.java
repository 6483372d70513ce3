/*
 * A RecurrencePattern subtype holding one int, the DaysInterval XML element, bound by JAXB through
 * the field.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DailyRecurrence", propOrder = {
    "daysInterval"
})
public class DailyRecurrence
    extends RecurrencePattern
{

    // As a primitive it is 0 when unset or absent from the XML, and the setter accepts any int,
    // zero or negative included, unchecked.
    @XmlElement(name = "DaysInterval")
    protected int daysInterval;

    /**
     * Gets the value of the daysInterval property.
     * 
     */
    public int getDaysInterval() {
        return daysInterval;
    }

    /**
     * Sets the value of the daysInterval property.
     * 
     */
    public void setDaysInterval(int value) {
        this.daysInterval = value;
    }

}
