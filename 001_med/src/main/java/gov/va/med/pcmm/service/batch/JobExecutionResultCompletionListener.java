package gov.va.med.pcmm.service.batch;

import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionResultDAO;

import java.time.ZonedDateTime;

import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobExecutionListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring Batch listener on Job completion to update the end date on a related JobExecutionResult.
 * The JobExecutionResult id is read from the JobExecution context.
 *
 */
@Component
public class JobExecutionResultCompletionListener implements JobExecutionListener {

	@Autowired
	private JobExecutionResultDAO jobExecutionResultDAO;
	
	@Autowired
	private JobExecutionResultService jobExecutionResultService;
	
	@Override
	public void beforeJob(JobExecution jobExecution) {
		// not using this lifecycle hook
	}

	/**
	 * Spring Batch calls this after every job, whether it failed or not. A job that never stored
	 * "jobResultID" in its execution context is left untouched.
	 */
	@Override
	public void afterJob(JobExecution jobExecution) {
		// update endTime and save
		Long jobExecutionResultId = (Long) jobExecution.getExecutionContext().get("jobResultID");
		// The context value must be a Long, otherwise the cast above fails.
		JobExecutionResult jobResult = null;
		if (jobExecutionResultId != null) {
			jobResult = jobExecutionResultDAO.findRequiredByPrimaryKey(jobExecutionResultId);
			jobResult.setEndTime(ZonedDateTime.now());
			jobResult = jobExecutionResultService.saveOrUpdate(jobResult);
		}

	}
}
