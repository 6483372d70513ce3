/*
 * JAXB binding type for the ArrayOfCacheRefreshPlan XML type, holding a sequence of
 * CacheRefreshPlan elements.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCacheRefreshPlan", propOrder = {
    "cacheRefreshPlan"
})
public class ArrayOfCacheRefreshPlan {

    @XmlElement(name = "CacheRefreshPlan", nillable = true)
    protected List<CacheRefreshPlan> cacheRefreshPlan;

    // Creates the list on first call, so it never returns null; with no setter, callers add to
    // this same list.
    public List<CacheRefreshPlan> getCacheRefreshPlan() {
        if (cacheRefreshPlan == null) {
            cacheRefreshPlan = new ArrayList<CacheRefreshPlan>();
        }
        return this.cacheRefreshPlan;
    }

}
