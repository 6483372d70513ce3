package gov.va.med.ciss.model.security;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.model.lookup.ModelPropertiesApplicationType;
import gov.va.med.fw.util.ModelProperties;
import gov.va.med.fw.util.ModelPropertiesMap;

import java.io.Serializable;

/**
 * Represents a duty station associated with a principal.
 * 
 */
@ModelPropertiesMap({
    // Identity leaves out the back-reference to the user. Both domain matching modes compare the
    // vistaID and the facility.
    @ModelProperties(type=ModelPropertiesApplicationType.IDENTITY, exclusions={"user"})
    , @ModelProperties(type=ModelPropertiesApplicationType.MATCH_DOMAIN_VALUES, inclusions={"vistaID", "facility"})
    , @ModelProperties(type=ModelPropertiesApplicationType.MATCH_DOMAIN_CONCEPT, inclusions={"vistaID", "facility"})
})
public class DutyStation extends AbstractKeyedEntity<DutyStation> implements Serializable {
    private static final long serialVersionUID = -7921524983497609779L;

    // Instance data
    private CISSUser user=null;
    private VAFacility facility=null;
    private String vistaID=null;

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
        // CISSUser.setDutyStations keys stations by facility code, so the facility must be set
        // before a station is passed in.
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

    /**
     * @return the vistaID
     */
    public String getVistaID() {
        return vistaID;
    }

    /**
     * @param vistaID the vistaID to set
     */
    public void setVistaID(String vistaID) {
        this.vistaID = vistaID;
    }
}
