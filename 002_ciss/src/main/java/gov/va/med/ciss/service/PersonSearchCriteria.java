/*
 * Carries the fields of a person search: first and last name, SSN, date of birth as MM/dd/yyyy
 * text, gender code, a combined last-name-initial and last-four-SSN key, and a list of site codes.
 * Three factory methods copy the identity fields from a Person, a PersonSearchResult or
 * PersonIdentityTraits. None of them sets sites or the combined key, which must be set separately.
 * getParentSites turns the site list into distinct three-character prefixes.
 */
package gov.va.med.ciss.service;

import gov.va.med.ciss.model.person.Person;
import gov.va.med.ciss.model.person.PersonIdentityTraits;
import gov.va.med.fw.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

public class PersonSearchCriteria implements Serializable
{
    private static final long serialVersionUID = -4275458406003915850L;

    private String lastNameInitialPlusLast4SSN;
    private String firstName;
    private String lastName;
    private String ssn;
    private String dateOfBirth;
    private String gender;
    /**
     * Site codes; getParentSites reads only the first three characters of each.
     */
    private List<String> sites;

    public String getLastNameInitialPlusLast4SSN()
    {
        return lastNameInitialPlusLast4SSN;
    }

    public void setLastNameInitialPlusLast4SSN(String lastNameInitialPlusLast4SSN)
    {
        this.lastNameInitialPlusLast4SSN = lastNameInitialPlusLast4SSN;
    }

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

    public String getDateOfBirth()
    {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth)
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

	public List<String> getSites() {
		return sites;
	}
	
	/**
	 * Builds a new list of distinct three-character prefixes in first-seen order. Example: sites
	 * 442, 442GA and 528A6 give 442 and 528. A null or empty sites list gives an empty list, never
	 * null.
	 */
	public List<String> getParentSites() {
		List<String> list = new ArrayList<String>();
		
		if ( sites != null && sites.size() > 0 ) {
			for(String site : sites){
				// may be we should throw an exception here if site.length() < 3
				// this shouldnt happen.
				site = site.substring(0,3);
				// Keeps only the first occurrence of each prefix.
				if (!list.contains(site)){
					list.add(site);
				}
			}
		}
		
		return list;
	}

	public void setSites(List<String> sites) {
		this.sites = sites;
	}

	/**
	 * Validate.notNull throws NullPointerException with this message when person is null. Gender
	 * is read through getGender().getCode(), so a person whose gender is null also fails with
	 * NullPointerException.
	 */
	public static PersonSearchCriteria getInstance(Person<?> person)
    {
        Validate.notNull(person, "PersonSearchCriteria.getInstance() person must not be null.");
        PersonSearchCriteria criteria = new PersonSearchCriteria();
        criteria.setFirstName(person.getFirstName());
        criteria.setLastName(person.getLastName());
        criteria.setSsn(person.getSsn());
        // A birth date of March 7, 1950 becomes the text 03/07/1950.
        criteria.setDateOfBirth(DateUtils.format(person.getDateOfBirth(), "MM/dd/yyyy"));
        criteria.setGender(person.getGender().getCode());
        return criteria;
    }
    
    /**
     * Copies the same five fields from a search result, and gender is taken as the string the
     * result already holds.
     */
    public static PersonSearchCriteria getInstance(PersonSearchResult result)
    {
        Validate.notNull(result, "PersonSearchCriteria.getInstance() result must not be null.");
        PersonSearchCriteria criteria = new PersonSearchCriteria();
        criteria.setFirstName(result.getFirstName());
        criteria.setLastName(result.getLastName());
        criteria.setSsn(result.getSsn());
        criteria.setDateOfBirth(DateUtils.format(result.getDateOfBirth(), "MM/dd/yyyy"));
        criteria.setGender(result.getGender());
        return criteria;
    }
    
    /**
     * Copies the same five fields from identity traits, while sites and the combined key stay
     * null.
     */
    public static PersonSearchCriteria getInstance(PersonIdentityTraits traits)
    {
        Validate.notNull(traits, "PersonSearchCriteria.getInstance() traits must not be null.");
        PersonSearchCriteria criteria = new PersonSearchCriteria();
        criteria.setFirstName(traits.getFirstName());
        criteria.setLastName(traits.getLastName());
        criteria.setSsn(traits.getSsn());
        criteria.setDateOfBirth(DateUtils.format(traits.getDateOfBirth(), "MM/dd/yyyy"));
        criteria.setGender(traits.getGender());
        return criteria;
    }
}
