package gov.va.med.pcmm.service.audit;

import gov.va.med.pcmm.model.audit.AuditLogEntry;

/**
 * Writes commit on their own, so do not use this where an entry must roll back with the caller's
 * work.
 */
public interface AuditLogEntryService {
	
	/***
	 * Persist an audit log entry in a brand new transaction.
	 * This operation is for use in the scheduled jobs and bulk processes so that audit log entries
	 * are persisted immediately, regardless of job failure or rollback.
	 * 
	 * @param record the audit log entry record to be persisted
	 * @return record the persisted audit log entry record
	 */
	public AuditLogEntry saveOrUpdate(AuditLogEntry record);

}
