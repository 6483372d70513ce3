/*
 * Sorted persistence access to individual items of job execution results. It offers a search by
 * result id, a bulk update tied to deleting a position, and a bulk delete.
 */
package gov.va.med.pcmm.persistence.dao.jobExecution;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.util.List;

public interface JobExecutionResultItemDAO
		extends GenericSortedDAO<JobExecutionResultItem>
{
	/**
	 * Returns JobExecutionResult objects, not items, for the given result id.
	 */
	public List<JobExecutionResult> findByCriteria(Long jobExecutionResultId,
	                                               QueryCustomization... customizations);

	/**
	 * Takes the acting user principal with the position id and returns an int from the bulk
	 * update.
	 */
	public int bulkUpdateForPositionDeletion(final long positionId,
											 final UserPrincipal<?> userPrincipal);

	/**
	 * Shares several filters with JobExecutionResultDAO.deleteByCriteria and adds jobExecutionId,
	 * ageInDays and triggeringUserId.
	 */
	public int deleteByCriteria(final Long userId,
	                            final Long jobExecutionId,
	                            final Long ageInDays,
	                            final Long triggeringUserId,
	                            final ZonedDateTime createdBefore,
	                            final boolean includeSubmitted,
	                            final Long alertMaxDays,
	                            final JobExecutionType.JobExecutionTypeValue jobExecutionType);
}
