/*
 * Persistence access to job execution metadata records, with a single-record lookup keyed by
 * execution type and name.
 */
package gov.va.med.pcmm.persistence.dao.jobExecution;

import gov.va.med.pcmm.model.jobExecution.JobExecutionMetadata;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.dao.GenericDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

public interface JobExecutionMetadataDAO
		extends GenericDAO<JobExecutionMetadata>
{
	/**
	 * Returns one record rather than a list for a given type and name pair.
	 */
	public JobExecutionMetadata getWithName(JobExecutionType jobExecutionType,
											String name,
		                                    QueryCustomization... queryCustomizations);
}
