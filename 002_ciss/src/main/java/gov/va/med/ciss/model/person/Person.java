package gov.va.med.ciss.model.person;

import gov.va.med.ciss.model.terminology.Gender;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * A person known to CISS: the identity traits (name, SSN, date of birth,
 * gender) that every person entity carries.
 * <br>
 * All person entities must extend this class.
 * 
 * @param <T> the entity type
 */
public class Person<T> extends AbstractKeyedEntity<T> implements IdentityManagementAware {
    private static final long serialVersionUID = -2469433232961946373L;

    private String firstName;
    private String middleName;
    private String lastName;
    private String ssn;
    private Date dateOfBirth;
    private Gender gender;

    /**
     * Returns the identity traits of this person.
     */
    @Override
    public PersonIdentityTraits getIdentityTraits() {
        return new PersonIdentityTraits(this);
    }

    @Override
    public void buildToString(ToStringBuilder builder) {
        builder.append("firstName", firstName)
            .append("middleName", middleName)
            .append("lastName", lastName)
            .append("gender", gender != null ? gender.getCode() : null);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
