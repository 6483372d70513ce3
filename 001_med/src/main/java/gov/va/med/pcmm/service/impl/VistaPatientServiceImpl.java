package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.service.VistaPatientService;
import gov.va.med.pcmm.service.batch.JobExecutionResultItemService;
import gov.va.med.pcmm.service.cluster.ClusterLockType;
import gov.va.med.pcmm.service.scheduledJobs.CPRSHeaderSyncJob;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.util.StationsUtil;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.task.AsyncTaskExecutor;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Keeps the CPRS header of the patients' records at the VistA stations in step with their team assignments: flags
 * the records whose header may have changed and, for a flagged record, calculates the header line from the
 * patient's current primary care assignment at the station and writes it to VistA (the OUTPATIENT PROFILE).
 */
@Service
public class VistaPatientServiceImpl extends AbstractPCMMServiceImpl implements VistaPatientService {

	private static final Logger log = LoggerFactory.getLogger(VistaPatientServiceImpl.class);

	/** The length of the CPRS_HEADER_TEXT column and of the header line in VistA. */
	static final int MAX_CPRS_HEADER_LENGTH = 245;

	private static final String PPA = PatientPositionAssignment.class.getName();
	private static final String PA = PatientAssignment.class.getName();
	private static final String SA = StaffAssignment.class.getName();

	@PersistenceContext
	private EntityManager em;

	@Autowired
	private JobExecutionResultItemService jobExecutionResultItemService;

	@Autowired
	@Qualifier("transactionManager")
	private PlatformTransactionManager tm;

	/** Runs the synchronizations of single patients, which the CPRS header jobs ask for and wait on. */
	@Autowired
	@Qualifier("cprsPatientHeaderSyncTaskExecutor")
	private AsyncTaskExecutor cprsPatientHeaderSyncTaskExecutor;

	/**
	 * How long a synchronization waits for another synchronization of the same patient to finish
	 */
	@Value("${scheduledJobs.cprsHeaderSync.patientLockWaitMillis:5000}")
	private long patientLockWaitMillis;

	@Override
	public VistaPatient saveOrUpdateVistaPatient(VistaPatient vistaPatient) {
		return vistaPatientDAO.saveOrUpdate(vistaPatient);
	}

	/**
	 * The record keeps no import date, status or active flag of its own: an imported (or reactivated) record is
	 * flagged for CPRS header synchronization, the other values go to the data access layer as they are.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public int updateFields(long id, boolean shouldImport, Integer statusCode, String statusReason, Boolean active,
			ZonedDateTime inactivateDate) {
		boolean isActive = shouldImport || Boolean.TRUE.equals(active);
		return vistaPatientDAO.updateFields(id, isActive, shouldImport ? null : statusCode, shouldImport ? null : statusReason,
				shouldImport || isActive ? Boolean.TRUE : null, null);
	}

	/**
	 * @param entityIds the IDs of the patients whose records are flagged
	 */
	@Override
	public void flagLaterForCPRSHeaderSyncByCriteria(Collection<Long> entityIds) {
		int count = vistaPatientDAO.flagForCPRSHeaderSyncByCriteria(entityIds, null);
		log.debug("{} VistA patient records flagged for a later CPRS header synchronization", count);
	}

	/**
	 * Flags the records of the patients and starts their synchronization at once (asynchronously, each after this
	 * transaction has flagged it).
	 * 
	 * @param entityIds the IDs of the patients whose records are flagged
	 */
	@Override
	public int flagNowForCPRSHeaderSyncByCriteria(Collection<Long> entityIds) {
		if (entityIds == null || entityIds.isEmpty()) {
			return 0;
		}
		int count = vistaPatientDAO.flagForCPRSHeaderSyncByCriteria(entityIds, null);
		final Set<Long> patientIds = new LinkedHashSet<>(entityIds);
		if (TransactionSynchronizationManager.isSynchronizationActive()) {
			// the synchronization reads the flags: it starts once they are committed
			TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
				@Override
				public void afterCommit() {
					startSync(patientIds);
				}
			});
		} else {
			startSync(patientIds);
		}
		return count;
	}

	private void startSync(Collection<Long> patientIds) {
		for (Long patientId : patientIds) {
			calculateAndSyncCPRSHeader(null, patientId, false);
		}
	}

	/**
	 * Flags the records whose header may have changed. As the callers use it, the first two arguments are a staff
	 * member and a staff assignment:
	 * <ul>
	 * <li>a staff member (first argument): the patients assigned to the positions the staff member holds now or
	 * later;</li>
	 * <li>a staff assignment (second argument): the patients assigned to its position while it lasts;</li>
	 * <li>neither: the patients whose team or position assignment, or whose position's staff assignment, starts or
	 * ends between <code>startDate</code> (exclusive) and <code>endDate</code> (inclusive).</li>
	 * </ul>
	 * 
	 * @param updateDate when given, only the records not synchronized since then are flagged
	 * @param stationNumber the station of the records (null: all)
	 */
	@Override
	public int flagForCPRSHeaderSyncByCriteria(Long staffId, Long staffAssignmentId, ZonedDateTime startDate,
			ZonedDateTime endDate, ZonedDateTime updateDate, String stationNumber) {
		if (staffAssignmentId != null) {
			StaffAssignment staffAssignment = staffAssignmentDAO.findByPrimaryKey(staffAssignmentId);
			return staffAssignment == null ? 0 : flagForCPRSHeaderSyncForStaffAssignment(staffAssignment);
		}
		Set<Long> patientIds = new LinkedHashSet<>();
		if (staffId != null) {
			patientIds.addAll(findPatientIdsOfStaff(staffId));
		} else {
			if (startDate == null && endDate == null) {
				// no criteria at all: everything that is assigned at some time
				return vistaPatientDAO.flagForCPRSHeaderSyncByCriteria(null, null, null, null, updateDate, stationNumber);
			}
			patientIds.addAll(findPatientIdsWithChangesBetween(startDate, endDate));
		}
		if (patientIds.isEmpty()) {
			return 0;
		}
		if (updateDate != null) {
			return flagNotSyncedSince(patientIds, updateDate, stationNumber);
		}
		return vistaPatientDAO.flagForCPRSHeaderSyncByCriteria(patientIds, stationNumber);
	}

	@Override
	public int flagForCPRSHeaderSyncForStaffAssignment(StaffAssignment staffAssignment) {
		if (staffAssignment == null || staffAssignment.getPosition() == null) {
			return 0;
		}
		StringBuilder sb = new StringBuilder("select distinct ppa.patientAssignment.patient.id from ").append(PPA)
				.append(" ppa where ppa.position.id = :positionId and ppa.patientAssignment.assignmentStatus.code <> :canceled");
		if (staffAssignment.getStartDate() != null) {
			sb.append(" and (ppa.endDate is null or ppa.endDate > :start)");
		}
		if (staffAssignment.getEndDate() != null) {
			sb.append(" and (ppa.startDate is null or ppa.startDate < :end)");
		}
		Query q = em.createQuery(sb.toString())
				.setParameter("positionId", staffAssignment.getPosition().getId())
				.setParameter("canceled", PatientAssignmentStatusType.CANCELED.getCode());
		if (staffAssignment.getStartDate() != null) {
			q.setParameter("start", staffAssignment.getStartDate());
		}
		if (staffAssignment.getEndDate() != null) {
			q.setParameter("end", staffAssignment.getEndDate());
		}
		List<Long> patientIds = longs(q);
		if (patientIds.isEmpty()) {
			return 0;
		}
		String sta3n = staffAssignment.getTeam() == null ? null : staffAssignment.getTeam().getSta3n();
		return vistaPatientDAO.flagForCPRSHeaderSyncByCriteria(patientIds, sta3n);
	}

	/**
	 * Synchronizes the CPRS header of the flagged records of one patient, holding the patient's cluster lock. Each
	 * record is written to VistA and unflagged in its own transaction; the records at stations whose CPRS header
	 * synchronization is disabled, or that are EHR stations, are left flagged.
	 * 
	 * @param patientId the patient (the batch of a station is a list of patient IDs)
	 * @param createAlertsOnTimeout when the patient's lock cannot be had in time (another synchronization of the
	 *           patient is running), whether this is recorded as a failed item of the job result
	 * @return the last record synchronized, or null when none was
	 */
	@Override
	public Future<VistaPatient> calculateAndSyncCPRSHeader(final JobExecutionResult jobExecutionResult, final long patientId,
			boolean createAlertsOnTimeout) {
		return cprsPatientHeaderSyncTaskExecutor.submit(
				() -> syncCPRSHeader(jobExecutionResult, patientId, createAlertsOnTimeout).get());
	}

	private Future<VistaPatient> syncCPRSHeader(final JobExecutionResult jobExecutionResult, final long patientId,
			boolean createAlertsOnTimeout) {
		Lock lock = clusterOpsUnattendedOnly.getLock(ClusterLockType.CPRS_HEADER_SYNC_PATIENT.getLockName(patientId));
		boolean locked;
		try {
			locked = lock.tryLock(patientLockWaitMillis, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return new AsyncResult<>(null);
		}
		if (SecurityUtil.getCurrentUser() == null) {
			loginManager.loginAnonymous(CPRSHeaderSyncJob.JOB_USER);
		}
		if (!locked) {
			String msg = "CPRS header synchronization of patient " + patientId + " skipped: another synchronization of the patient is running";
			log.info(msg);
			if (createAlertsOnTimeout && jobExecutionResult != null) {
				jobExecutionResultItemService.saveItemResultInNewTransaction(jobExecutionResult, ZonedDateTime.now(),
						ZonedDateTime.now(), false, null, null, null, msg, null);
			}
			return new AsyncResult<>(null);
		}
		try {
			TransactionTemplate readTemplate = new TransactionTemplate(tm);
			readTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
			readTemplate.setReadOnly(true);
			List<Long> vistaPatientIds = readTemplate.execute(status -> {
				List<Long> ids = new ArrayList<>();
				Patient patient = patientDAO.findByPrimaryKey(patientId);
				if (patient != null) {
					for (VistaPatient vp : patient.getVistaPatients()) {
						if (vp.isCprsHeaderLineSynchronizationNeeded()) {
							ids.add(vp.getId());
						}
					}
				}
				return ids;
			});

			VistaPatient lastSynced = null;
			for (final Long vistaPatientId : vistaPatientIds) {
				TransactionTemplate writeTemplate = new TransactionTemplate(tm);
				writeTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
				VistaPatient synced = writeTemplate.execute(status -> syncRecord(jobExecutionResult, vistaPatientId));
				if (synced != null) {
					lastSynced = synced;
				}
			}
			return new AsyncResult<>(lastSynced);
		} catch (RuntimeException e) {
			log.error("CPRS header synchronization of patient " + patientId + " failed", e);
			return AsyncResult.forExecutionException(e);
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Calculates the header of one record, writes it to VistA and unflags the record.
	 * 
	 * @return the record, or null when its station does not take CPRS header synchronization
	 */
	private VistaPatient syncRecord(JobExecutionResult jobExecutionResult, long vistaPatientId) {
		ZonedDateTime start = ZonedDateTime.now();
		VistaPatient vp = vistaPatientDAO.findByPrimaryKey(vistaPatientId);
		if (vp == null || !vp.isCprsHeaderLineSynchronizationNeeded()) {
			return null;
		}
		String stationNumber = vp.getInstitution().getStationNumber();
		VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNumber);
		if (vsd == null) {
			vsd = vistaStationDataDAO.findByStationNumber(vp.getSta3n());
		}
		if (vsd == null || !vsd.isCprsHeaderSyncProcessEnabled() || vsd.isSearchEHR()) {
			log.debug("CPRS header synchronization is not enabled at station {}; {} stays flagged", stationNumber, vp);
			return null;
		}

		PatientAssignment pcAssignment = findCurrentPrimaryCareAssignment(vp);
		String header = calculateCPRSHeader(pcAssignment);
		try {
			pcmmService.setCPRSHeaderText(stationNumber, null, vp.getDfn(), header, pcAssignment != null);
		} catch (Exception e) {
			throw new IllegalStateException("Could not write the CPRS header of " + vp + " at station " + stationNumber, e);
		}
		ZonedDateTime now = ZonedDateTime.now();
		// the flag and the date change without a new version of the record
		vistaPatientDAO.updateFields(vp.getId(), true, null, null, Boolean.FALSE, now);
		vp.setCprsHeaderLine(header);

		if (jobExecutionResult != null) {
			jobExecutionResultItemService.saveItemResultInNewTransaction(jobExecutionResult, start, ZonedDateTime.now(), true,
					vp.getPatient(), pcAssignment == null ? null : pcAssignment.getTeam(), null,
					"CPRS header of DFN " + vp.getDfn() + " at station " + stationNumber + " set to \"" + header + "\"", null);
		}
		return vp;
	}

	/**
	 * The patient's primary care assignment at the record's (three digit) station that is in effect now.
	 */
	private PatientAssignment findCurrentPrimaryCareAssignment(VistaPatient vp) {
		String sta3n = StationsUtil.getThreeDigitStationNumber(vp.getSta3n() != null ? vp.getSta3n() : vp.getInstitution().getStationNumber());
		ZonedDateTime now = ZonedDateTime.now();
		PatientAssignment found = null;
		for (PatientAssignment pa : vp.getPatient().getAssignments()) {
			if (!sta3n.equals(pa.getSta3n()) || !pa.getTeam().getCareType().isPrimaryCare()
					|| pa.getCalculatedAssignmentStatus() != PatientAssignmentStatusType.ACTIVE
					|| (pa.getStartDate() != null && pa.getStartDate().isAfter(now))) {
				continue;
			}
			if (found == null || (pa.getStartDate() != null && found.getStartDate() != null && pa.getStartDate().isAfter(found.getStartDate()))) {
				found = pa;
			}
		}
		return found;
	}

	/**
	 * The header line: the team's name, then the role and the CPRS name of each staff member in a position of the
	 * assignment whose role shows in the CPRS header ("NONE" without an assignment).
	 */
	static String calculateCPRSHeader(PatientAssignment pcAssignment) {
		if (pcAssignment == null) {
			return VistaPatient.DEFAULT_CPRS_HEADER;
		}
		ZonedDateTime now = ZonedDateTime.now();
		StringBuilder sb = new StringBuilder(StringUtils.defaultString(pcAssignment.getTeam().getName()));
		if (pcAssignment.getAssociatedPositions() != null) {
			for (PatientPositionAssignment ppa : pcAssignment.getAssociatedPositions()) {
				if (!ppa.isActiveAsOfDate(now)) {
					continue;
				}
				StaffAssignment sa = ppa.getCurrentStaffAssignment();
				if (sa == null || sa.getStaff() == null || !sa.isReflectedInCprsHeader()) {
					continue;
				}
				sb.append(" / ").append(ppa.getPosition().getTeamRole().getName()).append(": ")
						.append(sa.getStaff().getDisplayNameCPRSFormat());
			}
		}
		return StringUtils.left(sb.toString(), MAX_CPRS_HEADER_LENGTH);
	}

	/**
	 * The patients assigned to the positions that the staff member holds now or will hold.
	 */
	private List<Long> findPatientIdsOfStaff(long staffId) {
		Query q = em.createQuery("select distinct ppa.patientAssignment.patient.id from " + PPA + " ppa, " + SA + " sa"
				+ " where sa.staff.id = :staffId and sa.position = ppa.position"
				+ " and (sa.endDate is null or sa.endDate > :now) and (ppa.endDate is null or ppa.endDate > :now)"
				+ " and ppa.patientAssignment.assignmentStatus.code <> :canceled")
				.setParameter("staffId", staffId)
				.setParameter("now", ZonedDateTime.now())
				.setParameter("canceled", PatientAssignmentStatusType.CANCELED.getCode());
		return longs(q);
	}

	/**
	 * The patients whose team assignment, position assignment or position's staff assignment starts or ends in
	 * the period: their header changes then without any edit.
	 */
	private List<Long> findPatientIdsWithChangesBetween(ZonedDateTime startDate, ZonedDateTime endDate) {
		Set<Long> ids = new LinkedHashSet<>();
		ids.addAll(longs(period(em, "select distinct pt.patient.id from " + PA + " pt where ", "pt", startDate, endDate)));
		ids.addAll(longs(period(em, "select distinct ppa.patientAssignment.patient.id from " + PPA + " ppa where ", "ppa",
				startDate, endDate)));
		ids.addAll(longs(period(em, "select distinct ppa.patientAssignment.patient.id from " + PPA + " ppa, " + SA
				+ " sa where sa.position = ppa.position and (ppa.endDate is null or ppa.endDate > sa.startDate)"
				+ " and (sa.endDate is null or ppa.startDate is null or ppa.startDate < sa.endDate) and ", "sa", startDate, endDate)));
		return new ArrayList<>(ids);
	}

	/**
	 * A query on the rows of <code>alias</code> whose start or end date is in the period.
	 */
	private static Query period(EntityManager em, String select, String alias, ZonedDateTime from, ZonedDateTime to) {
		List<String> items = new ArrayList<>();
		for (String field : new String[] { "startDate", "endDate" }) {
			String f = alias + "." + field;
			items.add("(" + f + " is not null" + (from == null ? "" : " and " + f + " > :from")
					+ (to == null ? "" : " and " + f + " <= :to") + ")");
		}
		Query q = em.createQuery(select + "(" + StringUtils.join(items, " or ") + ")");
		if (from != null) {
			q.setParameter("from", from);
		}
		if (to != null) {
			q.setParameter("to", to);
		}
		return q;
	}

	/**
	 * Flags the records of the patients that were not synchronized since the date.
	 */
	private int flagNotSyncedSince(Collection<Long> patientIds, ZonedDateTime updateDate, String stationNumber) {
		List<Long> toFlag = new ArrayList<>();
		for (VistaPatient vp : vistaPatientDAO.findByPatientPrimaryKeys(new ArrayList<>(patientIds), stationNumber).values()) {
			if (vp.getCprsHeaderLastSynchronizedDate() == null || vp.getCprsHeaderLastSynchronizedDate().isBefore(updateDate)) {
				toFlag.add(vp.getPatient().getId());
			}
		}
		return toFlag.isEmpty() ? 0 : vistaPatientDAO.flagForCPRSHeaderSyncByCriteria(toFlag, stationNumber);
	}

	@SuppressWarnings("unchecked")
	private static List<Long> longs(Query q) {
		List<Long> ids = new ArrayList<>();
		for (Object o : q.getResultList()) {
			if (o != null) {
				ids.add(((Number) o).longValue());
			}
		}
		return ids;
	}
}
