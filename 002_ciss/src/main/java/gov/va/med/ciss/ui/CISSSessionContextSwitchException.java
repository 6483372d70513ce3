/*
 * Carries two values of one kind of context, the one CISS holds and one supplied from outside, for
 * a user, a patient or a site, so that a handler can compare them and decide what to do with the
 * request. Each constructor fills only its own pair, so the other four fields stay null. The user
 * and patient tests work from the stored pairs, and the getters return the raw values.
 */
package gov.va.med.ciss.ui;

import gov.va.med.ciss.model.person.PersonIdentityTraits;
import gov.va.med.ciss.model.terminology.VAFacility;

import java.security.Principal;

/**
 * This exception captures a switch between the CISS user, patient or site context and an
 * externally supplied one, so that the exception handler can decide how to process the request.
 */
public class CISSSessionContextSwitchException extends RuntimeException{
	private static final long serialVersionUID = 1L;
	
	private PersonIdentityTraits cissPatient;
    private PersonIdentityTraits externalPatient;

    private Principal cissUser;
    private Principal externalUser;
    
    private VAFacility cissSite;
    private VAFacility externalSite;

    public CISSSessionContextSwitchException ( VAFacility cissSite, VAFacility externalSite ) {
        this.cissSite = cissSite;
        this.externalSite = externalSite;
    }

    public CISSSessionContextSwitchException ( Principal cissUser, Principal externalUser ) {
        this.cissUser = cissUser;
        this.externalUser = externalUser;
    }

    public CISSSessionContextSwitchException ( PersonIdentityTraits cissPatient, PersonIdentityTraits externalPatient ) {
        this.cissPatient = cissPatient;
        this.externalPatient = externalPatient;
    }
    
    /**
     * True only when an external patient is set and either no CISS patient is held or the two
     * differ by equals. A null external patient gives false even when a CISS patient is held, so
     * an exception built from sites or users also gives false.
     */
    public boolean isPatientSwitch() {
        boolean switched = false;
        if ( this.externalPatient != null ) {
            if ( this.cissPatient == null ) {
                switched = true;
                
            } 
           
            else if ( this.cissPatient.equals(externalPatient) == false ) {
                switched = true;
            }
        }
        return switched;
    }
    
    /**
     * Same rule as the patient test, applied to the user pair with java.security.Principal equals.
     */
    public boolean isUserSwitch() {
		boolean switched = false;
		if(externalUser != null) {
			if(this.cissUser == null) {
				switched = true;
			}
			else if(this.cissUser.equals(externalUser) == false) {
				switched = true;
			}
		}
		return switched;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}


	public PersonIdentityTraits getCissPatient() {
		return cissPatient;
	}


	public Principal getCissUser() {
		return cissUser;
	}


	public PersonIdentityTraits getExternalPatient() {
		return externalPatient;
	}


	public Principal getExternalUser() {
		return externalUser;
	}
	
	public VAFacility getCissSite() {
		return cissSite;
	}
	
	public VAFacility getExternalSite() {
		return externalSite;
	}
}
