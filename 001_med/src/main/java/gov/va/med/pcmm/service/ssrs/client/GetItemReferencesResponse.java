package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply root element whose only content is the ItemReferences wrapper. The element name is set
 * explicitly and does not follow the field name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemReferences"
})
@XmlRootElement(name = "GetItemReferencesResponse")
public class GetItemReferencesResponse {

    // Null rather than an empty ArrayOfItemReferenceData when ItemReferences is absent, so callers
    // must test for null first.
    @XmlElement(name = "ItemReferences")
    protected ArrayOfItemReferenceData itemReferences;

    /**
     * Gets the value of the itemReferences property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfItemReferenceData }
     *     
     */
    public ArrayOfItemReferenceData getItemReferences() {
        return itemReferences;
    }

    /**
     * Sets the value of the itemReferences property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfItemReferenceData }
     *     
     */
    public void setItemReferences(ArrayOfItemReferenceData value) {
        this.itemReferences = value;
    }

}
