/*
 * Reads the attribute change history of one team as a sorted set, applying any customizations
 * given.
 */
package gov.va.med.pcmm.persistence.dao.views;

import gov.va.med.pcmm.model.views.TeamAttributeChangeHistory;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.SortedSet;

public interface TeamAttributeChangeHistoryDAO
{
	SortedSet<TeamAttributeChangeHistory> findForCriteria(Long teamId, QueryCustomization... qcs);
}
