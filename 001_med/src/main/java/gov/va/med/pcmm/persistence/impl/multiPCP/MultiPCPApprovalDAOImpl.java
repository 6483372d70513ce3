/*
 * Lists approval requests that have gone without a decision for longer than a given number of
 * days. It keeps only those whose parent multi-PCP record is still pending, using one HQL query
 * run directly on em rather than through constructQuery.
 */
package gov.va.med.pcmm.persistence.impl.multiPCP;

import gov.va.med.pcmm.model.lookup.MultiPCPStatus.MultiPCPStatusType;
import gov.va.med.pcmm.model.multiPCP.MultiPCPApproval;
import gov.va.med.pcmm.persistence.dao.multiPCP.MultiPCPApprovalDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.time.ZonedDateTime;
import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class MultiPCPApprovalDAOImpl extends GenericHibernateSortedDAOImpl<MultiPCPApproval> implements MultiPCPApprovalDAO {

	@Override
	public List<MultiPCPApproval> findApprovalRequestsWithNoDecision(int daysSinceCreation) {
		// subtract our target days from the current date time
		ZonedDateTime target = ZonedDateTime.now();
		// For daysSinceCreation 30 the cutoff is now minus 30 days, and only approvals created
		// strictly before it match; 0 makes the cutoff the current instant, so every undecided
		// pending request created before now qualifies.
		target = target.minusDays(daysSinceCreation);

		StringBuilder sb = new StringBuilder();
		sb.append(" from " + MultiPCPApproval.class.getName() + " ma where ma.approvalDecisionDate is null and ma.recordCreatedDate < :targetCreationDate and ma.multiPCP.status.code = :pendingCode");
		
		Query q = em.createQuery(sb.toString())
				.setParameter("targetCreationDate", target)
				.setParameter("pendingCode", MultiPCPStatusType.PENDING.getCode());
		
		@SuppressWarnings("unchecked")
		List<MultiPCPApproval> queryResults = (List<MultiPCPApproval>) q.getResultList();
		
		return queryResults;
	}
}
