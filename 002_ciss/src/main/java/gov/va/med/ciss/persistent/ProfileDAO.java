package gov.va.med.ciss.persistent;

import gov.va.med.ciss.model.security.UserApplicationProfile;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Principal;

/**
 * Profiles are looked up by user and application type. Creation and update are separate calls, so
 * the caller decides whether an entry is new or already exists.
 */
public interface ProfileDAO extends DAOOperations {
	
	/**
	 * @param user The user object for which UserApplicationProfile needs to be returned. 
	 * @param application The application of the profile.
	 * @return The UserApplicationProfile instance for the passed in user and application,
	 * or null if none is found.
	 */
	UserApplicationProfile getUserApplicationProfile(Principal<?> user, Application.ApplicationType application);
	
	/**
	 * This method create appropriate UserApplicationProfile entry
	 * @param userAppProfile The UserApplicationProfile instance to be saved.
	 */
	public void createUserApplicationProfile(UserApplicationProfile userAppProfile);
	
	/**
	 * This method updates appropriate UserApplicationProfile entry
	 */
	public UserApplicationProfile updateUserApplicationProfile(UserApplicationProfile userAppProfile);

}
