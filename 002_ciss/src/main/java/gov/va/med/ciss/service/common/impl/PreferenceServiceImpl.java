package gov.va.med.ciss.service.common.impl;

import gov.va.med.ciss.model.common.UserPreferences;
import gov.va.med.ciss.service.common.PreferenceService;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.security.Principal;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import org.apache.commons.lang3.Validate;

/**
 * Implementation of the preference service.
 */
public class PreferenceServiceImpl extends AbstractComponent implements PreferenceService {

	/**
	 * Must be injected; afterPropertiesSet rejects a null dao.
	 */
	private DAOOperations dao;

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.service.common.PreferenceService#getUserPreferences(gov.va.med.fw.security.Principal)
	 */
	@Override
	public UserPreferences getUserPreferences(Principal<?> user) throws ServiceException {
		// TODO: automatically do a getByKey passing the userID as the pk
		return null;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.service.common.PreferenceService#updateUserPreferences(gov.va.med.ciss.model.common.UserPreferences)
	 */
	@Override
	public UserPreferences updateUserPreferences(UserPreferences prefs) throws ServiceException {
		// TODO: automatically do a merge to update the record
		return null;
	}

	/**
	 * @return the dao
	 */
	public DAOOperations getDao() {
		return dao;
	}

	/**
	 * @param dao the dao to set
	 */
	public void setDao(DAOOperations dao) {
		this.dao = dao;
	}

	/* (non-Javadoc)
	 * @see gov.va.med.fw.service.AbstractComponent#afterPropertiesSet()
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		// Only the dao is checked here; the inherited afterPropertiesSet is not called.
		Validate.notNull(dao, "dao is null");
	}

}
