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
 *         &lt;element name="CacheRefreshPlans" type="ArrayOfCacheRefreshPlan" minOccurs="0"/>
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
    "cacheRefreshPlans"
})
@XmlRootElement(name = "ListCacheRefreshPlansResponse")
public class ListCacheRefreshPlansResponse {

    // This is null when the reply has no CacheRefreshPlans element. An empty element still yields
    // a non-null ArrayOfCacheRefreshPlan, so callers must tell "absent" apart from "no plans". The
    // getter hands out the bound object itself, not a copy.
    @XmlElement(name = "CacheRefreshPlans")
    protected ArrayOfCacheRefreshPlan cacheRefreshPlans;

    /**
     * Gets the value of the cacheRefreshPlans property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfCacheRefreshPlan }
     *     
     */
    public ArrayOfCacheRefreshPlan getCacheRefreshPlans() {
        return cacheRefreshPlans;
    }

    /**
     * Sets the value of the cacheRefreshPlans property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfCacheRefreshPlan }
     *     
     */
    public void setCacheRefreshPlans(ArrayOfCacheRefreshPlan value) {
        this.cacheRefreshPlans = value;
    }

}
