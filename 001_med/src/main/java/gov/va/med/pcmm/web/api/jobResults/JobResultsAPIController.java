package gov.va.med.pcmm.web.api.jobResults;

import gov.va.med.pcmm.model.lookup.CISSRoleType;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionResultDAO;
import gov.va.med.pcmm.persistence.dao.lookup.JobExecutionTypeDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.JobExecutionResultAssociationFieldType;
import gov.va.med.pcmm.web.api.common.AbstractAPIController;
import gov.va.med.pcmm.web.jobResults.JobResultsSearchForm;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The background job log: the job results found by the search form, and one result with its items.
 */
@RestController
@RequestMapping("/jobResults")
public class JobResultsAPIController extends AbstractAPIController {

	@Autowired
	private JobExecutionResultDAO jobExecutionResultDAO;

	@Autowired
	private JobExecutionTypeDAO jobExecutionTypeDAO;

	@Value("${restrictBackgroundJobLogToAdmin}")
	private boolean restrictBackgroundJobLogToAdmin;

	/*
	 * Returns the job results of the type and station asked for (jobs without a station when includeStationlessJobs,
	 * the station's when includeStationSpecificJobs, all when neither) started between the dates.
	 */
	@GetMapping
	public Map<String, Object> searchJobResults(@ModelAttribute JobResultsSearchForm form) {
		Map<String, Object> result = new HashMap<>();
		if (!isJobLogAllowed(result)) {
			return result;
		}

		Set<String> stations = null;
		if (form.isIncludeStationlessJobs() || form.isIncludeStationSpecificJobs()) {
			stations = new HashSet<>();
			if (form.isIncludeStationlessJobs()) {
				stations.add(null);
			}
			if (form.isIncludeStationSpecificJobs()) {
				stations.add(form.getStationNumber());
			}
		}
		result.put("jobResults", jobExecutionResultDAO.findByCriteria(null, stations,
				StringUtils.isEmpty(form.getJobExecutionTypeCode()) ? null : jobExecutionTypeDAO.findByCode(form.getJobExecutionTypeCode()),
				form.getStartDate(), form.getEndDate()));
		addSuccess(result, "");
		return result;
	}

	/*
	 * Returns one job result with its items, by its id (the id an alert's action gives).
	 */
	@GetMapping("/{jobExecutionResultId}")
	public Map<String, Object> getJobResult(@PathVariable long jobExecutionResultId) {
		Map<String, Object> result = new HashMap<>();
		if (!isJobLogAllowed(result)) {
			return result;
		}
		result.put("jobResult", jobExecutionResultDAO.findRequiredByPrimaryKey(jobExecutionResultId,
				new QueryCustomization(JobExecutionResultAssociationFieldType.RESULT_ITEMS)));
		addSuccess(result, "");
		return result;
	}

	/*
	 * Returns the job result of a batch job execution with its items, by the job execution's id.
	 */
	@GetMapping("/jobExecution/{jobExecutionId}")
	public Map<String, Object> getJobResultOfJobExecution(@PathVariable long jobExecutionId) {
		Map<String, Object> result = new HashMap<>();
		if (!isJobLogAllowed(result)) {
			return result;
		}
		result.put("jobResult", jobExecutionResultDAO.findRequiredByJobExecutionId(jobExecutionId,
				new QueryCustomization(JobExecutionResultAssociationFieldType.RESULT_ITEMS)));
		addSuccess(result, "");
		return result;
	}

	private boolean isJobLogAllowed(Map<String, Object> result) {
		if (!isSessionOk(result)) {
			return false;
		}
		if (restrictBackgroundJobLogToAdmin && !CISSRoleType.NATIONAL_ADMIN.isAssignedToUser(getCISSUserCached())) {
			addFailure(result, "The background job log is restricted to the national administrators.");
			return false;
		}
		return true;
	}
}
