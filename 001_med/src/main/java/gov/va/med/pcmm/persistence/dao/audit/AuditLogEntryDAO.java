/*
 * Sorted persistence access to audit log entries, adding a search by submitting user, action code
 * and an as-of date range.
 */
package gov.va.med.pcmm.persistence.dao.audit;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.audit.AuditLogEntry;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.util.List;

public interface AuditLogEntryDAO
		extends GenericSortedDAO<AuditLogEntry>
{
	/**
	 * Filters on the asOfFrom to asOfTo range; optional QueryCustomization varargs let callers
	 * adjust the query.
	 */
	List<AuditLogEntry> findByCriteria(CISSUser submittedByUser,
									   String auditLogActionCode,
									   ZonedDateTime asOfFrom,
									   ZonedDateTime asOfTo,
									   QueryCustomization... customizations);
}
