/*
 * Extends the shared person identity traits with e-mail, postal address, work phone, occupation
 * title and duty station, through plain getters and setters. AbstractLoadedPerson carries the same
 * contact and work fields for a loaded row and points to a MatchPerson as the record the row was
 * reconciled to.
 */
package gov.va.med.ciss.model.person;

import gov.va.med.ciss.model.terminology.VAFacility;

/**
 * A person of the person table of the CISS database, as the PAID and VSS staff
 * loads match and maintain it: identity traits, address, e-mail and work profile.
 * 
 */
public class MatchPerson extends Person<MatchPerson> {
    /**
     * A fixed serial version keeps serialized instances readable as long as the value is
     * unchanged.
     */
    private static final long serialVersionUID = -8650426683021287941L;

    /**
     * All of these are plain strings with no format checks here; the e-mail or zip code holds
     * whatever text the setter receives.
     */
    private String email;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String zipCode;
    private String workPhone;
    private String occupationTitle;
    /**
     * The duty station is held as a facility entity, whereas a loaded row keeps both the raw
     * station number and the facility.
     */
    private VAFacility dutyStation;

    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddressLine1() {
        return addressLine1;
    }
    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }
    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getWorkPhone() {
        return workPhone;
    }
    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getOccupationTitle() {
        return occupationTitle;
    }
    public void setOccupationTitle(String occupationTitle) {
        this.occupationTitle = occupationTitle;
    }

    public VAFacility getDutyStation() {
        return dutyStation;
    }
    public void setDutyStation(VAFacility dutyStation) {
        this.dutyStation = dutyStation;
    }
}
