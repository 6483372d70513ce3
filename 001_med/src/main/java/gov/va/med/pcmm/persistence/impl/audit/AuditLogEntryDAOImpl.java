/*
 * Builds and runs a JPQL query over audit log entries, adding one where-clause item and one named
 * parameter for each non-null filter argument. The pieces go to the inherited constructQuery
 * together with the entity manager em and a QueryCustomization, which supplies the joins and the
 * ordering.
 */
package gov.va.med.pcmm.persistence.impl.audit;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.audit.AuditLogEntry;
import gov.va.med.pcmm.persistence.dao.audit.AuditLogEntryDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.stereotype.Repository;

@Repository
public class AuditLogEntryDAOImpl extends GenericHibernateSortedDAOImpl<AuditLogEntry> implements AuditLogEntryDAO
{
	/**
	 * Finds the entries matching every criterion given (a null one is not applied), newest first unless the
	 * customization orders them otherwise.
	 * 
	 * @param asOfFrom the earliest submission date
	 * @param asOfTo the latest submission date
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AuditLogEntry> findByCriteria(CISSUser submittedByUser, String auditLogActionCode, ZonedDateTime asOfFrom,
			ZonedDateTime asOfTo, QueryCustomization... customizations)
	{
		// Only the first customization is used and any others are ignored; with none, a default
		// one is created.
		QueryCustomization c = ArrayUtils.isNotEmpty(customizations) ? customizations[0] : new QueryCustomization();
		StringBuilder sb = new StringBuilder("select t from ").append(AuditLogEntry.class.getName()).append(" t");
		// Joins requested by the customization are added to the from clause under the alias t,
		// which every where item below also uses.
		c.appendRemainingJoins(sb, "t");
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> params = new HashMap<>();
		if (submittedByUser != null)
		{
			whereClauseItems.add("t.submittedBy = :submittedBy");
			params.put("submittedBy", submittedByUser);
		}
		if (auditLogActionCode != null)
		{
			whereClauseItems.add("t.action.code = :actionCode");
			params.put("actionCode", auditLogActionCode);
		}
		if (asOfFrom != null)
		{
			// Both date bounds are inclusive, so setting from and to to the same instant matches
			// only entries submitted at exactly that instant.
			whereClauseItems.add("t.submittedDate >= :asOfFrom");
			params.put("asOfFrom", asOfFrom);
		}
		if (asOfTo != null)
		{
			whereClauseItems.add("t.submittedDate <= :asOfTo");
			params.put("asOfTo", asOfTo);
		}
		// The default is written onto the customization object itself, so a customization passed
		// in by a caller leaves this call carrying the newest-first ordering.
		if (c.getOrderBy() == null)
		{
			c.setOrderBy("t.submittedDate desc");
		}
		return constructQuery(em, sb, whereClauseItems, params, null, c).getResultList();
	}
}
