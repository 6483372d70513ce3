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
 *         &lt;element name="CacheItem" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="ScheduleExpiration" type="ScheduleExpiration" minOccurs="0"/>
 *         &lt;element name="TimeExpiration" type="TimeExpiration" minOccurs="0"/>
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
    "cacheItem",
    "scheduleExpiration",
    "timeExpiration"
})
@XmlRootElement(name = "GetCacheOptionsResponse")
public class GetCacheOptionsResponse {

    // CacheItem is the only required element here (no minOccurs="0"), which is why it is a
    // primitive boolean. It can never be null, and an object built without calling setCacheItem
    // marshals as false.
    @XmlElement(name = "CacheItem")
    protected boolean cacheItem;
    // Both expiration elements are optional and stay null when absent. Nothing in this class
    // requires that only one of them be set.
    @XmlElement(name = "ScheduleExpiration")
    protected ScheduleExpiration scheduleExpiration;
    @XmlElement(name = "TimeExpiration")
    protected TimeExpiration timeExpiration;

    /**
     * Gets the value of the cacheItem property.
     * 
     */
    public boolean isCacheItem() {
        return cacheItem;
    }

    /**
     * Sets the value of the cacheItem property.
     * 
     */
    public void setCacheItem(boolean value) {
        this.cacheItem = value;
    }

    /**
     * Gets the value of the scheduleExpiration property.
     * 
     * @return
     *     possible object is
     *     {@link ScheduleExpiration }
     *     
     */
    public ScheduleExpiration getScheduleExpiration() {
        return scheduleExpiration;
    }

    /**
     * Sets the value of the scheduleExpiration property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScheduleExpiration }
     *     
     */
    public void setScheduleExpiration(ScheduleExpiration value) {
        // Stores the reference as given. Null removes the element from the marshalled response.
        this.scheduleExpiration = value;
    }

    /**
     * Gets the value of the timeExpiration property.
     * 
     * @return
     *     possible object is
     *     {@link TimeExpiration }
     *     
     */
    public TimeExpiration getTimeExpiration() {
        return timeExpiration;
    }

    /**
     * Sets the value of the timeExpiration property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeExpiration }
     *     
     */
    public void setTimeExpiration(TimeExpiration value) {
        this.timeExpiration = value;
    }

}
