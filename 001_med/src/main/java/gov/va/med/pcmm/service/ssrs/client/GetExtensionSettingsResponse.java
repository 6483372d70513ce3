package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtensionParameters" type="ArrayOfExtensionParameter" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "extensionParameters"
})
@XmlRootElement(name = "GetExtensionSettingsResponse")
public class GetExtensionSettingsResponse {

    // Optional in the schema, so a response lacking ExtensionParameters leaves this null rather
    // than an empty ArrayOfExtensionParameter. Callers must test for null first.
    @XmlElement(name = "ExtensionParameters")
    protected ArrayOfExtensionParameter extensionParameters;

    /**
     * Gets the value of the extensionParameters property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfExtensionParameter }
     *     
     */
    public ArrayOfExtensionParameter getExtensionParameters() {
        // Returns the held reference itself, not a copy.
        return extensionParameters;
    }

    /**
     * Sets the value of the extensionParameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfExtensionParameter }
     *     
     */
    public void setExtensionParameters(ArrayOfExtensionParameter value) {
        // Stores the passed object directly. Null omits the element on marshalling.
        this.extensionParameters = value;
    }

}
