/*
 * Finds stations due for patient auto-inactivation, hands each station to the helper as a
 * separately tracked Future, then waits on each one in turn with a per-station time limit and
 * e-mails a report of which stations finished in time. Each operation that does station work first
 * calls login with JOB_USER. The single-station JMX operations share one pattern: they persist a
 * PATIENT_AUTO_INACTIVATION_PARTIAL JobExecutionResult, pass it to one helper step, then stamp its
 * end time and persist it again.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import gov.va.med.ciss.service.vista.PatientEncounterResultFilter;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.model.lookup.JobExecutionType.JobExecutionTypeValue;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.service.email.EmailService;
import gov.va.med.pcmm.service.email.EmailType;
import gov.va.med.pcmm.util.StringUtil;
import gov.va.med.vistalink.institution.InstitutionMapNotInitializedException;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Scheduled patient auto-inactivation job. Submits auto-inactivation for each station needing it,
 * waits for the per-station results and optionally e-mails a completion report. Also exposes
 * JMX operations to run individual steps for a single station.
 */
@Service
@Profile({"default", "unattended"})
@ManagedResource
public class PatientAutoInactivationJob extends AbstractPCMMScheduledJob {
	
	private static final Logger log = LoggerFactory.getLogger(PatientAutoInactivationJob.class);

	// User name given to login by each operation in this class that does station work, before
	// anything is requested from the helper.
	public static final String JOB_USER = "PCMM_AIUser";
	
	@Autowired	private PatientAutoInactivationJobAsyncHelper proxiedHelper;

	/**
	 * Maximum time in minutes to wait for a single station's auto-inactivation to complete
	 */
	@Value("${scheduledJobs.patientAutoInactivation.maxStationAutoInactivationTimeMinutes}")	private long maxStationAutoInactivationTimeMinutes;

	
	/**
	 * One or more email addresses to be notified with auto-inactivation completion reports, comma delimited
	 */
	@Value("${scheduledJobs.patientAutoInactivation.notificationEmailRecipients}")			private String emailRecipients;
	
	@Autowired	private EmailService emailService;
	
	@Scheduled(cron = "${scheduledJobs.patientAutoInactivation.cron}")
	@ManagedOperation(description = "Run complete patient Auto-Inactivation job for all stations")
	public void performPatientAutoInactivation() throws ExecutionException { 
		log.debug("Running {}", PatientAutoInactivationJob.class.getSimpleName());
		
	    List<VistaStationData> stations;
		try {
			// If the institution map is not initialized, the run is logged and abandoned before
			// any station is submitted or any report mailed.
			stations = vistaStationDataService.getStationsNeedingAutoInactivationProcessing();
		} catch (InstitutionMapNotInitializedException e) {
			log.error("Couldn't search for stations needing auto-inactivation processing:", e);
			return;
		}
			    
	    // An empty list also ends the run with no report e-mail, because the report is built only
	    // in performPatientAutoInactivationForStations.
	    if(stations.isEmpty()) {
	    	log.warn("No stations needing auto-inactivation found, so existing {}", PatientAutoInactivationJob.class.getSimpleName());
	    	return;
	    }
	    
	    List<String> stationList = new ArrayList<>(stations.size());
	    
	    for(VistaStationData d : stations) {
	    	stationList.add(d.getStationNumber());
	    }
	    
	    // The scheduled run passes false for forceExecutionDespiteLastExecutionDateWithinMinutes,
	    // while runPatientAutoInactivationJobForStation passes true.
	    performPatientAutoInactivationForStations(stationList, false);
	
	}
	
	// Submits every station first and only then waits, so a station's time limit starts counting
	// only when the wait loop reaches it; with the limit at 30 minutes and three stations that
	// never finish, this method can block for about 90 minutes before the report goes out.
	void performPatientAutoInactivationForStations(Collection<String> stationNumbers, boolean forceExecutionDespiteLastExecutionDateWithinMinutes) throws ExecutionException {
		
		ZonedDateTime startTime = ZonedDateTime.now();
		
		login(JOB_USER);
		
		SortedSet<String> successfulStationNumbers = new TreeSet<>();
		// Every station starts out unsuccessful and moves across only when its Future completes
		// normally within the limit, so timed-out, failed and never-reached stations are all
		// reported as unsuccessful; TreeSet keeps both report lists sorted.
		SortedSet<String> unsuccessfulStationNumbers = new TreeSet<>(stationNumbers);

		Map <String, Future<Boolean>> results = new HashMap<>();
			
		try {
			
			for(String stationNumber : stationNumbers) {
				
				log.info("{} : Requesting auto-inactivation for station {}",
						Thread.currentThread().toString(), stationNumber);							
				
				Future<Boolean> r = proxiedHelper.performPatientAutoInactivationForStation(stationNumber, forceExecutionDespiteLastExecutionDateWithinMinutes);
				
				// Results are keyed by station number, so a number given twice is submitted twice
				// but only its later Future is kept and waited on.
				results.put(stationNumber, r);
				
			}
			
		
			// HashMap iteration means stations are waited on in hash order, not in submission
			// order.
			for(Map.Entry<String, Future<Boolean>> entry: results.entrySet()) {
				
				String sn = entry.getKey();  							 	
			
				Future<Boolean> r = entry.getValue();
				
				try {
					
					// The Boolean result is not examined; returning within the limit counts as
					// success whatever value it holds.
					r.get(maxStationAutoInactivationTimeMinutes, TimeUnit.MINUTES);
					
					unsuccessfulStationNumbers.remove(sn);
					successfulStationNumbers.add(sn);
					
				} catch (TimeoutException e) {
					// give up on this station and cancel its task
					r.cancel(true);
					log.error(PatientAutoInactivationJob.class.getSimpleName() + " was interrupted or timed out", e);
				} catch (ExecutionException e1) {
					// A station whose task threw is logged and left in the unsuccessful set, and
					// waiting moves on to the next station.
					log.error(PatientAutoInactivationJob.class.getSimpleName() + " threw exception", e1);
				} 
				
			}
						
		} catch (InterruptedException e) {
			// if we've been interrupted, we're to cancel
			for(Future<Boolean> r : results.values()) {
				// After an interrupt, no further station is waited on; every Future is cancelled,
				// including ones already done, and control falls through so the report is still
				// sent with unreached stations listed as unsuccessful.
				r.cancel(true);
			}
		}


		// The report is sent only when recipients are configured; the value is split on commas
		// without trimming, so "a, b" yields " b" with a leading space.
		if(StringUtils.isNotEmpty(emailRecipients)) {
			Map<String, Object> params = new HashMap<>();
			
			params.put("startTime", startTime);
			params.put("successfulStations", successfulStationNumbers);
			params.put("unsuccessfulStations", unsuccessfulStationNumbers);
			// Taken after all waits, so the completion time includes any time spent blocked on
			// slow stations.
			params.put("completionTime", ZonedDateTime.now());
			
			emailService.sendEmail(EmailType.BATCH_PROCESS_COMPLETION_AUTO_INACTIVATION, emailRecipients.split(","), null, params);
		}
		

	}

	@ManagedOperation(description = "Run complete patient Auto-Inactivation job for station")
	public String runPatientAutoInactivationJobForStation(String station) throws ExecutionException {

		login(JOB_USER);

		// The returned Future is discarded, so this returns as soon as the work is handed off and
		// sends no report; completion shows only in the background job log.
		proxiedHelper.performPatientAutoInactivationForStation(station, true);
		return "Job submitted - view background job log for completion details.";
	}

	
	// REQUIRES_NEW gives each call its own read-only transaction for the lookups below.
	@ManagedOperation(description = "Flag stale encounters for station")
	@Transactional(propagation=Propagation.REQUIRES_NEW, readOnly=true)
	public String flagStaleEncountersForStation(String stationNumber) throws Exception {
		login(JOB_USER);

		VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNumber);

		JobExecutionType staffType = jobExecutionTypeDAO.findByLookup(JobExecutionTypeValue.PATIENT_AUTO_INACTIVATION_PARTIAL);

		JobExecutionResult result = new JobExecutionResult(staffType, queryCISSUser(), ZonedDateTime.now()); 

		Institution institution = institutionDAO.findByStationNumber(stationNumber);

		result.setReferenceInstitutionAndSta3n(institution);

		// Saved before the step runs so the helper receives a persisted record; the returned
		// instance is kept because the end-time update goes through it.
		result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);

		
		// There is no try/finally here: if the step throws, the exception reaches the JMX caller
		// and the end time is never written, leaving the record with only a start time.
		this.proxiedHelper.processStaleAssignmentsForStation(result, vsd);


		result.setEndTime(ZonedDateTime.now());
		
		result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);

		return "Job submitted - view background job log for completion details.";
	}

	// Same record lifecycle as flagStaleEncountersForStation, including no end time on failure,
	// but invokes the helper's inactivation step instead of the flagging step.
	@ManagedOperation(description = "Inactive stale encounters flagged for inactivation at station")
	@Transactional(propagation=Propagation.REQUIRES_NEW, readOnly=true)
	public String processInactivationsForStation(String stationNumber) throws Exception {
		
		login(JOB_USER);

		VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNumber);

		JobExecutionType aiType = jobExecutionTypeDAO.findByLookup(JobExecutionTypeValue.PATIENT_AUTO_INACTIVATION_PARTIAL);

		JobExecutionResult result = new JobExecutionResult(aiType, queryCISSUser(), ZonedDateTime.now()); 

		Institution institution = institutionDAO.findByStationNumber(stationNumber);

		result.setReferenceInstitutionAndSta3n(institution);

		result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);		

		this.proxiedHelper.processAssignmentsNeedingInactivationForStation(result, vsd);

		result.setEndTime(ZonedDateTime.now());

		result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);

		return "Job submitted - view background job log for completion details.";
	}

	@ManagedOperation(description = "Process encounters for station since last execution time specified")
	@Transactional(propagation=Propagation.REQUIRES_NEW, readOnly=true)
	public String processEncountersForStation(String stationNumber, String fromDateYYYYMMDD, String optionalToDateYYYYMMDD) throws Exception {	
		login(JOB_USER);
		
		// Dates are parsed as yyyyMMdd and fixed at midnight in the JVM default zone; a malformed
		// date throws DateTimeParseException before any record is created.
		ZonedDateTime fromTime = LocalDate.parse(fromDateYYYYMMDD, DateTimeFormatter.ofPattern("yyyyMMdd")).atStartOfDay(ZoneId.systemDefault());
		// Stays null when no end date is given, and is passed to the helper as null.
		ZonedDateTime toTime = null;
		if (StringUtils.isNotEmpty(optionalToDateYYYYMMDD)) {
			toTime = LocalDate.parse(optionalToDateYYYYMMDD, DateTimeFormatter.ofPattern("yyyyMMdd")).atStartOfDay(ZoneId.systemDefault());
		}

		VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNumber);

		JobExecutionType staffType = jobExecutionTypeDAO.findByLookup(JobExecutionTypeValue.PATIENT_AUTO_INACTIVATION_PARTIAL);

		JobExecutionResult result = new JobExecutionResult(staffType, queryCISSUser(), ZonedDateTime.now()); 

		Institution institution = institutionDAO.findByStationNumber(stationNumber);

		result.setReferenceInstitutionAndSta3n(institution);

		result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);
		// Unlike the flag and inactivation steps, a failure here is caught: its stack trace text
		// becomes the return value, and the finally block still records the end time before that
		// return takes effect.
		try {
			this.proxiedHelper.processEncountersForStation(result, vsd, fromTime, toTime);
		}
		catch (Exception e) {
			return StringUtil.getStackTrace(e);
		} 
		finally {
			result.setEndTime(ZonedDateTime.now());

			result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);
		}
		return "Job submitted - view background job log for completion details."; 
	}
	
	@ManagedOperation(description = "Process encounters for station/dfn since last execution time specified")
	@Transactional(propagation=Propagation.REQUIRES_NEW, readOnly=true)
	public String processEncountersForStationAndDfn(String stationNumber, String dfn, String fromDateYYYYMMDD, String optionalToDateYYYYMMDD) throws Exception {	
		login(JOB_USER);

		// An empty dfn is rejected before any record is created; the stack trace of an
		// IllegalArgumentException is returned as text rather than thrown.
		if (StringUtils.isEmpty(dfn)) {
			try {
				throw new IllegalArgumentException("DFN must not be empty!");
			} catch (Exception e) {
				return StringUtil.getStackTrace(e);
			}
		}

		// Dates stay LocalDate until the helper call, where each becomes midnight in the JVM
		// default zone, as in processEncountersForStation.
		LocalDate fromTime = LocalDate.parse(fromDateYYYYMMDD, DateTimeFormatter.ofPattern("yyyyMMdd"));
		LocalDate toTime = null;
		if (StringUtils.isNotEmpty(optionalToDateYYYYMMDD)) {
			toTime = LocalDate.parse(optionalToDateYYYYMMDD, DateTimeFormatter.ofPattern("yyyyMMdd"));
		}

		VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNumber);

		JobExecutionType staffType = jobExecutionTypeDAO.findByLookup(JobExecutionTypeValue.PATIENT_AUTO_INACTIVATION_PARTIAL);

		JobExecutionResult result = new JobExecutionResult(staffType, queryCISSUser(), ZonedDateTime.now()); 

		Institution institution = institutionDAO.findByStationNumber(stationNumber);

		result.setReferenceInstitutionAndSta3n(institution);

		result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);
		// Failure handling matches processEncountersForStation: the stack trace is returned, and
		// the end time is saved either way.
		try {

			this.proxiedHelper.processEncountersForStationOptionalDfn(
					result, vsd, dfn, fromTime.atStartOfDay(ZoneId.systemDefault()), toTime != null ? toTime.atStartOfDay(ZoneId.systemDefault()) : null);
		}
		catch (Exception e) {
			return StringUtil.getStackTrace(e);
		} 
		finally {
			result.setEndTime(ZonedDateTime.now());

			result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);
		}
		return "Job submitted - view background job log for completion details."; 
	}


	@ManagedOperation(description = "Process patient events (DOD, DOD rescinded) for station since last execution time specified")
	@Transactional(propagation=Propagation.REQUIRES_NEW, readOnly=true)
	public String processPatientEventsForStation(String stationNumber, String sinceDateYYYYMMDD) throws Exception {	
		login(JOB_USER);

		// A single since-date is used; with no try/finally, a parse error or a helper failure
		// propagates, and a helper failure leaves the saved record without an end time.
		LocalDate sinceTime = LocalDate.parse(sinceDateYYYYMMDD, DateTimeFormatter.ofPattern("yyyyMMdd"));

		VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNumber);

		JobExecutionType staffType = jobExecutionTypeDAO.findByLookup(JobExecutionTypeValue.PATIENT_AUTO_INACTIVATION_PARTIAL);

		JobExecutionResult result = new JobExecutionResult(staffType, queryCISSUser(), ZonedDateTime.now()); 

		Institution institution = institutionDAO.findByStationNumber(stationNumber);

		result.setReferenceInstitutionAndSta3n(institution);

		result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);

		this.proxiedHelper.processVistaPatientEvents(result, vsd, sinceTime.atStartOfDay(ZoneId.systemDefault()));

		result.setEndTime(ZonedDateTime.now());

		result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);

		return "Job submitted - view background job log for completion details.";
	}

	@ManagedOperation(description = "Get running autoinactivation count")
	public int getRunningAutoInactivationsCount() {
		// Reads a static counter on the helper class; nothing in this class tracks running work.
		return PatientAutoInactivationJobAsyncHelper.getRunningAutoInactivations();
	}
	
	/**
	 * Returns raw encounter data for a station / patient for inspection
	 */
	@ManagedOperation(description = "Get raw encoounter data for station/dfn since last execution time specified")
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true)
	public String getEncounterDataForStationAndDfn(
		final String stationNumber, final String dfn, final String fromDateYYYYMMDD, final String optionalToDateYYYYMMDD) 
			throws Exception {
		// Read-only inspection: no JobExecutionResult is created, and each bad input is answered
		// with a message string instead of an exception. Checks run in the order dfn, station,
		// fromDate, station length, so the first problem found is the one reported.
		login(JOB_USER);
		
		if (StringUtils.isEmpty(dfn)) return "Please specify DFN";
		if (StringUtils.isEmpty(stationNumber)) return "Please specify statioNumber";
		if (StringUtils.isEmpty(fromDateYYYYMMDD)) return "Please specify fromDate";
		// Only a station number of exactly 3 characters after trimming passes; "1234" is rejected
		// here.
		if (stationNumber.trim().length() != 3) return "Station number nust be 3 digit long";
		
		LocalDate fromTime = null;
		try {
			fromTime = LocalDate.parse(fromDateYYYYMMDD, DateTimeFormatter.ofPattern("yyyyMMdd"));
		} catch (Exception e) {
			return "fromDate myst be in yyyyMMDD format";
		}
		LocalDate toTime = null;
		if (StringUtils.isNotEmpty(optionalToDateYYYYMMDD)) {
			try {
				toTime = LocalDate.parse(optionalToDateYYYYMMDD, DateTimeFormatter.ofPattern("yyyyMMdd"));
			} catch (Exception e) {
				return "toDate myst be in yyyyMMDD format or empty";
			}
		}
		
		VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNumber);
		// Unknown stations and stations with isSearchEHR set are refused, so encounter data is
		// fetched only for known stations with that flag false.
		if (vsd == null) return "Unknown station " + stationNumber;
		
		if (vsd.isSearchEHR()) return "Can't use in EHR station";
		
		ZonedDateTime zdtFromDate = fromTime.atStartOfDay(ZoneId.systemDefault());
		ZonedDateTime zdtToDate = toTime == null ? null : toTime.atStartOfDay(ZoneId.systemDefault());
		// The query uses the station's own time zone, while the date bounds were fixed at midnight
		// in the JVM default zone; this caller passes the AllowAllFilter instance as the result
		// filter.
		return (pcmmEncounterService.getPatientEncountersData(
			vsd.getStationNumber(), dfn, zdtFromDate, zdtToDate, vsd.getTimeZone(), 
			PatientEncounterResultFilter.AllowAllFilter.INSTANCE));
		
	}
	

}
