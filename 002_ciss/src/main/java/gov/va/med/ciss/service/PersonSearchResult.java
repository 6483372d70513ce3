/*
 * Plain serializable holder for the five person traits a search returns; its getters and setters
 * do no checks, so any field may be null.
 */
package gov.va.med.ciss.service;

import java.io.Serializable;
import java.util.Date;

/**
 * A person found by a person search: the traits a new search can be built from.
 */
public class PersonSearchResult implements Serializable
{
    private static final long serialVersionUID = 2093158153376420938L;

    private String firstName;
    private String lastName;
    /**
     * The SSN is stored exactly as given; this class enforces no format or length.
     */
    private String ssn;
    /**
     * A Date is mutable and is stored and returned by reference, so changing the object a caller
     * got from getDateOfBirth also changes this result.
     */
    private Date dateOfBirth;
    private String gender;

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getSsn()
    {
        return ssn;
    }

    public void setSsn(String ssn)
    {
        this.ssn = ssn;
    }

    public Date getDateOfBirth()
    {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth)
    {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender()
    {
        return gender;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }
}
