/*
 * Saves or updates job execution metadata, the only operation offered.
 */
package gov.va.med.pcmm.service;

import gov.va.med.pcmm.model.jobExecution.JobExecutionMetadata;

public interface JobExecutionMetadataService
{
	JobExecutionMetadata saveOrUpdate(JobExecutionMetadata metadata);
}
