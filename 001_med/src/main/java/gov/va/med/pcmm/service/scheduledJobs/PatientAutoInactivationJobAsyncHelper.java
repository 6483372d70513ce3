package gov.va.med.pcmm.service.scheduledJobs;

import gov.va.med.ciss.model.rpc.PcmmPatientEvent;
import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.service.vista.SimplePatientEncounterResult;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.timeline.TimelineInterval;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.lookup.CareTypeDAO;
import gov.va.med.pcmm.persistence.dao.patientAssignment.PatientProviderAndAssignment;
import gov.va.med.pcmm.service.cluster.ClusterLockType;
import gov.va.med.pcmm.service.impl.PcmmPatientEncounterResultFilter;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Runs the patient auto-inactivation of one station, holding the station's cluster lock, in four steps: the patient
 * events (dates of death entered or removed) since the last run, the encounters since the last run, the flagging of
 * stale primary care assignments, and the inactivation of the flagged assignments whose date has come. The station
 * keeps the last step completed, so that a run that failed resumes after it; the last execution date is set when all
 * four are done.
 */
@Service
public class PatientAutoInactivationJobAsyncHelper extends AbstractPCMMScheduledJob {

	private static final Logger log = LoggerFactory.getLogger(PatientAutoInactivationJobAsyncHelper.class);

	static final int STEP_PATIENT_EVENTS = 1;
	static final int STEP_ENCOUNTERS = 2;
	static final int STEP_STALE_ASSIGNMENTS = 3;
	static final int STEP_INACTIVATIONS = 4;

	/** The number of DFNs in one encounter request. */
	private static final int DFN_BATCH_SIZE = 100;

	private static final AtomicInteger runningAutoInactivations = new AtomicInteger(0);

	@Autowired
	private CareTypeDAO careTypeDAO;

	/**
	 * A station's run is skipped (unless forced) when its last one ended less than this many minutes ago
	 */
	@Value("${scheduledJobs.patientAutoInactivation.minMinutesBetweenStationExecutions:720}")
	private long minMinutesBetweenStationExecutions;

	/**
	 * How far back the first run of a station looks for patient events and encounters
	 */
	@Value("${scheduledJobs.patientAutoInactivation.firstExecutionLookbackDays:30}")
	private int firstExecutionLookbackDays;

	/**
	 * Weeks without an encounter after which an active primary care assignment is flagged for inactivation
	 */
	@Value("${scheduledJobs.patientAutoInactivation.staleWeeks:96}")
	private int staleWeeks;

	/**
	 * Weeks without an encounter after which a flagged assignment is inactivated
	 */
	@Value("${scheduledJobs.patientAutoInactivation.inactivationWeeks:104}")
	private int inactivationWeeks;

	/**
	 * The fewest staff members a team needs for its assignments to be flagged
	 */
	@Value("${scheduledJobs.patientAutoInactivation.minimumNumberOfProviders:1}")
	private int minimumNumberOfProviders;

	/**
	 * The longest wait, in minutes, for one assignment's (or one patient's) processing
	 */
	@Value("${scheduledJobs.patientAutoInactivation.maxItemProcessingTimeMinutes:5}")
	private long maxItemProcessingTimeMinutes;

	public static int getRunningAutoInactivations() {
		return runningAutoInactivations.get();
	}

	/**
	 * Runs the four steps for the station.
	 * 
	 * @param forceExecutionDespiteLastExecutionDateWithinMinutes whether to run even though the last run is recent
	 * @return true when the run completed; false when it was skipped or failed
	 */
	@Async("patientAutoInactivationTaskExecutor")
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true) // updates are done under new transactions
	public Future<Boolean> performPatientAutoInactivationForStation(String stationNumber,
			boolean forceExecutionDespiteLastExecutionDateWithinMinutes) {
		log.info("{} : AsyncHelper for {} auto-inactivating patients at station {}", Thread.currentThread().toString(),
				PatientAutoInactivationJobAsyncHelper.class.getSimpleName(), StringUtils.sanitizeLogMessage(stationNumber, true));

		login(PatientAutoInactivationJob.JOB_USER);
		VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNumber);
		if (vsd == null || !vsd.isPatientInactivationProcessEnabled()) {
			log.warn("Patient auto-inactivation requested but process disabled in database for station {}; exiting",
					StringUtils.sanitizeLogMessage(stationNumber, true));
			return new AsyncResult<>(false);
		}
		ZonedDateTime startTime = ZonedDateTime.now();
		ZonedDateTime lastExecution = vsd.getPatientInactivationLastExecutionDate();
		if (!forceExecutionDespiteLastExecutionDateWithinMinutes && lastExecution != null
				&& lastExecution.isAfter(startTime.minusMinutes(minMinutesBetweenStationExecutions))) {
			log.debug("Patient auto-inactivation of station {} ran at {}; skipping", vsd.getStationNumber(), lastExecution);
			return new AsyncResult<>(false);
		}

		Lock lock = clusterOpsUnattendedOnly.getLock(ClusterLockType.PATIENT_AUTO_INACTIVATION.getLockName(vsd.getStationNumber()));
		if (!lock.tryLock()) {
			// another server is processing this station
			return new AsyncResult<>(false);
		}
		runningAutoInactivations.incrementAndGet();
		try {
			JobExecutionType type = jobExecutionTypeDAO.findByLookup(JobExecutionType.JobExecutionTypeValue.PATIENT_AUTO_INACTIVATION);
			JobExecutionResult result = new JobExecutionResult(type, queryCISSUser(), startTime);
			Institution institution = institutionDAO.findByStationNumber(vsd.getStationNumber());
			result.setReferenceInstitutionAndSta3n(institution);
			result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);

			ZonedDateTime since = lastExecution != null ? lastExecution : startTime.minusDays(firstExecutionLookbackDays);
			Integer lastStep = vsd.getPatientInactivationLastCompletedStep();
			int completed = lastStep == null || lastStep >= STEP_INACTIVATIONS ? 0 : lastStep;
			try {
				if (completed < STEP_PATIENT_EVENTS) {
					processVistaPatientEvents(result, vsd, since);
					stepCompleted(vsd, STEP_PATIENT_EVENTS, null);
				}
				if (completed < STEP_ENCOUNTERS) {
					processEncountersForStation(result, vsd, since, startTime);
					stepCompleted(vsd, STEP_ENCOUNTERS, null);
				}
				if (completed < STEP_STALE_ASSIGNMENTS) {
					processStaleAssignmentsForStation(result, vsd);
					stepCompleted(vsd, STEP_STALE_ASSIGNMENTS, null);
				}
				processAssignmentsNeedingInactivationForStation(result, vsd);
				stepCompleted(vsd, 0, startTime);
			} catch (Exception e) {
				String msg = "Failed to process patient auto-inactivation for station " + vsd.getStationNumber();
				log.error(msg, e);
				jobExecutionResultItemService.saveItemResultInNewTransactionWithTryCatch(result, ZonedDateTime.now(), ZonedDateTime.now(),
						false, null, null, null, msg, e);
				return new AsyncResult<>(false);
			} finally {
				result.setEndTime(ZonedDateTime.now());
				result = jobExecutionResultService.saveOrUpdateInNewTransaction(result);
			}
			return new AsyncResult<>(true);
		} finally {
			runningAutoInactivations.decrementAndGet();
			lock.unlock();
		}
	}

	private void stepCompleted(VistaStationData vsd, int step, ZonedDateTime executionDate) {
		vistaStationDataService.saveOrUpdateWithFieldsInNewTransaction(vsd.getStationNumber(), null, executionDate, step, null, null);
	}

	/**
	 * Step 1: reads the patient events (dates of death entered or removed) of the station since the date and has
	 * each processed in its own transaction.
	 */
	public void processVistaPatientEvents(JobExecutionResult result, VistaStationData vsd, ZonedDateTime since) throws Exception {
		String stationNumber = vsd.getStationNumber();
		ZonedDateTime now = ZonedDateTime.now();
		List<PcmmPatientEvent> events = vsd.isSearchEHR() ? ehrPatientDAO.findPatientDateOfDeathChanges(stationNumber, since, now)
				: pcmmService.findPatientEvents(stationNumber, null, since, now);
		if (events == null || events.isEmpty()) {
			return;
		}
		jobExecutionResultItemService.saveItemResultInNewTransaction(result, ZonedDateTime.now(), ZonedDateTime.now(), true, null, null,
				null, "Processing " + events.size() + " patient events of station " + stationNumber + " since " + since, null);
		TransactionTemplate template = newTransaction();
		for (final PcmmPatientEvent event : events) {
			ZonedDateTime start = ZonedDateTime.now();
			try {
				template.execute(status -> {
					try {
						return patientAutoInactivationService.processPatientEventFlaggedByVista(event, result, vsd);
					} catch (RuntimeException e) {
						throw e;
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				});
			} catch (RuntimeException e) {
				String msg = "Could not process the patient event " + event + " at station " + stationNumber;
				log.error(msg, e);
				jobExecutionResultItemService.saveItemResultInNewTransactionWithTryCatch(result, start, ZonedDateTime.now(), false,
						null, null, null, msg, e);
			}
		}
	}

	/**
	 * Step 2 for the whole station.
	 */
	public void processEncountersForStation(JobExecutionResult result, VistaStationData vsd, ZonedDateTime fromTime,
			ZonedDateTime toTime) throws Exception {
		processEncountersForStationOptionalDfn(result, vsd, null, fromTime, toTime);
	}

	/**
	 * Step 2: reads the encounters, in the period, of the patients with an active or pending primary care assignment
	 * at the station (or of the one patient), keeps those with a staff member assigned to the patient's team at the
	 * time, and has them applied to each assignment.
	 * 
	 * @param dfn the patient's DFN (EDIPI at an EHR station), or null for all patients
	 * @param toTime the end of the period (null: now)
	 */
	public void processEncountersForStationOptionalDfn(JobExecutionResult result, VistaStationData vsd, String dfn,
			ZonedDateTime fromTime, ZonedDateTime toTime) throws Exception {
		String stationNumber = vsd.getStationNumber();
		ZonedDateTime to = toTime == null ? ZonedDateTime.now() : toTime;
		LookupCriteria<PatientAssignmentStatusType> statuses = LookupCriteria.anyOf(PatientAssignmentStatusType.ACTIVE,
				PatientAssignmentStatusType.PENDING);

		List<String> dfns = new ArrayList<>();
		TransactionTemplate readTemplate = newTransaction();
		readTemplate.setReadOnly(true);
		if (dfn != null) {
			dfns.add(dfn);
		} else {
			dfns.addAll(readTemplate.execute(status -> {
				List<Long> patientIds = new ArrayList<>();
				for (PatientAssignment pa : patientAssignmentDAO.findAssignmentsForCriteria(DateCriteria.activeOnOrAfterDate(fromTime),
						null, null, null, null, LookupCriteria.is(CareType.CareTypeValue.PRIMARY_CARE), null, stationNumber, statuses, null)) {
					patientIds.add(pa.getPatient().getId());
				}
				List<String> found = new ArrayList<>();
				for (VistaPatient vp : vistaPatientDAO.findByPatientPrimaryKeys(patientIds, stationNumber).values()) {
					found.add(vp.getDfn());
				}
				return found;
			}));
		}
		if (dfns.isEmpty()) {
			return;
		}

		// encounters by DFN, then by provider IEN
		CareType primaryCare = careTypeDAO.findByLookup(CareType.CareTypeValue.PRIMARY_CARE);
		Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> encounters = new HashMap<>();
		for (int from = 0; from < dfns.size(); from += DFN_BATCH_SIZE) {
			String batch = String.join(",", dfns.subList(from, Math.min(dfns.size(), from + DFN_BATCH_SIZE)));
			Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> found = vsd.isSearchEHR()
					? ehrEncounterDAO.getEncountersByPatientEDIPIThenProviderIEN(stationNumber, batch, fromTime, to)
					: pcmmEncounterService.getEncountersByPatientDFNThenProviderIEN(stationNumber, batch, fromTime, to,
							vsd.getTimeZone(), new PcmmPatientEncounterResultFilter(primaryCare));
			if (found != null) {
				encounters.putAll(found);
			}
		}
		if (encounters.isEmpty()) {
			return;
		}

		// the encounters of each assignment: those with a staff member of the team while assigned to it
		final Map<String, Set<String>> teamIdentifiers = new HashMap<>();
		for (Map.Entry<String, Map<String, SortedSet<SimplePatientEncounterResult>>> e : encounters.entrySet()) {
			teamIdentifiers.put(e.getKey(), e.getValue().keySet());
		}
		Map<Long, SortedSet<EncounterInfo>> byAssignment = readTemplate.execute(status -> {
			Map<Long, SortedSet<EncounterInfo>> map = new LinkedHashMap<>();
			for (PatientProviderAndAssignment ppa : patientAssignmentDAO.findPatientAndProviderEncounterTeamletAssignmentsOnSameTeamInStation(
					stationNumber, statuses, teamIdentifiers, null)) {
				if (!ppa.getPatientAssignment().getTeam().getCareType().isPrimaryCare()) {
					continue;
				}
				SortedSet<SimplePatientEncounterResult> results = encounters.get(ppa.getPatientDFN()).get(ppa.getProviderIEN());
				TimelineInterval interval = ppa.getStaffAssignmentInterval();
				for (SimplePatientEncounterResult r : results) {
					ZonedDateTime at = r.getEncounterDateTime();
					if (at == null || (interval.getStartDate() != null && at.isBefore(interval.getStartDate()))
							|| (interval.getEndDate() != null && !at.isBefore(interval.getEndDate()))) {
						continue;
					}
					map.computeIfAbsent(ppa.getPatientAssignment().getId(), k -> new TreeSet<>())
							.add(new EncounterInfo(at, r.getCheckoutCompletedDateTime(), r.getProviderIEN()));
				}
			}
			return map;
		});
		if (byAssignment.isEmpty()) {
			return;
		}

		jobExecutionResultItemService.saveItemResultInNewTransaction(result, ZonedDateTime.now(), ZonedDateTime.now(), true, null, null,
				null, "Applying the encounters of " + byAssignment.size() + " primary care assignments at station " + stationNumber, null);
		CISSUser user = queryCISSUser();
		Map<Long, Future<PatientAssignment>> futures = new LinkedHashMap<>();
		for (Map.Entry<Long, SortedSet<EncounterInfo>> e : byAssignment.entrySet()) {
			futures.put(e.getKey(), patientAutoInactivationService.processNewEncounterDatesForPatientAssignment(e.getKey(), e.getValue(),
					result, null, user));
		}
		waitFor(result, futures, "apply the encounters to patient assignment");
	}

	/**
	 * Step 3: flags the stale active primary care assignments of the station for inactivation.
	 */
	public void processStaleAssignmentsForStation(JobExecutionResult result, VistaStationData vsd) throws Exception {
		TransactionTemplate readTemplate = newTransaction();
		readTemplate.setReadOnly(true);
		// the assignments not flagged yet, with their team's IEN
		Map<PatientAssignment, String> stale = readTemplate.execute(status -> {
			Map<PatientAssignment, String> found = new LinkedHashMap<>();
			for (PatientAssignment pa : patientAssignmentDAO.findStalePrimaryCarePatientAssignments(vsd.getStationNumber(), staleWeeks,
					inactivationWeeks, minimumNumberOfProviders)) {
				if (pa.getAutoInactivationDate() == null) {
					found.put(pa, pa.getTeam().getIen());
				}
			}
			return found;
		});
		Map<Long, Future<ZonedDateTime>> futures = new LinkedHashMap<>();
		for (Map.Entry<PatientAssignment, String> e : stale.entrySet()) {
			futures.put(e.getKey().getId(), patientAutoInactivationService.flagStalePrimaryCarePatientAssignment(e.getValue(), e.getKey(),
					staleWeeks * 7, inactivationWeeks * 7));
		}
		if (!futures.isEmpty()) {
			int flagged = waitFor(result, futures, "flag for inactivation the patient assignment");
			jobExecutionResultItemService.saveItemResultInNewTransaction(result, ZonedDateTime.now(), ZonedDateTime.now(), true, null,
					null, null, flagged + " stale primary care assignments flagged for inactivation at station " + vsd.getStationNumber(), null);
		}
	}

	/**
	 * Step 4: inactivates the flagged primary care assignments of the station whose inactivation date has come.
	 */
	public void processAssignmentsNeedingInactivationForStation(JobExecutionResult result, VistaStationData vsd) throws Exception {
		TransactionTemplate readTemplate = newTransaction();
		readTemplate.setReadOnly(true);
		List<Long> ids = readTemplate.execute(status -> {
			List<Long> found = new ArrayList<>();
			for (PatientAssignment pa : patientAssignmentDAO.findPrimaryCarePatientAssignmentsNeedingInactivation(vsd.getStationNumber())) {
				found.add(pa.getId());
			}
			return found;
		});
		Map<Long, Future<ZonedDateTime>> futures = new LinkedHashMap<>();
		for (Long id : ids) {
			futures.put(id, patientAutoInactivationService.inactivateExpiredPrimaryCarePatientAssignment(id));
		}
		if (!futures.isEmpty()) {
			int inactivated = waitFor(result, futures, "inactivate the patient assignment");
			jobExecutionResultItemService.saveItemResultInNewTransaction(result, ZonedDateTime.now(), ZonedDateTime.now(), true, null,
					null, null, inactivated + " primary care assignments inactivated for inactivity at station " + vsd.getStationNumber(), null);
		}
	}

	/**
	 * Waits for each item's processing, recording each failure as an item of the job result.
	 * 
	 * @return the number of items whose processing returned a value
	 */
	private <T> int waitFor(JobExecutionResult result, Map<Long, Future<T>> futures, String what) throws InterruptedException {
		int done = 0;
		for (Map.Entry<Long, Future<T>> e : futures.entrySet()) {
			try {
				if (e.getValue().get(maxItemProcessingTimeMinutes, TimeUnit.MINUTES) != null) {
					done++;
				}
			} catch (ExecutionException | TimeoutException ex) {
				e.getValue().cancel(true);
				Throwable cause = ex instanceof ExecutionException && ex.getCause() != null ? ex.getCause() : ex;
				String msg = "Could not " + what + " " + e.getKey() + ": " + cause.getMessage();
				log.error(msg, cause);
				jobExecutionResultItemService.saveItemResultInNewTransactionWithTryCatch(result, ZonedDateTime.now(), ZonedDateTime.now(),
						false, null, null, null, msg, cause instanceof Exception ? (Exception) cause : ex);
			}
		}
		return done;
	}

	private TransactionTemplate newTransaction() {
		TransactionTemplate template = new TransactionTemplate(tm);
		template.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		return template;
	}
}
