/*
 * Spring service that saves job execution metadata through the inherited jobExecutionMetadataDAO
 * and returns the DAO's result.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.jobExecution.JobExecutionMetadata;
import gov.va.med.pcmm.service.JobExecutionMetadataService;

import org.springframework.stereotype.Service;

@Service
public class JobExecutionMetadataServiceImpl extends AbstractPCMMServiceImpl implements JobExecutionMetadataService 
{

	@Override
	public JobExecutionMetadata saveOrUpdate(JobExecutionMetadata metadata) 
	{
		return jobExecutionMetadataDAO.saveOrUpdate(metadata);
	}

}
