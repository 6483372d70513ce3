package gov.va.med.pcmm.persistence.dao.batch;

import gov.va.med.pcmm.model.batch.JobExecution;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

/**
 * Sorted access to batch job execution records.
 */
public interface JobExecutionDAO
	extends GenericSortedDAO<JobExecution>
{
}
