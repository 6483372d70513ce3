package gov.va.med.ciss.service.common;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * Row of the exception log table in the CISS database: an exception that a
 * service reported to the ExceptionService, with its message, stack trace and
 * the class that produced it.
 */
public class ExceptionLogEntry extends AbstractKeyedEntity<ExceptionLogEntry> {

	private static final long serialVersionUID = -6622932290916227357L;

	private String applicationName;
	private String severityType;
	private String message;
	private String detail;
	private String detailExt;
	private String producerClassName;
	private Date logDate = new Date();

	/** The exception itself; only its message and stack trace are kept. */
	private transient Throwable exception;

	/** The producer class; only its name is kept. */
	private transient Class<?> producerClass;

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getSeverityType() {
		return severityType;
	}

	public void setSeverityType(String severityType) {
		this.severityType = severityType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetailExt() {
		return detailExt;
	}

	public void setDetailExt(String detailExt) {
		this.detailExt = detailExt;
	}

	public Date getLogDate() {
		return logDate;
	}

	public void setLogDate(Date logDate) {
		this.logDate = logDate;
	}

	public Throwable getException() {
		return exception;
	}

	public void setException(Throwable exception) {
		this.exception = exception;
	}

	public Class<?> getProducerClass() {
		return producerClass;
	}

	/**
	 * Sets the producer class, and its name.
	 */
	public void setProducerClass(Class<?> producerClass) {
		this.producerClass = producerClass;
		this.producerClassName = (producerClass != null) ? producerClass.getName() : null;
	}

	public String getProducerClassName() {
		return producerClassName;
	}

	public void setProducerClassName(String producerClassName) {
		this.producerClassName = producerClassName;
	}
}
