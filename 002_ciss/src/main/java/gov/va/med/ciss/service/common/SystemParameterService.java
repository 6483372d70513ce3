/*
 * Declares system parameter lookups: all of them, or one by name or by parameter type, each with
 * or without an application to narrow it; only findAll declares ServiceException.
 */
package gov.va.med.ciss.service.common;

import gov.va.med.ciss.model.common.SystemParameter;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

public interface SystemParameterService {

	public List<SystemParameter> findAll() throws ServiceException;
	
	public SystemParameter getByNameAndApplication(Application applicationName, String parameterName);

	public SystemParameter getByName(String name);

	public SystemParameter getByType(SystemParameter.SystemParameterType systemParameterType);

	public SystemParameter getByTypeAndApplication(Application application, SystemParameter.SystemParameterType systemParmeterTypae);
}
