/*
 * Declares lookup and update of profiles at three levels: a user's profile by principal, a site
 * profile by VA facility, and a user's profile for one application type. Application profiles can
 * also be created, which returns nothing. Each update returns a profile.
 */
package gov.va.med.ciss.service.common;

import gov.va.med.ciss.model.security.SiteProfile;
import gov.va.med.ciss.model.security.UserApplicationProfile;
import gov.va.med.ciss.model.security.UserProfile;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Principal;

public interface ProfileService {
	public UserProfile getUserProfile(Principal<?> principal);

	public UserProfile updateUserProfile(UserProfile userProfile);

	public SiteProfile getSiteProfile(VAFacility vaFacility);

	public SiteProfile updateSiteProfile(SiteProfile vaFacility);

	public UserApplicationProfile getUserApplicationProfile(Principal<?> principal, Application.ApplicationType applicationName);

	public void createUserApplicationProfile(UserApplicationProfile applicationProfile);

	public UserApplicationProfile updateUserApplicationProfile(UserApplicationProfile applicationProfile);
}
