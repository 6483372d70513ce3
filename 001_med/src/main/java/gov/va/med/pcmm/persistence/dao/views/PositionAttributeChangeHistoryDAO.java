/*
 * Reads the attribute change history of one position as a sorted set, applying any query
 * customizations given.
 */
package gov.va.med.pcmm.persistence.dao.views;

import gov.va.med.pcmm.model.views.PositionAttributeChangeHistory;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.SortedSet;

public interface PositionAttributeChangeHistoryDAO
{
	SortedSet<PositionAttributeChangeHistory> findForCriteria(Long positionId, QueryCustomization... qcs);
}
