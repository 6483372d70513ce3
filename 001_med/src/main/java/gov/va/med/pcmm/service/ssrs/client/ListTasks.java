package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request root element with one child; a null securityScope leaves the SecurityScope element out
 * of the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "securityScope"
})
@XmlRootElement(name = "ListTasks")
public class ListTasks {

    // propOrder names this Java field, so renaming it needs the matching propOrder change.
    @XmlElement(name = "SecurityScope")
    protected String securityScope;

    /**
     * Gets the value of the securityScope property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSecurityScope() {
        return securityScope;
    }

    /**
     * Sets the value of the securityScope property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSecurityScope(String value) {
        this.securityScope = value;
    }

}
