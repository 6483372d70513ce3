package gov.va.med.pcmm.persistence.dao.multiPCP;

import gov.va.med.pcmm.model.multiPCP.MultiPCPApproval;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

import java.util.List;

/**
 * Data access for the approvals of multiple PCP requests.
 */
public interface MultiPCPApprovalDAO extends GenericSortedDAO<MultiPCPApproval>
{
	List<MultiPCPApproval> findApprovalRequestsWithNoDecision(int daysSinceCreation);
}
