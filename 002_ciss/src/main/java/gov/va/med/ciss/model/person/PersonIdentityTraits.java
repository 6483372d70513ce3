package gov.va.med.ciss.model.person;

import gov.va.med.ciss.model.terminology.Gender;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The identity traits of a person (name, SSN, date of birth, gender): what
 * identity management searches and matches on. Read from the person table of
 * the CISS database.
 * 
 */
public class PersonIdentityTraits extends AbstractKeyedEntity<PersonIdentityTraits> implements IdentityManagementAware {
    private static final long serialVersionUID = 6961361306935812571L;

    private String firstName;
    private String middleName;
    private String lastName;
    private String ssn;
    private Date dateOfBirth;
    private Gender gender;

    public PersonIdentityTraits() {
    }

    /**
     * Creates the identity traits of the given person.
     */
    public PersonIdentityTraits(Person<?> person) {
        this.firstName = person.getFirstName();
        this.middleName = person.getMiddleName();
        this.lastName = person.getLastName();
        this.ssn = person.getSsn();
        this.dateOfBirth = person.getDateOfBirth();
        this.gender = person.getGender();
    }

    @Override
    public PersonIdentityTraits getIdentityTraits() {
        return this;
    }

    @Override
    public void buildToString(ToStringBuilder builder) {
        builder.append("firstName", firstName)
            .append("middleName", middleName)
            .append("lastName", lastName)
            .append("gender", getGender());
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSsn() {
        return ssn;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * @return the gender code
     */
    public String getGender() {
        return gender != null ? gender.getCode() : null;
    }
}
