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
 *         &lt;element name="ParameterErrors" type="{http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer}ArrayOfExtensionParameter" minOccurs="0"/>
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
    "parameterErrors"
})
@XmlRootElement(name = "ValidateExtensionSettingsResponse")
public class ValidateExtensionSettingsResponse {

    // Null when the response has no ParameterErrors element. Check for null before reading, since
    // nothing here supplies an empty default.
    @XmlElement(name = "ParameterErrors")
    protected ArrayOfExtensionParameter parameterErrors;

    /**
     * Gets the value of the parameterErrors property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfExtensionParameter }
     *     
     */
    public ArrayOfExtensionParameter getParameterErrors() {
        // Returns the unmarshalled object itself, so edits made through it change this response.
        return parameterErrors;
    }

    /**
     * Sets the value of the parameterErrors property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfExtensionParameter }
     *     
     */
    public void setParameterErrors(ArrayOfExtensionParameter value) {
        this.parameterErrors = value;
    }

}
