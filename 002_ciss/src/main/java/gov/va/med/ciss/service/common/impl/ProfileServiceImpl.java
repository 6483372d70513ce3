package gov.va.med.ciss.service.common.impl;

import gov.va.med.ciss.model.security.SiteProfile;
import gov.va.med.ciss.model.security.UserApplicationProfile;
import gov.va.med.ciss.model.security.UserProfile;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.persistent.ProfileDAO;
import gov.va.med.ciss.service.common.ProfileService;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.security.Principal;
import gov.va.med.fw.service.AbstractComponent;

import org.apache.commons.lang3.Validate;

public class ProfileServiceImpl extends AbstractComponent implements ProfileService {

	private DAOOperations dao;
	/**
	 * Backs the three UserApplicationProfile operations below.
	 */
	private ProfileDAO profileDao;

	@Override
	public SiteProfile getSiteProfile(VAFacility site) {
		// TODO: automatically do a getByKey passing the site as the pk
		return null;
	}

	@Override
	public UserProfile getUserProfile(Principal<?> user) {
		// TODO: automatically do a getByKey passing the userID as the pk
		return null;
	}

	@Override
	public SiteProfile updateSiteProfile(SiteProfile profile) {
		// TODO: automatically do a merge to update the record
		return null;
	}

	@Override
	public UserProfile updateUserProfile(UserProfile profile) {
		// TODO: automatically do a merge to update the record
		return null;
	}

	/**
	 * The lookup is keyed by both the user and the application type.
	 */
	@Override
	public UserApplicationProfile getUserApplicationProfile(Principal<?> user, Application.ApplicationType application) {
		return profileDao.getUserApplicationProfile(user, application);
	}

	@Override
	public void createUserApplicationProfile(UserApplicationProfile userAppProfile) {
		profileDao.createUserApplicationProfile(userAppProfile);
	}	
	

	@Override
	public UserApplicationProfile updateUserApplicationProfile(UserApplicationProfile userAppProfile) {
		return profileDao.updateUserApplicationProfile(userAppProfile);
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.service.AbstractComponent#afterPropertiesSet()
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		// Only dao is checked at startup.
		Validate.notNull(dao, "dao is null");
	}

	public void setDao(DAOOperations dao) {
		this.dao = dao;
	}

	public void setProfileDao(ProfileDAO profileDao) {
		this.profileDao = profileDao;
	}

}
