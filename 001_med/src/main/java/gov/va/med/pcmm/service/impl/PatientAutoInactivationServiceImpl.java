package gov.va.med.pcmm.service.impl;

import gov.va.med.ciss.model.rpc.PcmmPatientEvent;
import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.alert.template.AlertTemplate.AlertTemplateType;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignmentEncounterDecisionInfo;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.PatientAssignmentService;
import gov.va.med.pcmm.service.PatientAutoInactivationService;
import gov.va.med.pcmm.service.ServiceValidationExceptionHandlerService;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.service.batch.JobExecutionResultItemService;
import gov.va.med.pcmm.service.scheduledJobs.EncounterInfo;
import gov.va.med.pcmm.service.scheduledJobs.PatientAutoInactivationJob;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.util.StationsUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.Future;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;

/**
 * The patient side of the auto-inactivation job: dates of death entered or removed in VistA, the encounters that
 * activate a pending primary care assignment or keep an assignment alive, the flagging of stale primary care
 * assignments and the inactivation of those whose inactivation date has come.
 */
@Service
public class PatientAutoInactivationServiceImpl extends AbstractPCMMServiceImpl implements PatientAutoInactivationService {

	private static final Logger log = LoggerFactory.getLogger(PatientAutoInactivationServiceImpl.class);

	@Autowired
	@Lazy
	private PatientAssignmentService patientAssignmentService;

	@Autowired
	@Lazy
	private AlertService alertService;

	@Autowired
	private JobExecutionResultItemService jobExecutionResultItemService;

	@PersistenceContext
	private EntityManager em;

	/**
	 * Records, as a failed item of the job result, a validation error met while the other assignments of the patient
	 * are unassigned, so that the activation of the assignment goes on; without a job result the error is thrown.
	 */
	static class JobResultServiceValidationExceptionHandler implements ServiceValidationExceptionHandlerService {

		private final JobExecutionResultItemService itemService;
		private final JobExecutionResult jobExecutionResult;
		private final PatientAssignment assignment;

		JobResultServiceValidationExceptionHandler(JobExecutionResultItemService itemService,
				JobExecutionResult jobExecutionResult, PatientAssignment assignment) {
			this.itemService = itemService;
			this.jobExecutionResult = jobExecutionResult;
			this.assignment = assignment;
		}

		@Override
		public void handleException(ServiceValidationException e) throws ServiceValidationException {
			if (jobExecutionResult == null) {
				throw e;
			}
			log.warn("Could not unassign another assignment of the patient of {}: {}", assignment, e.getMessage());
			itemService.saveItemResultInNewTransactionWithTryCatch(jobExecutionResult, ZonedDateTime.now(), ZonedDateTime.now(),
					false, assignment.getPatient(), assignment.getTeam(), null,
					"Could not unassign the patient's other assignments within station " + assignment.getSta3n(), e);
		}
	}

	/**
	 * Reads the patient's date of death at the station after a patient event. A date of death unassigns the
	 * patient's assignments at the (three digit) station as of that date; a date of death removed reactivates the
	 * assignments that its entry ended.
	 * 
	 * @return the patient, or null when the patient has no record at the station
	 */
	@Override
	public Patient processPatientEventFlaggedByVista(PcmmPatientEvent patientEvent, JobExecutionResult jobExecutionResult,
			VistaStationData vistaStationData) throws Exception {
		ZonedDateTime start = ZonedDateTime.now();
		String stationNumber = vistaStationData.getStationNumber();
		String dfn = patientEvent.getPatientDfnOrEdipi();
		VistaPatient vp = vistaPatientDAO.findByDfnOrEdipiAndStationNumber(dfn, stationNumber);
		if (vp == null) {
			log.debug("Patient event {} at station {} is for a patient unknown to PCMM", patientEvent, stationNumber);
			return null;
		}
		Patient patient = vp.getPatient();
		VistaDate dod = vistaStationData.isSearchEHR() ? ehrPatientDAO.getPatientDoD(stationNumber, dfn)
				: pcmmService.getPatientDod(stationNumber, null, dfn);
		boolean hadDod = vp.getVistaDeathDate() != null;
		vp.setVistaDeathDate(dod);
		vistaPatientDAO.saveOrUpdate(vp);
		patient.setVistaDeathDate(dod);
		patient = patientDAO.saveOrUpdate(patient);

		UserPrincipal<?> user = SecurityUtil.getCurrentUser();
		String sta3n = StationsUtil.getThreeDigitStationNumber(stationNumber);
		if (dod != null && dod.getNormalizedAsLocalDate() != null) {
			ZoneId zone = vistaStationData.getTimeZone() == null ? ZoneId.systemDefault() : vistaStationData.getTimeZone();
			ZonedDateTime deathTime = dod.getNormalizedAsLocalDate().atStartOfDay(zone);
			long reasonId = patientUnassignmentStatusReasonDAO.findByLookup(PatientUnassignmentStatusReasonType.DEATH_UNASSIGNMENT).getId();
			for (PatientAssignment pa : new ArrayList<>(patient.getAssignments())) {
				PatientAssignmentStatusType status = pa.getCalculatedAssignmentStatus();
				if (!sta3n.equals(pa.getSta3n()) || (status != PatientAssignmentStatusType.ACTIVE && status != PatientAssignmentStatusType.PENDING)
						|| (pa.getEndDate() != null && !pa.getEndDate().isAfter(deathTime))) {
					continue;
				}
				ZonedDateTime endDate = pa.getStartDate() != null && pa.getStartDate().isAfter(deathTime) ? pa.getStartDate() : deathTime;
				Team team = pa.getTeam();
				PatientAssignment ended = patientAssignmentService.unassignPatientFromTeam(patient.getId(), team.getId(), endDate,
						reasonId, user, true, "Date of death " + dod.getNormalizedAsLocalDate() + " entered at station " + stationNumber);
				alertService.createAlerts(AlertTemplateType.PATIENT_INACTIVATED_DUE_TO_DEATH, team.getInstitution().getId(),
						team.getId(), null, patient.getId(), null, false, null, jobExecutionResult, null, null);
				saveItem(jobExecutionResult, start, true, patient, team, "Assignment to team " + team.getName()
						+ " inactivated as of " + ended.getEndDate() + " due to the date of death", null);
			}
		} else if (hadDod) {
			SortedSet<PatientAssignment> reactivated = patientAssignmentService.reactivatePatientAssignments(patient.getId(), dfn,
					true, PatientUnassignmentStatusReasonType.REASSIGNED_AFTER_DOD_REMOVED);
			for (PatientAssignment pa : reactivated) {
				Team team = pa.getTeam();
				alertService.createAlerts(AlertTemplateType.PATIENT_REACTIVATED_DUE_TO_DEATH_REVOCATION, team.getInstitution().getId(),
						team.getId(), null, patient.getId(), null, false, null, jobExecutionResult, null, null);
				saveItem(jobExecutionResult, start, true, patient, team, "Assignment to team " + team.getName()
						+ " reactivated after the date of death was removed", null);
			}
		}
		vistaPatientDAO.flagForCPRSHeaderSync(patient.getId());
		return patient;
	}

	@Override
	@Async("patientAutoInactivationAssignmentTaskExecutor")
	public Future<PatientAssignment> processNewEncounterDatesForPatientAssignment(long patientAssignmentId,
			SortedSet<EncounterInfo> encounters, JobExecutionResult jobExecutionResult, JobExecutionResultItem jobItem, CISSUser user)
			throws ServiceValidationException {
		loginAs(user);
		return new AsyncResult<>(processNewEncounterDatesForPatientAssignmentImpl(patientAssignmentId, encounters,
				jobExecutionResult, jobItem, user, true));
	}

	/**
	 * Applies the patient's encounters with the team's staff to the assignment. A pending primary care assignment
	 * becomes active at the first encounter on or after its requested start, ending the patient's other primary
	 * care assignments within the three digit station; the last encounter (and its staff member) is kept, and an
	 * encounter after a stale assignment was flagged takes the flag off.
	 * 
	 * @param jobItem the item of the job result that stands for this assignment's processing (may be null): its end
	 *           time and outcome are set
	 * @param user the user the changes are made as (null: the current user)
	 * @param populateNall whether an activated assignment flags its team for validation and VistA update
	 * @return the assignment as saved, or null when it does not exist
	 */
	@Override
	public PatientAssignment processNewEncounterDatesForPatientAssignmentImpl(long patientAssignmentId,
			SortedSet<EncounterInfo> encounters, JobExecutionResult jobExecutionResult, JobExecutionResultItem jobItem,
			CISSUser user, boolean populateNall) throws ServiceValidationException {
		try {
			PatientAssignment pa = patientAssignmentDAO.findByPrimaryKey(patientAssignmentId);
			if (pa == null || encounters == null || encounters.isEmpty()) {
				finishItem(jobItem, true, null);
				return pa;
			}
			PatientAssignmentStatusType status = pa.getCalculatedAssignmentStatus();
			if (status == PatientAssignmentStatusType.INACTIVE || status == PatientAssignmentStatusType.CANCELED) {
				finishItem(jobItem, true, null);
				return pa;
			}

			PatientAssignmentEncounterDecisionInfo decision = decide(pa, encounters);
			boolean activated = false;
			if (status == PatientAssignmentStatusType.PENDING && decision.getProposedAssignmentStart() != null) {
				pa.setFirstEncounterAndStartDates(decision.getProposedAssignmentStart());
				pa.setAssignmentStatus(findAssignmentStatus(PatientAssignmentStatusType.ACTIVE));
				activated = true;
			}
			EncounterInfo last = decision.getLastEncounter();
			boolean isActive = activated || status == PatientAssignmentStatusType.ACTIVE;
			if (isActive && last != null && (pa.getLastEncounterDate() == null || last.getDateTime().isAfter(pa.getLastEncounterDate()))) {
				pa.setLastEncounterDate(last.getDateTime());
				Staff staff = staffDAO.findByIenAndStationNumber(last.getStaffIen(), pa.getTeam().getInstitution().getStationNumber());
				if (staff != null) {
					pa.setLastEncounterStaff(staff);
				}
				if (pa.getAutoInactivationDate() != null) {
					pa.setAutoInactivationDate(null);
					pa.setAutoInactivationExtensionRequestReason(null);
					pa.setAutoInactivationExtensionRequestComment(null);
				}
			}
			pa = patientAssignmentDAO.saveOrUpdate(pa);

			if (activated) {
				patientAssignmentService.unassignOtherAssignmentsAcrossSameThreeDigitStations(
						new JobResultServiceValidationExceptionHandler(jobExecutionResultItemService, jobExecutionResult, pa), pa);
				vistaPatientDAO.flagForCPRSHeaderSync(pa.getPatient().getId());
				if (populateNall) {
					Team team = pa.getTeam();
					team.flagForValidationAndVistaUpdate(true, null);
					teamDAO.saveOrUpdate(team);
				}
				saveItem(jobExecutionResult, ZonedDateTime.now(), true, pa.getPatient(), pa.getTeam(), "Assignment to team "
						+ pa.getTeam().getName() + " activated by the encounter of " + pa.getFirstEncounterDate(), null);
			}
			finishItem(jobItem, true, null);
			return pa;
		} catch (ServiceValidationException | RuntimeException e) {
			finishItem(jobItem, false, e);
			throw e;
		}
	}

	/**
	 * Flags a stale active primary care assignment (no encounter for <code>staleDays</code> days) for inactivation
	 * <code>maxDays</code> days after its last encounter (or start), and alerts the team.
	 * 
	 * @param teamIen the team's IEN at the station, for the record
	 * @return the inactivation date set (or already set), or null when the assignment is not stale
	 */
	@Override
	@Async("patientAutoInactivationAssignmentTaskExecutor")
	public Future<ZonedDateTime> flagStalePrimaryCarePatientAssignment(String teamIen, PatientAssignment assignment, int staleDays,
			int maxDays) {
		loginAs(null);
		PatientAssignment pa = patientAssignmentDAO.findByPrimaryKey(assignment.getId());
		if (pa == null || pa.getEndDate() != null || pa.getCalculatedAssignmentStatus() != PatientAssignmentStatusType.ACTIVE
				|| !pa.getTeam().getCareType().isPrimaryCare()) {
			return new AsyncResult<>(null);
		}
		if (pa.getAutoInactivationDate() != null) {
			return new AsyncResult<>(pa.getAutoInactivationDate());
		}
		ZonedDateTime now = ZonedDateTime.now();
		ZonedDateTime lastActivity = pa.getLastEncounterDate() != null ? pa.getLastEncounterDate() : pa.getStartDate();
		if (lastActivity == null || lastActivity.plusDays(staleDays).isAfter(now)) {
			return new AsyncResult<>(null);
		}
		ZonedDateTime inactivationDate = lastActivity.plusDays(maxDays);
		if (inactivationDate.isBefore(now)) {
			inactivationDate = now;
		}
		pa.setAutoInactivationDate(inactivationDate);
		pa = patientAssignmentDAO.saveOrUpdate(pa);
		Team team = pa.getTeam();
		alertService.createAlerts(AlertTemplateType.PATIENT_SCHEDULED_FOR_INACTIVATION, team.getInstitution().getId(), team.getId(),
				null, pa.getPatient().getId(), null, false, null, null,
				"Assignment to team " + team.getName() + " (IEN " + teamIen + ") scheduled for inactivation on " + inactivationDate, null);
		return new AsyncResult<>(inactivationDate);
	}

	/**
	 * Inactivates an active primary care assignment whose inactivation date has come, as of that date, and alerts
	 * the team.
	 * 
	 * @return the end date of the assignment, or null when it is not (or no longer) due for inactivation
	 */
	@Override
	@Async("patientAutoInactivationAssignmentTaskExecutor")
	public Future<ZonedDateTime> inactivateExpiredPrimaryCarePatientAssignment(long patientAssignmentId)
			throws ServiceValidationException {
		loginAs(null);
		PatientAssignment pa = patientAssignmentDAO.findByPrimaryKey(patientAssignmentId);
		ZonedDateTime now = ZonedDateTime.now();
		if (pa == null || pa.getEndDate() != null || pa.getAutoInactivationDate() == null || pa.getAutoInactivationDate().isAfter(now)
				|| pa.getCalculatedAssignmentStatus() != PatientAssignmentStatusType.ACTIVE) {
			return new AsyncResult<>(null);
		}
		Team team = pa.getTeam();
		long reasonId = patientUnassignmentStatusReasonDAO.findByLookup(PatientUnassignmentStatusReasonType.INACTIVITY_UNASSIGNMENT).getId();
		PatientAssignment ended = patientAssignmentService.unassignPatientFromTeam(pa.getPatient().getId(), team.getId(),
				pa.getAutoInactivationDate(), reasonId, SecurityUtil.getCurrentUser(), true,
				"Automatically unassigned due to inactivity since " + pa.getLastEncounterDate());
		alertService.createAlerts(AlertTemplateType.PATIENT_INACTIVATED_DUE_TO_INACTIVITY, team.getInstitution().getId(), team.getId(),
				null, pa.getPatient().getId(), null, false, null, null, null, null);
		vistaPatientDAO.flagForCPRSHeaderSync(pa.getPatient().getId());
		return new AsyncResult<>(ended.getEndDate());
	}

	/**
	 * The first encounter on or after the assignment's requested start (the start of a pending assignment) and the
	 * last encounter.
	 */
	private static PatientAssignmentEncounterDecisionInfo decide(PatientAssignment pa, SortedSet<EncounterInfo> encounters) {
		PatientAssignmentEncounterDecisionInfo decision = new PatientAssignmentEncounterDecisionInfo();
		ZonedDateTime requested = pa.getRequestedStartDate() != null ? pa.getRequestedStartDate() : pa.getStartDate();
		for (EncounterInfo e : encounters) {
			if (requested == null || !e.getDateTime().isBefore(requested)) {
				decision.setFirstEncounter(e);
				decision.setProposedAssignmentStart(e.getDateTime());
				break;
			}
		}
		decision.setLastEncounter(encounters.last());
		return decision;
	}

	/**
	 * Signs in, on this (task executor) thread, the given user, or the auto-inactivation job user when nobody is
	 * signed in.
	 */
	private void loginAs(CISSUser user) {
		UserPrincipal<?> current = SecurityUtil.getCurrentUser();
		if (user != null && (current == null || !user.getName().equals(current.getName()))) {
			loginManager.loginAnonymous(user.getName());
		} else if (current == null) {
			loginManager.loginAnonymous(PatientAutoInactivationJob.JOB_USER);
		}
	}

	private PatientAssignmentStatus findAssignmentStatus(PatientAssignmentStatusType type) {
		List<?> found = em.createQuery("select s from " + PatientAssignmentStatus.class.getName() + " s where s.code = :code")
				.setParameter("code", type.getCode())
				.getResultList();
		if (found.isEmpty()) {
			throw new IllegalStateException("No patient assignment status with code " + type.getCode());
		}
		return (PatientAssignmentStatus) found.get(0);
	}

	private void saveItem(JobExecutionResult jobExecutionResult, ZonedDateTime start, boolean success, Patient patient, Team team,
			String message, Exception e) {
		if (jobExecutionResult != null) {
			jobExecutionResultItemService.saveItemResultInNewTransactionWithTryCatch(jobExecutionResult, start, ZonedDateTime.now(),
					success, patient, team, null, message, e);
		}
	}

	private void finishItem(JobExecutionResultItem jobItem, boolean success, Exception e) {
		if (jobItem != null) {
			jobExecutionResultItemService.updateEndTimeOfItemResultInNewTransactionWithTryCatch(jobItem, ZonedDateTime.now(), success, e);
		}
	}
}
