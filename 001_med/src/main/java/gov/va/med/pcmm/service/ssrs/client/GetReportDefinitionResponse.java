package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply root element carrying the Definition bytes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "definition"
})
@XmlRootElement(name = "GetReportDefinitionResponse")
public class GetReportDefinitionResponse {

    // Bound as base64 text. The setter keeps the caller's array and the getter returns it, so the
    // two share changes.
    @XmlElement(name = "Definition")
    protected byte[] definition;

    /**
     * Gets the value of the definition property.
     * 
     * @return
     *     possible object is
     *     byte[]
     *     
     */
    public byte[] getDefinition() {
        return definition;
    }

    /**
     * Sets the value of the definition property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     *     
     */
    public void setDefinition(byte[] value) {
        this.definition = value;
    }

}
