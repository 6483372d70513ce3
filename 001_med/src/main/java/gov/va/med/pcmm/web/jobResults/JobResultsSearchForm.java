/*
 * Holds the criteria for searching job results: two inclusion flags, a station and a job execution
 * type each kept both as an object and as a plain string, and a start/end date range. Jackson
 * binds it while skipping unknown properties. The dates are parsed from form text as MM/dd/yyyy
 * HH:mm but written back through ZonedDateTimeSerializer as millis/string objects. The class only
 * stores values and applies no validation or defaults beyond the false flags.
 */
package gov.va.med.pcmm.web.jobResults;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown=true)
public class JobResultsSearchForm {
	
	/**
	 * Both flags stay false unless the request sets them.
	 */
	private boolean includeStationlessJobs = false;
	private boolean includeStationSpecificJobs = false;
	private VAFacility stationCode;
	private JobExecutionType jobExecutionType;
	
	@DateTimeFormat(pattern = "MM/dd/yyyy HH:mm")
	private ZonedDateTime startDate;
	
	@DateTimeFormat(pattern = "MM/dd/yyyy HH:mm")
	private ZonedDateTime endDate;
	
	/**
	 * String forms of the station and job type, stored independently of the stationCode and
	 * jobExecutionType objects; nothing here keeps each pair in step.
	 */
	private String stationNumber;
	private String jobExecutionTypeCode;
	
	public String getStationNumber() {
		return stationNumber;
	}
	public void setStationNumber(String stationNumber) {
		this.stationNumber = stationNumber;
	}
	public String getJobExecutionTypeCode() {
		return jobExecutionTypeCode;
	}
	public void setJobExecutionTypeCode(String jobExecutionTypeCode) {
		this.jobExecutionTypeCode = jobExecutionTypeCode;
	}
	
	public boolean isIncludeStationlessJobs() {
		return includeStationlessJobs;
	}
	public void setIncludeStationlessJobs(boolean includeStationlessJobs) {
		this.includeStationlessJobs = includeStationlessJobs;
	}
	public boolean isIncludeStationSpecificJobs() {
		return includeStationSpecificJobs;
	}
	public void setIncludeStationSpecificJobs(boolean includeStationSpecificJobs) {
		this.includeStationSpecificJobs = includeStationSpecificJobs;
	}
	public VAFacility getStationCode() {
		return stationCode;
	}
	public void setStationCode(VAFacility stationCode) {
		this.stationCode = stationCode;
	}
	public JobExecutionType getJobExecutionType() {
		return jobExecutionType;
	}
	public void setJobExecutionType(JobExecutionType jobExecutionType) {
		this.jobExecutionType = jobExecutionType;
	}
	
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getStartDate() {
		return startDate;
	}
	public void setStartDate(ZonedDateTime startDate) {
		this.startDate = startDate;
	}
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getEndDate() {
		return endDate;
	}
	public void setEndDate(ZonedDateTime endDate) {
		this.endDate = endDate;
	}
	
	
}
