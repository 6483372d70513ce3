/*
 * Holds repeated Schedule XML elements in one lazily created list, bound by JAXB through the
 * field.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSchedule", propOrder = {
    "schedule"
})
public class ArrayOfSchedule {

    // nillable lets a Schedule element carry xsi:nil, which maps to a null item in the list.
    @XmlElement(name = "Schedule", nillable = true)
    protected List<Schedule> schedule;

    public List<Schedule> getSchedule() {
        if (schedule == null) {
            schedule = new ArrayList<Schedule>();
        }
        return this.schedule;
    }

}
