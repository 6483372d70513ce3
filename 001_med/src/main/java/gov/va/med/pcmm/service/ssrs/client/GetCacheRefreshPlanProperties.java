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
 *         &lt;element name="CacheRefreshPlanID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
    "cacheRefreshPlanID"
})
@XmlRootElement(name = "GetCacheRefreshPlanProperties")
public class GetCacheRefreshPlanProperties {

    // Bound directly by JAXB under field access. "CacheRefreshPlanID" is optional, so a request
    // whose ID was never set carries no element, and an unmarshalled one without it leaves this
    // null.
    @XmlElement(name = "CacheRefreshPlanID")
    protected String cacheRefreshPlanID;

    /**
     * Gets the value of the cacheRefreshPlanID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCacheRefreshPlanID() {
        return cacheRefreshPlanID;
    }

    /**
     * Sets the value of the cacheRefreshPlanID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCacheRefreshPlanID(String value) {
        // Stored as given, with no check on null or format.
        this.cacheRefreshPlanID = value;
    }

}
