package gov.va.med.ciss.model.person.external;

import gov.va.med.ciss.model.person.MatchPerson;
import gov.va.med.ciss.model.terminology.VAFacility;

import java.util.Date;

/**
 * A row of a staff load (PAID, VSS): a person as the load's extract gives it, reconciled to the CISS person table.
 * @param <T> the entity type
 * @param <U> the match type
 * 
 */
public abstract class AbstractLoadedPerson<T, U> extends AbstractExternalPerson<T, U> {
    private static final long serialVersionUID = 2318861590435178245L;

    private String ssn = null;
    private String lastName = null;
    private String firstName = null;
    private String middleName = null;
    private Date dateOfBirth = null;
    private String genderCode = null;
    private String stationNumber = null;
    private VAFacility dutyStation = null;
    private String emailAddress = null;
    private String addressLine1 = null;
    private String addressLine2 = null;
    private String city = null;
    private String state = null;
    private String zipCode = null;
    private String workPhone = null;
    private String occupationTitle = null;
    private MatchPerson person = null;

    /**
     * @return the social security number
     */
    public String getSsn() {
        return ssn;
    }
    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    /**
     * @return the last name
     */
    public String getLastName() {
        return lastName;
    }
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return the first name
     */
    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return the middle name
     */
    public String getMiddleName() {
        return middleName;
    }
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * @return the date of birth
     */
    public Date getDateOfBirth() {
        return dateOfBirth;
    }
    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * @return the gender code
     */
    public String getGenderCode() {
        return genderCode;
    }
    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    /**
     * @return the station number of the duty station
     */
    public String getStationNumber() {
        return stationNumber;
    }
    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }

    /**
     * @return the duty station, found from the station number
     */
    public VAFacility getDutyStation() {
        return dutyStation;
    }
    public void setDutyStation(VAFacility dutyStation) {
        this.dutyStation = dutyStation;
    }

    /**
     * @return the e-mail address
     */
    public String getEmailAddress() {
        return emailAddress;
    }
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * @return the first address line
     */
    public String getAddressLine1() {
        return addressLine1;
    }
    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    /**
     * @return the second address line
     */
    public String getAddressLine2() {
        return addressLine2;
    }
    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    /**
     * @return the city
     */
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return the state
     */
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @return the zip code
     */
    public String getZipCode() {
        return zipCode;
    }
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * @return the work telephone number
     */
    public String getWorkPhone() {
        return workPhone;
    }
    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    /**
     * @return the occupation title
     */
    public String getOccupationTitle() {
        return occupationTitle;
    }
    public void setOccupationTitle(String occupationTitle) {
        this.occupationTitle = occupationTitle;
    }

    /**
     * @return the CISS person this row was reconciled to
     */
    public MatchPerson getPerson() {
        return person;
    }
    public void setPerson(MatchPerson person) {
        this.person = person;
    }
}
