package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScheduleExpiration", propOrder = {
    "item"
})
public class ScheduleExpiration
    extends ExpirationDefinition
{

    @XmlElements({
        @XmlElement(name = "ScheduleDefinition", type = ScheduleDefinition.class),
        @XmlElement(name = "ScheduleReference", type = ScheduleReference.class)
    })
    protected ScheduleDefinitionOrReference item;

    /**
     * Gets the value of the item property.
     * 
     * @return
     *     possible object is
     *     {@link ScheduleDefinitionOrReference }
     *     
     */
    public ScheduleDefinitionOrReference getItem() {
        return item;
    }

    /**
     * Sets the value of the item property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScheduleDefinitionOrReference }
     *     
     */
    public void setItem(ScheduleDefinitionOrReference value) {
        this.item = value;
    }

}
