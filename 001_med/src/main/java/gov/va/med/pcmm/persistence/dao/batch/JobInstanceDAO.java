package gov.va.med.pcmm.persistence.dao.batch;

import gov.va.med.pcmm.model.batch.JobInstance;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

/**
 * Sorted access to batch job instance records.
 */
public interface JobInstanceDAO
	extends GenericSortedDAO<JobInstance>
{
}
