package gov.va.med.ciss.service.common.impl;

import gov.va.med.ciss.service.common.ExceptionLogEntry;
import gov.va.med.ciss.service.common.ExceptionService;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.lookup.SeverityType;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.InvalidConfigurationException;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * See gov.va.med.ciss.service.common.ExceptionService for interface defintion.
 *
 * This implementation allows for flexibility around how producers call
 * this service versus how the system actually implements the service functionality.
 *
 * The 3 properties it supports are
 *   persistExceptions: this will, in fact, persist the ExceptionLogEntry log entity
 *   logException : this will cause the Exception to be logged using options set on the
 *                  producer class's "logger"
 *   invokeEELS : not certain what EELS is yet, but it may be a way to get an audit log
 *                entry
 */
public class ExceptionServiceImpl extends AbstractComponent implements ExceptionService {

	/** the maximum size of a Varchar2 column in our intended DBs */
	private static final int VARCHAR_COL_SIZE = 8000;

	/**
	 * Whether or not the service is configured to cause the Exception to be logged
	 */
	private boolean logExceptions = true;

	/**
	 * Whether or not the service is configured to cause the ExceptionLogEntry
	 * to be persisted.
	 */
	private boolean persistExceptions = true;

	/**
	 * Whether or not the service is configured to cause the Exception to be
	 * made available to EELS to process.
	 */
	private boolean invokeEELS = false;

	/**
	 * DAOOperations.  This is only required if the service is configured to
	 * cause the ExceptionLogEntry to be persisted.
	 */
	private DAOOperations dao;

	/**
	 * Callers that give no severity are recorded as ERROR.
	 */
	@Override
	public EntityKey<ExceptionLogEntry> processException(Throwable exception, String message, Object producer, Application.ApplicationType appName) {
		return processException(exception, message, producer, SeverityType.ERROR,appName);
	}

	@Override
	public EntityKey<ExceptionLogEntry> processException(Throwable exception, String message, Object producer, SeverityType severityType, Application.ApplicationType appName) {

		// Required up front because the producer's class is what names the logger the exception is
		// written to.
		Validate.notNull(producer, "producer object cannot be null");

		// build the new, valid ExceptionLogEntry
		ExceptionLogEntry logEntry = new ExceptionLogEntry();
		// set the application name from the enum, if present
		logEntry.setApplicationName(((appName != null) ? appName.getName() : null));
		// set the severity from the enum, if present
		logEntry.setSeverityType(((severityType != null) ? severityType.getCode() : null));
		// set the exception
		logEntry.setException(exception);
		// set the message
		logEntry.setMessage(message);
		// set the detail (stack trace) - this is restricted to VARCHAR_COL_SIZE for maximum size
		String detail = getExceptionStackTrace(exception);
		// A trace longer than two columns is cut. For example, a 20000-character trace stores
		// characters 0-7999 in detail and 8000-15999 in detailExt, and the last 4000 are not kept.
		if (detail != null) {
			if (detail.length() > VARCHAR_COL_SIZE) {
				// get the first substring of overflow
				String detailExt = detail.substring(VARCHAR_COL_SIZE);
				// get the first substring of the real message to VARCHAR_COL_SIZE (does nothing sometimes)
				detail = detail.substring(0, VARCHAR_COL_SIZE);
				// make sure the 2nd substring is not in of itself, > VARCHAR_COL_SIZE
				detailExt = ((detailExt.length() > VARCHAR_COL_SIZE) ? detailExt.substring(0, VARCHAR_COL_SIZE) : detailExt);
				// set the details extension
				logEntry.setDetailExt(detailExt);
			}
			// Set whether or not the trace was split; a trace of 8000 characters or fewer goes
			// into detail whole and detailExt stays unset.
			logEntry.setDetail(detail);
		}
		// set the producer class
		logEntry.setProducerClass(producer.getClass());
		// process this our using our local processing method
		return doProcessException(logEntry);
	}

	/**
	 * This is the common way that the processException methods process an ExceptionLogEntry.
	 * They each trap all necessary data (logEntry is complete at this point) and then
	 * supply it to THIS method for processing.
	 *
	 * This allows for whatever it determines from a producer to be entirely
	 * separate from the mechanics of what this service actually does.
	 *
	 * @param logEntry the pre-populated logEntry to record based
	 * on system configurations.
	 */
	private EntityKey<ExceptionLogEntry> doProcessException(ExceptionLogEntry logEntry) {
		// Stays null when persistence is off, so callers get no key in that case.
		EntityKey<ExceptionLogEntry> key = null;
		try {
			if (logExceptions) {
				// we need to validate that a producerClass is here somehow
				if ((logEntry.getProducerClass() == null) && (logEntry.getProducerClassName() == null)) {
					throw new IllegalArgumentException("ExeptionLogEntry must have knowledge of the producer class");
				}

				// This is where we'll log the exception.
				Logger producerClazzLogger = null;
				// The Class object wins when both are present; the class name is used only when no
				// Class is set.
				if (logEntry.getProducerClass() != null) {
					// if we have the Class object, use it
					producerClazzLogger = Logger.getLogger(logEntry.getProducerClass());
				} else {
					// we will log using the className and hope it lines up to a
					// real service that a producer thinks exists in a configuration of this,
					// or another service in the microservice group
					producerClazzLogger = Logger.getLogger(logEntry.getProducerClassName());
				}
				// Here is where we invoke the logger using the specified details.
				// This may differ in form from the normalized (more data) content supplied by the
				// ExceptionLogEntry.

				// don't log (in particular, don't process the arguments to print on the logger's behalf)
				// if it is NOT allowed to log at ERROR level.
				if (producerClazzLogger.isEnabledFor(Level.ERROR)) {
					// A null or empty message falls back to logging the Throwable by itself.
					if (!StringUtils.isEmpty(logEntry.getMessage())) {
						// use the message to add more detail to the log entry
						producerClazzLogger.error(logEntry.getMessage(), logEntry.getException());
					} else {
						// just log the exception verbatum
						producerClazzLogger.error(logEntry.getException());
					}
				}
			}

			// Persist the ExceptionLogEntry, if the persistExceptions flag is set.
			if (persistExceptions) {
				// The key comes from the entity returned by the merge, not from the entry passed
				// in. Logging has already happened by this point, so a failed merge still leaves a
				// log line.
				ExceptionLogEntry updatedLogEntry = dao.mergeAndFlush(logEntry);
				key = updatedLogEntry.getEntityKey();
			}

			// TODO if EELS is available, log the invocation this way
			if (invokeEELS) {
				logger.error("TODO: Invoke EELS for Exception");
			}
			return key;
		} catch (Throwable t) {
			String message = "Unable to complete doProcessException";
			logger.error(message, t);
			throw new RuntimeException(message, t);
		}
	}

	/**
	 * Generate a full stack trace string. This will be the entire trace and may exceed VARCHAR_COL_SIZE.
	 * @return Entire stack trace string of the exception.
	 */
	protected String getExceptionStackTrace(Throwable exception) {
		// printStackTrace also writes any chained causes, so the result can be far longer than
		// VARCHAR_COL_SIZE.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		exception.printStackTrace(pw);
		pw.close();
		return sw.getBuffer().toString();
	}

	/*************************************************************************
	 ***********************   Managed Properties   **************************
	 ************************************************************************/

	/**
	 * Get invokeEELS; whether or not the service is configured to cause the Exception to be
	 * made available to EELS to process.
	 */
	public boolean isInvokeEELS() {
		return invokeEELS;
	}

	/**
	 * Set invokeEELS; whether or not the service is configured to cause the Exception to be
	 * made available to EELS to process.
	 */
	public void setInvokeEELS(boolean invokeEELS) {
		this.invokeEELS = invokeEELS;
	}

	/**
	 * Obtain what the service is configured to do around causing the Exception to be logged.
	 */
	public boolean isLogExceptions() {
		return logExceptions;
	}

	/**
	 * Set what the service is configured to do around causing the Exception to be logged.
	 */
	public void setLogExceptions(boolean logExceptions) {
		this.logExceptions = logExceptions;
	}

	/**
	 * Get persistExceptions; whether or not the service is configured to cause the Exception to be
	 * persisted.
	 */
	public boolean isPersistExceptions() {
		return persistExceptions;
	}

	/**
	 * Set persistExceptions; whether or not the service is configured to cause the Exception to be
	 * persisted.
	 */
	public void setPersistExceptions(boolean persistExceptions) {
		this.persistExceptions = persistExceptions;
	}

	/**
	 * See gov.va.med.ciss.service.common.ExceptionService for interface defintion.
	 *
	 */
	@Override
	public EntityKey<ExceptionLogEntry> processException(ExceptionLogEntry logEntry) {
		// The entry is used as given, with no trimming of detail and no producer class filled in.
		// With logging on, it must already carry a producer class or a class name.
		return doProcessException(logEntry);
	}


	/**
	 * All properties on this service are considered "pre-configured", so we
	 * validate any configuration problems here.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();

		// persistExceptions defaults to true, so a dao must be injected unless persistence is
		// switched off.
		if (persistExceptions && (dao == null)) {
			throw new InvalidConfigurationException("DAO must be non-null when configuring to force "
			  + "persistence of exceptions");
		}
	}

	/**
	 * Get dao.
	 */
	public DAOOperations getDao() {
		return dao;
	}

	/**
	 * Set dao.
	 */
	public void setDao(DAOOperations dao) {
		this.dao = dao;
	}
}
