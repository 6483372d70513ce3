/*
 * Maps ArrayOfEvent to a list of Event elements for JAXB, using the field directly.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfEvent", propOrder = {
    "event"
})
public class ArrayOfEvent {

    @XmlElement(name = "Event", nillable = true)
    protected List<Event> event;

    // An empty list is created on first access, so callers can add without a null check.
    public List<Event> getEvent() {
        if (event == null) {
            event = new ArrayList<Event>();
        }
        return this.event;
    }

}
