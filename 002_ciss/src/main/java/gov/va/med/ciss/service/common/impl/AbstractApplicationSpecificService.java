/*
 * Base for services tied to one application: each call to getDefaultApplication resolves the
 * configured application type into an Application through the security DAO. afterPropertiesSet
 * requires the type to be set. The DAO is not checked there, so it must be injected before that
 * lookup runs.
 */
package gov.va.med.ciss.service.common.impl;

import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.service.AbstractComponent;

import org.apache.commons.lang3.Validate;

public class AbstractApplicationSpecificService extends AbstractComponent {
	private SecurityDAO securityDAO = null;
	private Application.ApplicationType applicationName;

	protected Application getDefaultApplication() {
		return securityDAO.getApplicationByName(applicationName);
	}


	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		Validate.notNull(this.applicationName, "applicationName must not be null");
	}

	public SecurityDAO getSecurityDAO() {
		return securityDAO;
	}

	public void setSecurityDAO(SecurityDAO securityDAO) {
		this.securityDAO = securityDAO;
	}


	public void setApplicationName(Application.ApplicationType applicationName) {
		this.applicationName = applicationName;
	}

}
