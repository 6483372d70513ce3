package gov.va.med.pcmm.web.ajax;

import java.util.Map;

/**
 * Business logic for ajax requests
 */
public interface AjaxBusinessLogic
{
	/**
	 * Executes the business logic
	 * @param parameters named parameters
	 * @return The result of the logic
	 * @throws Exception Whatever the call threw
	 */
	public String doLogic(Map<String, Object> parameters) throws Exception;
}
