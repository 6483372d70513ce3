/*
 * Sorted persistence access to job execution results. It offers a multi-criteria search, a lookup
 * of one result by job execution id, and a bulk delete filtered by user, creation date and
 * execution type.
 */
package gov.va.med.pcmm.persistence.dao.jobExecution;

import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Set;

public interface JobExecutionResultDAO
		extends GenericSortedDAO<JobExecutionResult>
{
	/**
	 * jobNames is a Set, so one search can match several job names; userId and the dates are boxed
	 * and may be null.
	 */
	public List<JobExecutionResult> findByCriteria(Long userId,
	                                               Set<String> jobNames,
	                                               JobExecutionType jobExecutionType,
	                                               ZonedDateTime createdAfter,
	                                               ZonedDateTime createdBefore,
	                                               QueryCustomization... customizations);

	/**
	 * The id is a primitive long and cannot be null, unlike the boxed ids elsewhere in this
	 * interface.
	 */
	public JobExecutionResult findRequiredByJobExecutionId(long jobExecutionId,
	                                                       QueryCustomization... customizations);

	/**
	 * includeSubmitted is a primitive boolean and always carries a value, while the other filters
	 * are boxed; alertJPQLStringConstraint is passed as a string fragment.
	 */
	public int deleteByCriteria(final Long userId,
	                            final boolean includeSubmitted,
	                            final ZonedDateTime createdBefore,
	                            final JobExecutionType.JobExecutionTypeValue jobExecutionType,
	                            final Long alertMaxDays,
	                            final String alertJPQLStringConstraint);
}
