/*
 * Binds the root element CreateCacheRefreshPlanResponse, whose only content is a
 * CacheRefreshPlanID string element.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cacheRefreshPlanID"
})
@XmlRootElement(name = "CreateCacheRefreshPlanResponse")
public class CreateCacheRefreshPlanResponse {

    // Filled by JAXB on unmarshal, and it stays null if the element is missing from the response.
    @XmlElement(name = "CacheRefreshPlanID")
    protected String cacheRefreshPlanID;

    public String getCacheRefreshPlanID() {
        return cacheRefreshPlanID;
    }

    public void setCacheRefreshPlanID(String value) {
        this.cacheRefreshPlanID = value;
    }

}
