/*
 * Subtype of RecurrencePattern that adds one element, MinutesInterval, so JAXB can carry a
 * minute-based recurrence wherever the base type is expected.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MinuteRecurrence", propOrder = {
    "minutesInterval"
})
public class MinuteRecurrence
    extends RecurrencePattern
{

    // A primitive int, so it is always written when marshalled and reads as 0 when the element is
    // absent.
    @XmlElement(name = "MinutesInterval")
    protected int minutesInterval;

    /**
     * Gets the value of the minutesInterval property.
     * 
     */
    public int getMinutesInterval() {
        return minutesInterval;
    }

    /**
     * Sets the value of the minutesInterval property.
     * 
     */
    public void setMinutesInterval(int value) {
        this.minutesInterval = value;
    }

}
