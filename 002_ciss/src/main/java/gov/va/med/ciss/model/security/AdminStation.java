package gov.va.med.ciss.model.security;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.lookup.ModelPropertiesApplicationType;
import gov.va.med.fw.util.ModelProperties;
import gov.va.med.fw.util.ModelPropertiesMap;

import java.io.Serializable;

/**
 * Represents an administrative locations associated with a principal.  This represents another location at which (usually) administrative
 * tasks may be performed for this user.
 * 
 */
@ModelPropertiesMap({
    // Identity leaves out the back-reference to the user. Both domain matching modes compare only
    // the facility.
    @ModelProperties(type=ModelPropertiesApplicationType.IDENTITY, exclusions={"user"})
    , @ModelProperties(type=ModelPropertiesApplicationType.MATCH_DOMAIN_VALUES, inclusions={"facility"})
    , @ModelProperties(type=ModelPropertiesApplicationType.MATCH_DOMAIN_CONCEPT, inclusions={"facility"})
})
public class AdminStation extends AbstractKeyedEntity<AdminStation> implements Serializable {
    private static final long serialVersionUID = -1484918905589608187L;

    // Instance data
    private CISSUser user=null;
    private VAFacility facility=null;

    /**
     * @return the site
     */
    public VAFacility getFacility() {
        return facility;
    }

    /**
     * @param site the site to set
     */
    public void setFacility(VAFacility site) {
        // CISSUser.setAdminStations keys stations by facility code, so the facility must be set
        // first.
        this.facility = site;
    }

    /**
     * @return the user
     */
    public CISSUser getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(CISSUser user) {
        this.user = user;
    }
}
