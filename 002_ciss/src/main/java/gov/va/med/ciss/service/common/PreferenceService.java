/*
 * Declares reading a principal's user preferences and saving changed preferences; both may fail
 * with ServiceException.
 */
package gov.va.med.ciss.service.common;

import gov.va.med.ciss.model.common.UserPreferences;
import gov.va.med.fw.security.Principal;
import gov.va.med.fw.service.ServiceException;

public interface PreferenceService {

	public UserPreferences getUserPreferences(Principal<?> principal) throws ServiceException;

	public UserPreferences updateUserPreferences(UserPreferences userPref) throws ServiceException;

}
