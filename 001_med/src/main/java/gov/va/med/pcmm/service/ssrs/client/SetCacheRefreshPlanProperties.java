/*
 * Holds the five child values of the SetCacheRefreshPlanProperties root element so that JAXB can
 * write it to XML or read it back. Because the access type is FIELD, JAXB reads and writes the
 * protected fields directly. The getters and setters only give Java callers access to those same
 * fields. Any reference field left null is left out of the marshalled element.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cacheRefreshPlanID",
    "description",
    "eventType",
    "matchData",
    "parameters"
})
@XmlRootElement(name = "SetCacheRefreshPlanProperties")
public class SetCacheRefreshPlanProperties {

    @XmlElement(name = "CacheRefreshPlanID")
    protected String cacheRefreshPlanID;
    @XmlElement(name = "Description")
    protected String description;
    @XmlElement(name = "EventType")
    protected String eventType;
    @XmlElement(name = "MatchData")
    protected String matchData;
    @XmlElement(name = "Parameters")
    protected ArrayOfParameterValue parameters;
    public String getCacheRefreshPlanID() {
        return cacheRefreshPlanID;
    }

    public void setCacheRefreshPlanID(String value) {
        this.cacheRefreshPlanID = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String value) {
        this.eventType = value;
    }

    public String getMatchData() {
        return matchData;
    }

    public void setMatchData(String value) {
        this.matchData = value;
    }

    public ArrayOfParameterValue getParameters() {
        return parameters;
    }

    public void setParameters(ArrayOfParameterValue value) {
        this.parameters = value;
    }
    
}
