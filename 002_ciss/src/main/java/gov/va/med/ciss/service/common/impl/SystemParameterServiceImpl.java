/*
 * Reads system parameters through SystemParameterDAO, always scoped to an application. Calls
 * without one use getDefaultApplication() from the base class, and lookups by SystemParameterType
 * turn the type into its parameter name. Every single-parameter lookup therefore ends in
 * getByNameAndApplication.
 */
package gov.va.med.ciss.service.common.impl;

import gov.va.med.ciss.model.common.SystemParameter;
import gov.va.med.ciss.persistent.SystemParameterDAO;
import gov.va.med.ciss.service.common.SystemParameterService;
import gov.va.med.fw.security.Application;

import java.util.List;

/**
 * System Parameter Service Implementation
 */
public class SystemParameterServiceImpl extends AbstractApplicationSpecificService implements SystemParameterService {

	private SystemParameterDAO systemParameterDAO = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see gov.va.med.ciss.service.common.SystemParameterService#findAll()
	 */
	@Override
	public List<SystemParameter> findAll() {
		// The list is scoped by passing the default application to the DAO.
		return systemParameterDAO.findAll(getDefaultApplication());
	}

	/*
	 * (non-Javadoc)
	 * @see gov.va.med.ciss.service.common.SystemParameterService#getByName(java.lang.String)
	 */
	@Override
	public SystemParameter getByName(String name) {
		return getByNameAndApplication(getDefaultApplication(), name);
	}

	@Override
	public SystemParameter getByTypeAndApplication(Application application, SystemParameter.SystemParameterType type) {
		// A null type throws NullPointerException here before the DAO is reached.
		return this.getByNameAndApplication(application, type.getParamName());
	}

	@Override
	public SystemParameter getByType(SystemParameter.SystemParameterType type) {
		return this.getByName(type.getParamName());
	}

	/**
	 * @return the systemParameterDAO
	 */
	public SystemParameterDAO getSystemParameterDAO() {
		return systemParameterDAO;
	}

	/**
	 * @param systemParameterDAO the systemParameterDAO to set
	 */
	public void setSystemParameterDAO(SystemParameterDAO systemParameterDAO) {
		this.systemParameterDAO = systemParameterDAO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * gov.va.med.ciss.service.common.SystemParameterService#getByNameAndApplication
	 * (gov.va.med.fw.security.Application, java.lang.String)
	 */
	@Override
	public SystemParameter getByNameAndApplication(Application app, String name) {
		// systemParameterDAO is only set through its setter and this class does not check it at
		// startup, so it must be injected before any lookup.
		return systemParameterDAO.getByName(app, name);
	}

}
