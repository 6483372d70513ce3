/*
 * Declares ways to log an exception and get back its entry key: from a prepared entry, or from a
 * throwable with message, source, application and, optionally, a severity.
 */
package gov.va.med.ciss.service.common;

import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.lookup.SeverityType;
import gov.va.med.fw.security.Application;

public interface ExceptionService {

	public EntityKey<ExceptionLogEntry> processException(ExceptionLogEntry logEntry);

	public EntityKey<ExceptionLogEntry> processException(Throwable exception, String message,
			Object source, SeverityType severity,
			Application.ApplicationType application);

	public EntityKey<ExceptionLogEntry> processException(Throwable exception, String message,
			Object source,
			Application.ApplicationType application);

}
