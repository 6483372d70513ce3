/*
 * Holds the timing and notes shared by load-log records: when the load started and ended, when
 * later processing started and ended, and free-text notes. It is generic over the key type of
 * AbstractKeyedEntity.
 */
package gov.va.med.ciss.service;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

public class LoadLog<T> extends AbstractKeyedEntity<T> {

	private static final long serialVersionUID = -2095272548705951577L;
	
	private Date loadStartDate = null;
	private Date loadEndDate = null;
	private Date processStartDate = null;
	private Date processEndDate = null;
	private String notes = null;
	
	
	public Date getLoadEndDate() {
		return loadEndDate;
	}
	public void setLoadEndDate(Date loadEndDate) {
		this.loadEndDate = loadEndDate;
	}
	public Date getLoadStartDate() {
		return loadStartDate;
	}
	public void setLoadStartDate(Date loadStartDate) {
		this.loadStartDate = loadStartDate;
	}
	public String getNotes() {
		return notes;
	}
	/**
	 * Notes over 1024 characters keep only the first 1024. A 1500-character message, for example,
	 * keeps characters 0 to 1023, and null is stored as null.
	 */
	public void setNotes(String notes) {
		if (notes != null && notes.length() > 1024) {
			notes = notes.substring(0, 1024);
		}
		this.notes = notes;
	}
	public Date getProcessEndDate() {
		return processEndDate;
	}
	public void setProcessEndDate(Date processEndDate) {
		this.processEndDate = processEndDate;
	}
	public Date getProcessStartDate() {
		return processStartDate;
	}
	public void setProcessStartDate(Date processStartDate) {
		this.processStartDate = processStartDate;
	}
	
}
