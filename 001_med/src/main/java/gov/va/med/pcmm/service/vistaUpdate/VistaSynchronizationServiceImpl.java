/*
 * Pushes one team's data from the local database to the station's remote records, or removes the
 * team there, and stores the IENs the remote side returns. performOperation drives each run: it
 * drops stale or disabled-station requests, takes a per-team cluster lock and a station task slot,
 * and runs the SyncOperation in a new read-only transaction. It then performs the queued remote
 * deletions and applies the queued IEN writes, one transaction each. Sync steps save each remote
 * counterpart, strike its IEN from a map of remote children and queue the leftovers for deletion.
 * The SyncContext carries the team, station settings, listeners, job result, both queues and the
 * flags.
 */
package gov.va.med.pcmm.service.vistaUpdate;

import com.hazelcast.core.HazelcastInstance;

import gov.va.med.ciss.model.rpc.VistaEntity;
import gov.va.med.ciss.model.rpc.VistaFteeRecord;
import gov.va.med.ciss.model.rpc.VistaInstitution;
import gov.va.med.ciss.model.rpc.VistaPatientTeamAssignment;
import gov.va.med.ciss.model.rpc.VistaPositionAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaPreceptorAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaTeam;
import gov.va.med.ciss.model.rpc.VistaTeamHistory;
import gov.va.med.ciss.model.rpc.VistaTeamPosition;
import gov.va.med.ciss.model.rpc.VistaTeamPositionAssignment;
import gov.va.med.ciss.model.rpc.VistaTeamPositionHistory;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ciss.service.vista.RPCException;
import gov.va.med.ciss.service.vista.RpcInvocationErrorInfoHolder;
import gov.va.med.ciss.service.vista.TeamVistaSyncInfoHolder;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.PatientPositionAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.PreceptorAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.VistaStationDataDAO;
import gov.va.med.pcmm.persistence.dao.lookup.JobExecutionTypeDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionStatusTimelineEventDAO;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentTimelineEventDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamStatusTimelineEventDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.TeamAssociationFieldType;
import gov.va.med.pcmm.service.PatientAssignmentService;
import gov.va.med.pcmm.service.PatientPositionAssignmentService;
import gov.va.med.pcmm.service.PositionService;
import gov.va.med.pcmm.service.PositionStatusTimelineEventService;
import gov.va.med.pcmm.service.PreceptorAssignmentService;
import gov.va.med.pcmm.service.StaffAssignmentService;
import gov.va.med.pcmm.service.StaffAssignmentTimelineEventService;
import gov.va.med.pcmm.service.TeamService;
import gov.va.med.pcmm.service.TeamStatusTimelineEventService;
import gov.va.med.pcmm.service.VistaObjectFactoryService;
import gov.va.med.pcmm.service.VistaStationDataService;
import gov.va.med.pcmm.service.batch.JobExecutionResultItemService;
import gov.va.med.pcmm.service.batch.JobExecutionResultService;
import gov.va.med.pcmm.service.cluster.ClusterLockType;
import gov.va.med.pcmm.service.messaging.listeners.CommonEventsJMSService;
import gov.va.med.pcmm.service.vistaUpdate.listeners.PatientAssignmentMailmanHandler;
import gov.va.med.pcmm.service.vistaUpdate.listeners.SyncTimeLogger;
import gov.va.med.pcmm.util.CompareUtil;
import gov.va.med.pcmm.util.VistaUtil;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.concurrent.locks.Lock;

import javax.resource.ResourceException;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Loaded only under the "attended" and "unattended" Spring profiles. Per-run state lives in the
 * SyncContext that performOperation creates; the static institution IEN cache is the only state
 * this class changes between runs.
 */
@Service
@Profile({"attended", "unattended"})
public class VistaSynchronizationServiceImpl implements VistaSynchronizationService {
    private static final Logger log = LoggerFactory.getLogger(VistaSynchronizationServiceImpl.class);

    // Maps station number to the remote institution IEN. It is shared by all instances and threads
    // and filled lazily by getVistaInstitutionIen; nothing here removes entries, so a cached IEN
    // is reused for the life of the class. The synchronized wrapper guards each get and each put
    // but not the get-then-put pair, so two threads that miss at the same moment may both query
    // the remote side.
    private static Map<String, String> vistaInstitutionIenMap = Collections.synchronizedMap(new HashMap<>());

    @Autowired
    private InstitutionDAO institutionDAO;

    @Autowired
    private JobExecutionResultService jobExecutionResultService;

    @Autowired
    private JobExecutionResultItemService jobExecutionResultItemService;

    @Autowired
    private JobExecutionTypeDAO jobExecutionTypeDAO;

    @Autowired
    private PatientAssignmentDAO patientAssignmentDAO;

    @Autowired
    private PatientAssignmentService patientAssignmentService;

    @Autowired
    private PatientPositionAssignmentDAO patientPositionAssignmentDAO;

    @Autowired
    private PatientPositionAssignmentService patientPositionAssignmentService;

    @Autowired
    private PcmmService pcmmService;

    @Autowired
    private PositionService positionService;

    @Autowired
    private PositionStatusTimelineEventService positionStatusTimelineService;

    @Autowired
    private PreceptorAssignmentDAO preceptorAssignmentDAO;
    // Used only by performDeletions to clear the stored IEN of a timeline event whose FTEE entry
    // was deleted remotely; that lookup takes the institution, the IEN and the parent IEN.
    @Autowired
    StaffAssignmentTimelineEventDAO staffAssignmentTimelineEventDAO;

    @Autowired
    private PreceptorAssignmentService preceptorAssignmentService;

    @Autowired
    private StaffAssignmentService staffAssignmentService;

    @Autowired
    private StaffAssignmentTimelineEventService staffAssignmentTimelineEventService;

    @Autowired
    private TeamDAO teamDAO;

    @Autowired
    private PositionDAO positionDAO;

    // Like the other package-visible DAOs here, this one serves performDeletions, which clears the
    // local IEN after each remote deletion of its entity kind.
    @Autowired
    TeamStatusTimelineEventDAO teamStatusTimelineEventDAO;

    @Autowired
    StaffAssignmentDAO staffAssignmentDAO;

    @Autowired
    PositionStatusTimelineEventDAO positionStatusTimelineEventDAO;

    @Autowired
    private TeamService teamService;

    @Autowired
    private TeamStatusTimelineEventService teamStatusTimelineService;

    // Builds the remote entity objects (team, histories, assignments, FTEE entries) from local
    // model objects. Each sync step hands it the station time zone and/or station number taken
    // from the context.
    @Autowired
    private VistaObjectFactoryService ofs;

    @Autowired
    private VistaStationDataService vistaStationDataService;

    @Autowired
    private VistaStationDataDAO vistaStationDataDAO;

    @Autowired
    private CommonEventsJMSService commonEventsJMSService;

    // Caps concurrent work per station. performOperation asks it for a task only for versioned
    // requests, treats a null task as a request to retry later, and hands the task back in its
    // finally block.
    @Autowired
    private StationTaskLimiter stationTaskLimiter;

    // Source of the distributed per-team lock that keeps two cluster nodes from syncing the same
    // team at once.
    @Autowired
    @Qualifier("pcmmHazelcastInstanceUnattendedOnly")
    protected HazelcastInstance clusterOpsUnattendedOnly;

    // Backs both the read-only sync transaction and the separate transactions that store deferred
    // IENs.
    @Autowired
    @Qualifier("transactionManager")
    protected PlatformTransactionManager tm;

    // When positive, a request that carries a last-sync date is refused with
    // RetryRequestedException if the team's recorded last sync plus this many minutes is still in
    // the future. Example: with a value of 5 and a recorded sync at 10:00, a request at 10:03 gets
    // a retry, while one at 10:06 proceeds. A value of zero turns the check off.
    @Value("${vistaSync.delayIfLastExecutionDateWithinMinutes}")
    private int delayIfLastExecutionDateWithinMinutes = 0;

    // Runs a full, job-logged team sync through performOperation, then records the total wall time
    // in TeamVistaSyncInfoHolder. The time is recorded even when performOperation skips the run
    // and returns null, but not when it throws, because the exception leaves before that point.
    // teamLastVistaSyncDate lets performOperation drop a request that is older than the team's
    // recorded last sync.
    @Override
    public void synchronizeTeam(final long teamId, final int teamVersion, final ZonedDateTime teamLastVistaSyncDate, final Object authToken) throws Exception {
        long start = System.currentTimeMillis();
        performOperation(authToken, teamId, teamVersion, teamLastVistaSyncDate, new SyncOperation() {
            @Override
            public void performSync(SyncContext ctx) throws Exception {
                // Cleared before the run so the error text appended in the catch below covers only
                // RPC calls made during this sync.
                RpcInvocationErrorInfoHolder.reset();
                try {
                    // performOperation copied this flag into the context from the station data
                    // row. The Mailman handler is registered before SyncTimeLogger.
                    if (ctx.getTriggerMailmanNotifications()) {
                        ctx.registerListener(new PatientAssignmentMailmanHandler(ctx, pcmmService, jobExecutionResultItemService));
                    }
                    ctx.registerListener(new SyncTimeLogger(ctx));
                    // Makes every remote write and fills the context's deletion and IEN queues,
                    // which performOperation works through after this method returns.
                    VistaTeam vistaTeam = syncTeamGraph(ctx);
                    // printTeamGraph is handed pcmmService and the auth token, so it is called
                    // only when debug logging is on.
                    if (log.isDebugEnabled()) {
                        log.debug(VistaUtil.printTeamGraph(pcmmService, ctx.getStationNumber(), ctx.getAuthToken(), vistaTeam));
                    }
                } catch (Throwable t) {
                    // Catches everything only to add the collected RPC error details to the debug
                    // log, then rethrows the same throwable, so performOperation's own handling is
                    // unchanged.
                    StringBuilder sb = new StringBuilder(t.toString()).append("\n");
                    sb.append(RpcInvocationErrorInfoHolder.asString());
                    log.debug(sb.toString());
                    throw t;
                }
            }

            @Override
            public boolean isJobLogged() {
                return true;
            }
        });

        if (log.isDebugEnabled()) {
            log.debug("VistaSync TOTAL TIME {}", DurationFormatUtils.formatDurationHMS(System.currentTimeMillis() - start));
        }

        TeamVistaSyncInfoHolder.put("01:Total run time", String.valueOf(System.currentTimeMillis() - start));
    }

    // Shared driver for both sync and delete. It returns the context after a completed run, and
    // null when the team has no institution, the request is older than the team's last sync, or
    // the station is disabled or an EHR station. It throws RetryRequestedException when the caller
    // should try again: inside the delay window, when the lock is held elsewhere, when no station
    // task slot is free, or when the run was aborted. The thread name is restored on every exit.
    private SyncContext performOperation(Object authToken, long teamId, int teamVersion, ZonedDateTime teamLastSyncDate, SyncOperation op) throws Exception {
        JobExecutionType type = jobExecutionTypeDAO.findByCode(JobExecutionType.JobExecutionTypeValue.VISTA_SYNC.getCode());
        // Set just before the queued IEN writes are tried on the normal path, so the generic
        // Exception handler below does not run them a second time.
        boolean deferredDBOperationsAttempted = false;
        SyncContext syncContext = new SyncContext(authToken);
        syncContext.setStartTime(ZonedDateTime.now());
        // The thread is renamed for the run to tag its log lines, and the outermost finally
        // restores this name.
        String oldName = Thread.currentThread().getName();
        SyncContext context;
        try {
            List<Institution> institutions = institutionDAO.findByCriteria(teamId);
            // An empty list means no institution can be tied to the team, so the run is skipped
            // with null rather than failing.
            if (institutions.isEmpty()) {
                log.error("Exiting VistaSync process since the institution for team {} could not be determined", teamId);
                return null;
            }
            Team team = teamDAO.findByPrimaryKey(teamId);
            // Both dates must be known for either check to apply. If the recorded last sync is
            // later than the date the request carried, a newer sync has already run and this
            // request is dropped. Example: a request carrying 10:00 against a team showing 10:05
            // returns null. deleteTeam passes null, so it never reaches these checks.
            if (teamLastSyncDate != null && team.getLastVistaSyncDate() != null) {
                if (team.getLastVistaSyncDate().isAfter(teamLastSyncDate)) {
                    return null;
                }
                // Example: with a 5-minute window and a last sync at 10:00, now plus nothing past
                // 10:05 means a retry is requested.
                if (delayIfLastExecutionDateWithinMinutes > 0
                        && team.getLastVistaSyncDate().plusMinutes(delayIfLastExecutionDateWithinMinutes)
                            .isAfter(ZonedDateTime.now())) {
                    throw new RetryRequestedException();
                }
            }
            // Only the first institution found is used for the thread name, the station data and
            // the job result.
            Institution institution = institutions.get(0);
            // Example: team 42, version 3 gives "<millis>_VISTA_SYNC_42_3_<sta3n>".
            Thread.currentThread()
                    .setName(System.currentTimeMillis() + "_VISTA_SYNC_" + teamId + "_" + teamVersion + "_"
                            + institution.getSta3n());
            // Station settings are read, or created, by station number. Disabled or EHR stations
            // end the run here, before any lock is taken.
            VistaStationData vsd = vistaStationDataService.getOrCreateByStation(institution.getStationNumber());
            if (!vsd.isVistaSyncProcessEnabled() || vsd.isSearchEHR()) {
                log.debug(
                        "Exiting VistaSync process - either it's not enabled for station {} in the DB or this is an EHR station",
                        institution.getStationNumber());
                return null;
            }

            // These three values feed every entity built later: the time zone for dates, the
            // transition date for patient assignment filtering, and the station number for remote
            // calls.
            syncContext.setStationTimeZone(vsd.getTimeZone());
            syncContext.setStationTransitionDate(vsd.getTransitionDate());
            syncContext.setStationNumber(institution.getStationNumber());

            // The Mailman flag comes from a second lookup by sta3n through the DAO, not from the
            // row just loaded.
            VistaStationData vsData = vistaStationDataDAO.findByStationNumber(institution.getSta3n());
            syncContext.setTriggerMailmanNotifications(vsData.isTriggerMailmanNotificationsEnabled());

            // There is one lock per team id across the cluster. tryLock does not wait, so a sync
            // already running for this team turns this request into a retry instead of blocking
            // it.
            Lock vistaSyncLock = clusterOpsUnattendedOnly.getLock(ClusterLockType.VISTA_SYNC.getLockName(teamId));

            if (!vistaSyncLock.tryLock()) {
                throw new RetryRequestedException();
            }

            StationTaskLimiter.StationTask task = null;
            JobExecutionResult result = null;
            try {
                // A version of -1 bypasses the station task limiter; the same -1 is later passed
                // to findByCriteria as a null version.
                if (teamVersion != -1) {
                    task = stationTaskLimiter.startTask(vsd.getStationNumber(), teamId,
                            StationTaskLimiter.LimitedTaskType.VISTA_SYNC);
                    // Null means the station has no free slot. The lock taken above is still
                    // released by the finally below.
                    if (task == null) {
                        throw new RetryRequestedException();
                    }
                }

                // create persistent result
                if (op.isJobLogged()) {
                    // Saved before the work starts so that item results written during the run can
                    // point to it. The finally below either sets its end date or removes it if it
                    // stayed empty.
                    result = new JobExecutionResult(type, null, syncContext.getStartTime());
                    result.setReferenceInstitutionAndSta3n(institution);
                    result = jobExecutionResultService.saveOrUpdate(result);
                    syncContext.setJobExecutionResult(result);
                }

                // A new read-only transaction, independent of any caller transaction such as the
                // one deleteTeam opens. Local IEN writes are not made here; they are queued and
                // applied after this transaction ends.
                TransactionTemplate tt = getTransactionTemplateForVistaOperations();

                Object executionResult = tt.execute(new TransactionCallback<Object>() {
                    @Override
                    public Object doInTransaction(TransactionStatus ts) {
                        try {
                            // Reloads the team by id and version (null for -1) together with its
                            // institution association. If nothing matches, null is returned, so
                            // the last-sync stamp further down is skipped.
                            List<Team> teams = teamDAO.findByCriteria(teamId,
                                    (teamVersion == -1) ? null : teamVersion, null, null, null, false,
                                    null, null, null, null,
                                    new QueryCustomization(TeamAssociationFieldType.INSTITUTION));

                            if (teams.isEmpty()) {
                                log.warn("Team with ID {}, version {} and validationNeeded = false was not found; ignoring VistaSync request. ", teamId, teamVersion);
                                return null;
                            }

                            Team team = teams.get(0);
                            syncContext.setTeam(team);

                            // Remote writes made here stay in place even if this transaction is
                            // rolled back.
                            op.performSync(syncContext);

                            // Set only when the operation returns normally. It gates both the
                            // remote deletions and the end time in the finally below.
                            syncContext.setSyncFinished(true);

                            return true;

                        } catch (Exception e) {
                            // Marks the transaction for rollback and wraps the cause in a plain
                            // RuntimeException. The failure therefore leaves through the outer
                            // RuntimeException handler, which logs and rethrows without running
                            // the queued IEN writes.
                            ts.setRollbackOnly();
                            log.error(
                                    StringUtils.sanitizeLogMessage(
                                            "Rollback error while performing vista sync operation for team/station (operations related to completed VistA updates will not be rolled back):"
                                                    + syncContext.getTeam().getId() + "/"
                                                    + syncContext.getStationNumber(),
                                            true),
                                    e);

                            throw new RuntimeException(e);

                        } finally {
                            // Runs on every exit from the callback, including failures. It always
                            // records an item titled "Cleaned duplicates" and performs the queued
                            // remote deletions only when the sync finished. A deletion error is
                            // swallowed: the item is marked failed and "09:performDeletions" is
                            // set to "failure", while the callback's own result or exception is
                            // unaffected.
                            long startTime = System.currentTimeMillis();
                            JobExecutionResultItem ri = null;
                            try {
                                ri = jobExecutionResultItemService.saveItemResultInNewTransactionWithTryCatch(syncContext.getJobExecutionResult(), ZonedDateTime.now(), null, false, null, syncContext.getTeam(), null, "Cleaned duplicates", null);

                                if (syncContext.isSyncFinished()) {
                                    performDeletions(syncContext);
                                }

                                if (syncContext.isSyncFinished()) {
                                    syncContext.setEndTime(ZonedDateTime.now());
                                }

                                TeamVistaSyncInfoHolder.put("09:performDeletions", "success");
                                jobExecutionResultItemService.updateEndTimeOfItemResultInNewTransactionWithTryCatch(ri, ZonedDateTime.now(), true, null);
                            } catch (Exception e1) {
                                TeamVistaSyncInfoHolder.put("09:performDeletions", "failure");
                                jobExecutionResultItemService.updateEndTimeOfItemResultInNewTransactionWithTryCatch(ri, ZonedDateTime.now(), false, null);
                            } finally {
                                long endTime = System.currentTimeMillis();
                                TeamVistaSyncInfoHolder.put("10:performDeletions time",
                                        String.valueOf(endTime - startTime));
                            }
                        }
                    }
                });

                // From here on, the generic Exception handler treats the queued IEN writes as
                // already tried.
                deferredDBOperationsAttempted = true;
                long startTime = System.currentTimeMillis();
                JobExecutionResultItem ri = null;

                // Each queued write runs in its own transaction. An error escaping here marks the
                // "Saving IENs" item failed but does not stop the run.
                try {
                    ri = jobExecutionResultItemService.saveItemResultInNewTransactionWithTryCatch(syncContext.getJobExecutionResult(), ZonedDateTime.now(), null, false, null, syncContext.getTeam(), null, "Saving IENs", null);

                    // update ien's where needed
                    performDeferredDBOperations(syncContext);

                    jobExecutionResultItemService.updateEndTimeOfItemResultInNewTransactionWithTryCatch(ri, ZonedDateTime.now(), true, null);
                } catch (Exception e) {
                    jobExecutionResultItemService.updateEndTimeOfItemResultInNewTransactionWithTryCatch(ri, ZonedDateTime.now(), false, null);
                } finally {
                    long endTime = System.currentTimeMillis();
                    TeamVistaSyncInfoHolder.put("11:performDeferredDBOperations time", String.valueOf(endTime - startTime));
                }

                // Checked only after the IEN writes, so that IENs gathered before the abort,
                // including a queued team IEN, are stored before the retry is requested.
                if (syncContext.isAborted()) {
                    throw new RetryRequestedException();
                }

                // Null means the team was not found inside the callback. For a completed run, the
                // current time is passed to updateFieldsWithoutVersionIncrement.
                if (executionResult != null) {
                    teamService.updateFieldsWithoutVersionIncrement(teamId, ZonedDateTime.now(), null);
                }

                context = syncContext;
            } finally {

                // Errors while returning the task slot or releasing the lock are discarded. This
                // way they neither replace an exception already leaving the block nor skip closing
                // the job result.
                try {
                    if (task != null) {
                        stationTaskLimiter.taskCompleted(task);
                    }

                    vistaSyncLock.unlock();
                } catch (Throwable e) {
                }

                // Only a result that was actually saved, and so has an id, is closed; a failure
                // while closing it is also discarded.
                if (result != null && result.getId() != null) {
                    try {
                        jobExecutionResultService.setEndDateOrRemoveIfEmpty(result.getId());
                    } catch (Throwable t) {
                    }
                }
            }
        } catch (RetryRequestedException retryRequest) {
            // Retry requests pass through without being logged as errors and without a failure job
            // entry.
            throw retryRequest;
        } catch (RuntimeException runtimeError) {
            // This handler also receives sync failures that were wrapped inside the transaction
            // callback.
            log.error("There was an runtime ecxeption while attempting to sync team id " + teamId + " with VistA: ",
                    runtimeError);
            throw runtimeError;
        } catch (Exception error) {
            // Checked exceptions raised outside the transaction callback land here. The queued IEN
            // writes are tried once more if the normal path never reached them, so IENs already
            // created remotely are stored locally.
            JobExecutionResultItem ri = null;
            try {
                if (!deferredDBOperationsAttempted) {
                    ri = jobExecutionResultItemService.saveItemResultInNewTransactionWithTryCatch(syncContext.getJobExecutionResult(), ZonedDateTime.now(), null, false, null, syncContext.getTeam(), null, "Saving IENs", null);

                    // update ien's where needed
                    performDeferredDBOperations(syncContext);
                    jobExecutionResultItemService.updateEndTimeOfItemResultInNewTransactionWithTryCatch(ri, ZonedDateTime.now(), true, null);
                }
            } catch (Throwable t) {
                log.error(
                        "Tried to run deferred DB operations in error handler but encountered an exception; some IENs may not have been saved back to PCMM DB:",
                        t);
                jobExecutionResultItemService.updateEndTimeOfItemResultInNewTransactionWithTryCatch(ri, ZonedDateTime.now(), false, null);
            }

            log.error("There was an error while attempting to sync team id " + teamId + " with VistA: ", error);

            try {
                // write background job log entry
                if (op.isJobLogged()) {
                    // Saves a fresh result holding a single failed item that refers to the team,
                    // separate from any result created before the run. Errors while writing it are
                    // logged and swallowed, so the original exception is what propagates.
                    JobExecutionResult result = new JobExecutionResult(type, null, ZonedDateTime.now());
                    JobExecutionResultItem resultItem = new JobExecutionResultItem(result.getStartTime());
                    resultItem.setEndTime(ZonedDateTime.now());
                    resultItem.setItemSuccessful(false);
                    resultItem.setStatusException(error);

                    Team team = teamDAO.findRequiredByPrimaryKey(teamId);
                    resultItem.setReferenceTeam(team);
                    result.getJobExecutionResultItems().add(resultItem);
                    resultItem.setJobExecutionResult(result);

                    result = jobExecutionResultService.saveOrUpdate(result);
                }
            } catch (Throwable t) {
                log.error("Couldn't write background job log entry for exception case", t);
            }

            // propagate exception
            throw error;
        } finally {
            Thread.currentThread().setName(oldName);
        }

        return context;
    }

    // Builds a new template on each call over the shared transaction manager, and is protected so
    // a subclass can change the sync transaction settings. REQUIRES_NEW suspends any caller
    // transaction. Unlike the template used for IEN writes, no timeout is set here.
    protected TransactionTemplate getTransactionTemplateForVistaOperations() {
        TransactionTemplate tt = new TransactionTemplate(tm);
        tt.setReadOnly(true);
        tt.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRES_NEW);

        return tt;
    }

    // Deletes one remote record through the entity type's ops; a false return becomes a
    // ServiceException naming the type and the IEN. Every attempt, successful or not, is recorded
    // as an item when the context holds a job result. The exception is rethrown, so inside
    // performDeletions one failed deletion stops all the ones after it.
    private void deleteWithResult(EntityType type, SyncContext ctx, String ien, String optionalParentIen) throws Exception {
        ZonedDateTime start = ZonedDateTime.now();
        Exception ex = null;
        try {
            boolean result = type.ops.deleteInVista(pcmmService, ctx, ien, optionalParentIen);
            if (!result) {
                throw new ServiceException("The " + type.getName() + " could not be deleted: " + ien);
            }
        } catch (Exception e) {
            ex = e;
            throw e;
        } finally {
            boolean itemSuccessful = ex == null;
            if (ctx.getJobExecutionResult() != null) {

                jobExecutionResultItemService.saveItemResultInNewTransactionWithTryCatch(ctx.getJobExecutionResult(), start,
                        ZonedDateTime.now(), itemSuccessful, null, ctx.getTeam(), null,
                        itemSuccessful ? "Deleted " + type.getName() + " with IEN " + ien : "Error", ex);
            }
        }
    }

    // Saves or updates one remote record through the entity type's ops and returns the entity it
    // gives back, which carries the remote IEN. An item is recorded only when that entity reports
    // isLastSetPersisted. Because the flag is read only after a successful call, exceptions
    // propagate without an item. The message says "Created" when the input had no IEN and
    // "Updated" otherwise: a new position returned with IEN 123 gives "Created VistaTeamPosition
    // with IEN 123". FTEE entries also append their parent IEN.
    private <T extends VistaEntity<T>> T saveOrUpdateInVista(EntityType type, SyncContext ctx, T item,
            T optionalVistaEntityForComparison, Patient referencePatient, Position referencePosition) throws Exception {
        ZonedDateTime start = ZonedDateTime.now();
        Exception ex = null;
        VistaEntity<T> result = null;
        boolean updated = false;
        try {
            result = type.ops.saveOrUpdateInVista(pcmmService, ctx, item, optionalVistaEntityForComparison);
            updated = result.isLastSetPersisted();
        } catch (Exception e) {
            ex = e;
            throw e;
        } finally {
            if (updated) {
                boolean itemSuccessful = ex == null;
                String msg = null;
                if (!itemSuccessful) {
                    msg = "Error";
                } else if (result == null) {
                    msg = "Deleted " + item.getClass().getSimpleName() + " with IEN " + item.getIen();
                } else {
                    msg = (item.getIen() != null ? "Updated" : "Created") + " " + item.getClass().getSimpleName()
                            + " with IEN " + result.getIen();
                    if (item.getClass().getName().equals(VistaFteeRecord.class.getName())) {
                        msg += " ->" + ((VistaFteeRecord) item).getParentAssignmentIen();
                    }
                }
                if (ctx.getJobExecutionResult() != null) {
                    ZonedDateTime end = ZonedDateTime.now();

                    try {
                        // Written in its own transaction. If that fails, the same data goes out as
                        // a JMS event carrying ids instead of entities, so the item can still be
                        // created asynchronously.
                        jobExecutionResultItemService.saveItemResultInNewTransaction(ctx.getJobExecutionResult(), start, end,
                                itemSuccessful, referencePatient, ctx.getTeam(), referencePosition, msg, ex);
                    } catch (Exception e) {
                        // fall back to requesting the item creation asynchronously via JMS
                        commonEventsJMSService.sendCreateJobItemEvent(ctx.getJobExecutionResult() == null ? null : ctx.getJobExecutionResult().getId(), start, end,
                                itemSuccessful, (referencePatient==null ? null : referencePatient.getId()),
                                        (ctx.getTeam()==null ? null : ctx.getTeam().getId()),
                                                (referencePosition==null ? null : referencePosition.getId()),
                                                        msg, ex);
                    }
                }
            }
        }

        // Unchecked cast back to the caller's entity type.
        return (T) result;
    }

    // Runs the sync steps in a fixed order: team, team history, positions, patient team and
    // position assignments, then each synced position's history and staff assignment history, and
    // preceptor assignments last. Positions come before the per-position steps because those steps
    // need the saved remote position and its IEN. Each step sits between before and after group
    // listeners, and its duration goes into TeamVistaSyncInfoHolder under a numbered key. An
    // exception skips the after listener but still records the time.
    private VistaTeam syncTeamGraph(SyncContext ctx) throws Exception {
        long startTime = 0, endTime = 0;

        VistaTeam vistaTeam = null;
        try {
            startTime = System.currentTimeMillis();
            ctx.callBeforeGroupListeners(EntityType.TEAM, null);

            vistaTeam = syncTeam(ctx);

            ctx.callAfterGroupListeners(EntityType.TEAM, null);
        } finally {
            endTime = System.currentTimeMillis();
            TeamVistaSyncInfoHolder.put("02:syncTeam time", String.valueOf(endTime - startTime));
        }

        // Aborted means the team's new IEN could not be stored. Nothing below runs, and
        // performOperation turns the abort into a retry after storing the queued IENs.
        if (ctx.isAborted()) {
            return vistaTeam;
        }

        try {
            startTime = System.currentTimeMillis();
            ctx.callBeforeGroupListeners(EntityType.TEAM_HISTORY, vistaTeam.getIen());

            syncTeamHistory(ctx, vistaTeam);

            ctx.callAfterGroupListeners(EntityType.TEAM_HISTORY, vistaTeam.getIen());
        } finally {
            endTime = System.currentTimeMillis();
            TeamVistaSyncInfoHolder.put("03:syncTeamHistory time", String.valueOf(endTime - startTime));
        }

        List<PositionPair> updatedPositions = null;
        try {
            startTime = System.currentTimeMillis();
            ctx.callBeforeGroupListeners(EntityType.POSITION, vistaTeam.getIen());

            updatedPositions = syncPositions(ctx, vistaTeam);

            ctx.callAfterGroupListeners(EntityType.POSITION, vistaTeam.getIen());
        } finally {
            endTime = System.currentTimeMillis();
            TeamVistaSyncInfoHolder.put("04:syncPositions time", String.valueOf(endTime - startTime));
        }

        try {
            startTime = System.currentTimeMillis();
            ctx.callBeforeGroupListeners(EntityType.PATIENT_TEAM_ASSIGNMENT, vistaTeam.getIen());

            syncPatientTeamAndPositionAssignments(ctx, vistaTeam);

            ctx.callAfterGroupListeners(EntityType.PATIENT_TEAM_ASSIGNMENT, vistaTeam.getIen());
        } finally {
            endTime = System.currentTimeMillis();
            TeamVistaSyncInfoHolder.put("05:syncPatientTeamAndPositionAssignments time",
                    String.valueOf(endTime - startTime));
        }

        // There is one entry per team position, in the team's own order, each paired with its
        // saved remote position.
        for (PositionPair entry : updatedPositions) {
            Position position = entry.position;
            VistaTeamPosition vistaTeamPosition = entry.vistaTeamPosition;

            try {
                startTime = System.currentTimeMillis();
                ctx.callBeforeGroupListeners(EntityType.POSITION_HISTORY, vistaTeamPosition.getIen());

                syncPositionHistory(ctx, position, vistaTeamPosition);

                ctx.callAfterGroupListeners(EntityType.POSITION_HISTORY, vistaTeamPosition.getIen());
            } finally {
                endTime = System.currentTimeMillis();
                // The position id is part of the key, so every position keeps its own timing
                // entry.
                TeamVistaSyncInfoHolder.put("06:syncPositionHistory time(positionId:" + entry.position.getId() + ")",
                        String.valueOf(endTime - startTime));
            }

            try {
                startTime = System.currentTimeMillis();
                ctx.callBeforeGroupListeners(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY,
                        vistaTeamPosition.getIen());

                syncStaffPositionAssignmentHistory(ctx, position, vistaTeamPosition);

                ctx.callAfterGroupListeners(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY, vistaTeamPosition.getIen());

            } finally {
                endTime = System.currentTimeMillis();
                TeamVistaSyncInfoHolder.put("07:syncStaffPositionAssignmentHistory time(positionId:"
                        + entry.position.getId() + ")",
                        String.valueOf(endTime - startTime));
            }
        }

        try {
            startTime = System.currentTimeMillis();
            ctx.callBeforeGroupListeners(EntityType.PRECEPTOR_ASSIGNMENT_HISTORY, vistaTeam.getIen());

            syncPreceptorAssignments(ctx, updatedPositions);

            ctx.callAfterGroupListeners(EntityType.PRECEPTOR_ASSIGNMENT_HISTORY, vistaTeam.getIen());
        } finally {
            endTime = System.currentTimeMillis();
            TeamVistaSyncInfoHolder.put("08:syncPreceptorAssignment time", String.valueOf(endTime - startTime));
        }

        return vistaTeam;
    }

    // Makes sure the team's remote record is in place and returns it with its IEN. A team without
    // an IEN is refreshed first, in case another run has stored one meanwhile. The station field
    // is set to the active institution's remote IEN, which throws if the institution is inactive.
    // When the remote side returns an IEN the local team lacks, it is written at once rather than
    // deferred, passing the team's version and version + 1 (e.g. 7 and 8).
    private VistaTeam syncTeam(SyncContext ctx) throws ResourceException, RPCException, VistaStationInactiveException, Exception {
        Team team = ctx.getTeam();
        if (team.getIen() == null) {
            teamDAO.refresh(team); // this might return a team that already has an IEN
        }

        VistaTeam vistaTeam = ofs.buildVistaTeam(team);
        ctx.callBeforeItemListeners(EntityType.TEAM, vistaTeam, team);

        team.getInstitution().getCode();
        vistaTeam.setStation(getActiveVistaInstitutionIen(team));

        vistaTeam = saveOrUpdateInVista(EntityType.TEAM, ctx, vistaTeam, null, null, null);

        // save IEN as old record was previously not found
        final String newIen = vistaTeam.getIen();
        if (newIen != null && team.getIen() == null) {
            try {
                teamDAO.updateIen(team.getId(), newIen, team.getVersion(), team.getVersion() + 1);
                teamDAO.refresh(team); // this might point to a team that already has an IEN
            } catch (Exception e) {
                // we will abort the VistaSync at this point
                ctx.setAborted(true);
                // After the abort flag is set, a refresh shows whether a parallel run already
                // stored an IEN. Only if none was stored is the same write queued for the deferred
                // phase, which runs before performOperation requests the retry.
                teamDAO.refresh(team); // probably already has an IEN that was updated in parallel
                if (team.getIen() == null) {
                    ctx.getDeferredDBOperations().add(new DeferredDBOperation() {
                        @Override
                        public void execute() {
                            teamDAO.updateIen(team.getId(), newIen, team.getVersion(), team.getVersion() + 1);
                            teamDAO.refresh(team);
                        }
                    });
                }
            }
        }

        ctx.callAfterItemListeners(EntityType.TEAM, vistaTeam, team);

        return vistaTeam;
    }

    // Returns the cached remote institution IEN for a station, fetching it on a miss; a station
    // unknown to the remote side raises RPCException. A null IEN from the record is cached but
    // still reads as a miss, so it is fetched again next time.
    protected String getVistaInstitutionIen(String stationNumber) throws ResourceException, RPCException {
        String ien = vistaInstitutionIenMap.get(stationNumber);
        if (ien == null) {
            VistaInstitution vi = pcmmService.getVistaInstitutionRecord(stationNumber, null);
            if (vi == null) {
                throw new RPCException("Station number " + stationNumber + " is unknown to Vista");
            }
            ien = vi.getIen();
            vistaInstitutionIenMap.put(stationNumber, ien);
        }
        return ien;
    }

    // Resolves the institution IEN only for an active institution, keyed by the institution's
    // code. An inactive one raises VistaStationInactiveException before the team record is
    // written.
    protected String getActiveVistaInstitutionIen(Team team)
            throws ResourceException, RPCException, VistaStationInactiveException {
        String ien = null;
        boolean isStationActive = team.getInstitution().isActive();
        String stationNumber = team.getInstitution().getCode();

        if (log.isDebugEnabled()) {
            log.debug("*** VistaSynchronizationServiceImpl.getActiveVistaInstitutionIen() : " + stationNumber
                    + " | Status: " + isStationActive);
        }

        if (isStationActive) {
            ien = getVistaInstitutionIen(stationNumber);
            if (log.isDebugEnabled()) {
                log.debug(
                        "*** VistaSynchronizationServiceImpl.getActiveVistaInstitutionIen()  --> Calling pcmmService.getVistaInstitutionRecord("
                                + stationNumber + ")to retrieve Institution ien=" + ien);
            }
        } else {
            throw new VistaStationInactiveException("** Station number [ " + stationNumber
                    + " ] is inactive. Aborting connection to Vista!");
        }

        return ien;
    }

    // Follows the pattern every child step uses. Existing remote children are fetched and keyed by
    // IEN. Each local event is built with its stored IEN and saved alongside the remote record of
    // that IEN for comparison (null if new or gone). The returned IEN is then set in memory,
    // queued for storage if it changed, and struck from the map, and whatever remains is queued
    // for deletion. Example: the remote side has 5, 6 and 7, and the local events carry 5 and
    // none; the saves return 5 and 8, so 8 is queued for storage and 6 and 7 for deletion.
    private void syncTeamHistory(SyncContext ctx, VistaTeam vistaTeam) throws Exception {
        SortedSet<TeamStatusTimelineEvent> newTeamHistoryEvents = ctx.getTeam().getTimeline();
        Map<String, VistaTeamHistory> existingTeamHistoryEvents = VistaUtil
                .buildIENMap(pcmmService.findTeam_TeamHistoryChildren(ctx.getStationNumber(), ctx.getAuthToken(), vistaTeam));

        for (final TeamStatusTimelineEvent event : newTeamHistoryEvents) {
            VistaTeamHistory vistaEvent = ofs.buildVistaTeamHistory(event, ctx.getStationTimeZone());
            ctx.callBeforeItemListeners(EntityType.TEAM_HISTORY, vistaEvent, event);
            vistaEvent = saveOrUpdateInVista(EntityType.TEAM_HISTORY, ctx, vistaEvent,
                    existingTeamHistoryEvents.get(vistaEvent.getIen()), null, null);

            // A null IEN from the save queues nothing, yet the in-memory IEN is still set to null
            // below.
            final String newIen = vistaEvent.getIen();

            // update ien if needed
            if (newIen != null && !newIen.equals(event.getIen())) {
                ctx.getDeferredDBOperations().add(new DeferredDBOperation() {
                    @Override
                    public void execute() {
                        teamStatusTimelineService.updateIEN(event.getId(), newIen);
                    }
                });
            }
            event.setIen(newIen);
            existingTeamHistoryEvents.remove(newIen);

            ctx.callAfterItemListeners(EntityType.TEAM_HISTORY, vistaEvent, event);
        }

        deleteTeamHistoryItems(ctx, existingTeamHistoryEvents);
    }

    // Queues only; the remote deletion happens in performDeletions once the sync has finished.
    private void deleteTeamHistoryItems(SyncContext ctx, Map<String, VistaTeamHistory> existingTeamHistoryEvents)
            throws Exception {
        deleteChildlessVistaObjects(ctx, EntityType.TEAM_HISTORY, existingTeamHistoryEvents);
    }

    /**
     * Synchronize the <code>Position</code>s associated with the
     * <code>Team</code> in the <code>SyncContext</code>.
     *
     * @param ctx
     *            - the <code>SyncContext</code>
     *
     * @param vistaTeam
     *            - the <code>VistaTeam</code> which corresponds to the
     *            <code>Team</code> in the <code>SyncContext</code>
     *
     * @return A <code>List<PositionPair></code> which contains the
     *         <code>Position</code> synchronized from the <code>Team</code> in
     *         the <code>SyncContext</code> and their corresponding
     *         <code>VistaTeamPosition</code>s
     * @throws Exception
     *             - Thrown if an exception occurs while trying to persist the
     *             changes
     */
    private List<PositionPair> syncPositions(SyncContext ctx, VistaTeam vistaTeam) throws Exception {
        List<Position> newPositions = ctx.getTeam().getPositions();
        List<PositionPair> newPositionList = new ArrayList<>();
        Map<String, VistaTeamPosition> existingPositions = VistaUtil
                .buildIENMap(pcmmService.findTeam_TeamPositionChildren(ctx.getStationNumber(), ctx.getAuthToken(), vistaTeam));

        for (final Position position : newPositions) {
            VistaTeamPosition vistaTeamPosition = ofs.buildVistaTeamPosition(position, ctx.getStationNumber());
            ctx.callBeforeItemListeners(EntityType.POSITION, vistaTeamPosition, position);
            // Unlike the history steps, no existing remote record is passed for comparison; the
            // local position is the reference recorded on the job item.
            vistaTeamPosition = saveOrUpdateInVista(EntityType.POSITION, ctx, vistaTeamPosition, null, null, position);

            final String newIen = vistaTeamPosition.getIen();

            // update ien if needed
            if (newIen != null && !newIen.equals(position.getIen())) {
                ctx.getDeferredDBOperations().add(new DeferredDBOperation() {
                    @Override
                    public void execute() {
                        positionService.updateIEN(position.getId(), newIen);
                    }
                });
            }

            position.setIen(newIen);
            existingPositions.remove(newIen);
            newPositionList.add(new PositionPair(position, vistaTeamPosition));

            ctx.callAfterItemListeners(EntityType.POSITION, vistaTeamPosition, position);
        }

        // Removed positions are queued together with all of their remote children.
        deletePositions(ctx, existingPositions);

        return newPositionList;
    }

    // Queues each leftover remote position for deletion together with its children: preceptor and
    // preceptee history, staff assignment history, position history and patient position
    // assignments. These children are fetched from the remote side for each position. A position
    // already queued is skipped, which saves those fetches. The per-type deletion maps come from
    // the context and are used without null checks, so the context must supply one for every type.
    private void deletePositions(SyncContext ctx, Map<String, VistaTeamPosition> existingPositions) throws Exception {
        Map<String, VistaEntity<?>> positionDeletions = ctx.getDeferredVistaDeletions().get(EntityType.POSITION);

        for (String ien : existingPositions.keySet()) {
            // INFO: check if the position was already added for deletion
            if (positionDeletions.containsKey(ien)) {
                continue;
            }

            VistaTeamPosition teamPosition = existingPositions.get(ien);

            // children of VistaTeamPosition
            Map<String, VistaPreceptorAssignmentHistory> preceptorAssignmentHistoryChildren = VistaUtil.buildIENMap(
                    pcmmService.findTeamPosition_PreceptorAssignmentHistoryChildren(ctx.getStationNumber(), ctx.getAuthToken(), teamPosition));

            deletePreceptorAssignmentHistoryItems(ctx, preceptorAssignmentHistoryChildren);

            Map<String, VistaPreceptorAssignmentHistory> precepteeAssignmentHistoryChildren = VistaUtil.buildIENMap(
                    pcmmService.findTeamPosition_PrecepteeAssignmentHistoryChildren(ctx.getStationNumber(), ctx.getAuthToken(), teamPosition));

            deletePreceptorAssignmentHistoryItems(ctx, precepteeAssignmentHistoryChildren);

            Map<String, VistaPositionAssignmentHistory> positionAssignmentHistoryChildren = VistaUtil.buildIENMap(
                    pcmmService.findTeamPosition_PositionAssignmentHistoryChildren(ctx.getStationNumber(), ctx.getAuthToken(), teamPosition));

            deleteStaffPositionAssignmentHistoryItems(ctx, positionAssignmentHistoryChildren);

            Map<String, VistaTeamPositionHistory> historyChildren = VistaUtil.buildIENMap(
                    pcmmService.findTeamPosition_TeamPositionHistoryChildren(ctx.getStationNumber(), ctx.getAuthToken(), teamPosition));

            deletePositionHistoryItems(ctx, historyChildren);

            Map<String, VistaTeamPositionAssignment> teamPositionAssignmentChildren = VistaUtil
                    .buildIENMap(pcmmService.findTeamPosition_TeamPositionAssignmentChildren(ctx.getStationNumber(), ctx.getAuthToken(), teamPosition));

            deletePatientPositionAssignments(ctx, teamPositionAssignmentChildren);

            // The position is queued after its children, although the actual deletion order is
            // fixed by entity type in performDeletions.
            positionDeletions.put(ien, teamPosition);
        }
    }

    /**
     * Synchronize the <code>Position</code>'s <code>PositionHistory</code>
     * associated with the <code>VistaTeamPosition</code>
     *
     * @param ctx
     *            - the <code>SyncContext</code>
     *
     * @param position
     *            - the <code>Position</code> which has the
     *            <code>PositionHistory</code>
     *
     * @param vistaTeamPosition
     *            - the <code>VistaTeamPosition</code> which is the parent for
     *            the <code>PositionHistory</code>
     * @throws Exception
     *             Thrown if an exception occurs while trying to persist the
     *             changes
     */
    private void syncPositionHistory(SyncContext ctx, Position position, VistaTeamPosition vistaTeamPosition)
            throws Exception {
        SortedSet<PositionStatusTimelineEvent> newPositionHistory = position.getTimeline();
        Map<String, VistaTeamPositionHistory> existingPositionHistory = VistaUtil.buildIENMap(
                pcmmService.findTeamPosition_TeamPositionHistoryChildren(ctx.getStationNumber(), ctx.getAuthToken(), vistaTeamPosition));

        for (final PositionStatusTimelineEvent event : newPositionHistory) {
            VistaTeamPositionHistory vistaTeamPositionHistory = ofs.buildVistaTeamPositionHistory(event,
                    ctx.getStationTimeZone());
            ctx.callBeforeItemListeners(EntityType.POSITION_HISTORY, vistaTeamPositionHistory, event);
            // Same pattern as team history; the event's position is the reference recorded on the
            // job item.
            vistaTeamPositionHistory = saveOrUpdateInVista(EntityType.POSITION_HISTORY, ctx, vistaTeamPositionHistory,
                    existingPositionHistory.get(vistaTeamPositionHistory.getIen()), null, event.getPosition());

            final String newIen = vistaTeamPositionHistory.getIen();

            // update ien if necessary
            if (newIen != null && !newIen.equals(event.getIen())) {
                ctx.getDeferredDBOperations().add(new DeferredDBOperation() {
                    @Override
                    public void execute() {
                        positionStatusTimelineService.updateIEN(event.getId(), newIen);
                    }
                });
            }

            event.setIen(newIen);
            existingPositionHistory.remove(newIen);

            ctx.callAfterItemListeners(EntityType.POSITION_HISTORY, vistaTeamPositionHistory, event);
        }

        deletePositionHistoryItems(ctx, existingPositionHistory);
    }

    private void deletePositionHistoryItems(SyncContext ctx,
            Map<String, VistaTeamPositionHistory> existingPositionHistory) throws Exception {
        deleteChildlessVistaObjects(ctx, EntityType.POSITION_HISTORY, existingPositionHistory);
    }

    /**
     * Synchronizes the <code>PatientAssignment</code>(s) of the
     * <code>Team</code> in the supplied <code>SyncContext</code> as well as the
     * <code>TeamPositionAssignment</code>(s) associated with them.
     *
     * @param ctx
     *            - The <code>SyncContext</code> containing data that is
     *            necessary for synchronization
     * @param vistaTeam
     *            - The <code>VistaTeam</code> instance that is the parent of
     *            the <code>Patient</code> <code>Position</code> assignment
     *            information in the <code>SyncContext</code>
     *
     * @return The <code>Map<PatientAssignment, VistaPatient></code> that
     *         contains the <code>PatientAssignment</code> information that was
     *         synchronized
     * @throws Exception
     *             Thrown if an exception occurs while trying to persist the
     *             changes
     */
    private Map<PatientAssignment, VistaPatient> syncPatientTeamAndPositionAssignments(SyncContext ctx,
            VistaTeam vistaTeam) throws Exception {
        // Local assignments for this team and station, each paired with the patient's remote
        // record, whose DFN is used to build the remote assignment.
        Map<PatientAssignment, VistaPatient> newPatientAssignments = patientAssignmentDAO
                .findForVistaUpdate(ctx.getTeam().getId(), ctx.getStationNumber());
        
        Map<String, VistaPatientTeamAssignment> existingPatientAssignments = VistaUtil.buildIENMap(
                pcmmService.findTeam_PatientTeamAssignmentChildren(ctx.getStationNumber(), ctx.getAuthToken(), vistaTeam));

        for (final Map.Entry<PatientAssignment, VistaPatient> entry : newPatientAssignments.entrySet()) {
            final PatientAssignment pa = entry.getKey();
            final VistaPatient patient = entry.getValue();

            String code = pa.getAssignmentStatus().getCode();

            // skip saving pending & canceled records that start after the station transition date
            if (PatientAssignmentStatus.PatientAssignmentStatusType.PENDING.getCode().equals(code)
                    || PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED.getCode().equals(code)) {
                // Example: with a transition date of March 1, a pending assignment starting March
                // 5 is skipped and one starting February 20 is synced. A skipped assignment's IEN
                // is never struck from the remote map, so a remote record still carrying that IEN
                // is queued for deletion.
                if (pa.getStartDate().isAfter(ctx.getStationTransitionDate())) {
                    continue;
                }
            }

            VistaPatientTeamAssignment pta = ofs.buildVistaPatientTeamAssignment(pa, patient.getDfn(),
                    ctx.getStationTimeZone(), ctx.getStationNumber(), ctx.getStationTransitionDate());
            ctx.callBeforeItemListeners(EntityType.PATIENT_TEAM_ASSIGNMENT, pta, pa);
            pta = saveOrUpdateInVista(EntityType.PATIENT_TEAM_ASSIGNMENT, ctx, pta,
                    existingPatientAssignments.get(pta.getIen()), pa.getPatient(), null);

            final String newIen = pta.getIen();

            // update ien if necessary
            if (newIen != null && !newIen.equals(pa.getIen())) {
                ctx.getDeferredDBOperations().add(new DeferredDBOperation() {
                    @Override
                    public void execute() {
                        patientAssignmentService.updateIEN(pa.getId(), newIen);
                    }
                });
            }

            pa.setIen(newIen);
            existingPatientAssignments.remove(newIen);

            // Position assignments are synced per patient team assignment, between group listeners
            // keyed by the new IEN, and nested inside this assignment's item listeners.
            ctx.callBeforeGroupListeners(EntityType.PATIENT_POSITION_ASSIGNMENT, pta.getIen());
            syncPatientPositionAssignmentsForPatientTeamAssignment(ctx, pa, pta);
            ctx.callAfterGroupListeners(EntityType.PATIENT_POSITION_ASSIGNMENT, pta.getIen());

            ctx.callAfterItemListeners(EntityType.PATIENT_TEAM_ASSIGNMENT, pta, pa);
        }

        // This also queues the position assignments found under each removed patient team
        // assignment.
        deletePatientTeamAssignments(ctx, existingPatientAssignments);

        return newPatientAssignments;
    }

    // For each leftover remote patient team assignment not already queued, fetches and queues its
    // position assignment children, then queues the assignment itself.
    private void deletePatientTeamAssignments(SyncContext ctx,
            Map<String, VistaPatientTeamAssignment> existingPositionHistory) throws Exception {
        Map<String, VistaEntity<?>> deletionMap = ctx.getDeferredVistaDeletions()
                .get(EntityType.PATIENT_TEAM_ASSIGNMENT);
        for (String ien : existingPositionHistory.keySet()) {

            if (deletionMap.containsKey(ien)) {
                continue;
            }

            VistaPatientTeamAssignment historyItem = existingPositionHistory.get(ien);

            // children
            Map<String, VistaTeamPositionAssignment> historyChildren = VistaUtil.buildIENMap(pcmmService
                    .findPatientTeamAssignment_TeamPositionAssignmentChildren(ctx.getStationNumber(), ctx.getAuthToken(), historyItem));
            deletePatientPositionAssignments(ctx, historyChildren);

            deletionMap.put(ien, historyItem);
        }
    }

    /**
     * Synchronize the <code>TeamPositionAssignments</code>(s) associated with
     * the <code>PatientAssignment</code>
     *
     * @param ctx
     *            - the <code>SyncContext</code>
     * @param tpa
     *            - the <code>PatientAssignment</code>
     * @param vpta
     *            - the <code>VistaPatientTeamAssignment</code>
     * @throws Exception
     *             - Thrown if an exception occurs while trying to persist the
     *             changes
     */
    private void syncPatientPositionAssignmentsForPatientTeamAssignment(SyncContext ctx, PatientAssignment tpa,
            VistaPatientTeamAssignment vpta) throws Exception {
        // Existing position assignments are read from under this patient team assignment's remote
        // record, so the leftovers here belong only to this parent.
        Map<String, VistaTeamPositionAssignment> existingPatientPositionAssignments = VistaUtil.buildIENMap(
                pcmmService.findPatientTeamAssignment_TeamPositionAssignmentChildren(ctx.getStationNumber(), ctx.getAuthToken(), vpta));

        for (final PatientPositionAssignment positionAssignment : tpa.getAssociatedPositions()) {
            // do not save pending or canceled records
            PatientAssignmentStatus.PatientAssignmentStatusType statusType = tpa.getAssignmentStatus().getLookupType();

            // The status tested is the parent assignment's. For a pending or canceled parent (one
            // that starts on or before the transition date), every position assignment is skipped,
            // and all of its existing remote children end up queued for deletion.
            if (PatientAssignmentStatus.PatientAssignmentStatusType.PENDING == statusType
                    || PatientAssignmentStatus.PatientAssignmentStatusType.CANCELED == statusType) {
                continue;
            }

            VistaTeamPositionAssignment teamPosAssn = ofs.buildVistaTeamPositionAssignment(positionAssignment,
                    ctx.getStationTimeZone(), ctx.getStationNumber(), ctx.getStationTransitionDate());

            // Without a parent reference there is no remote patient team assignment to attach to,
            // so the item is skipped with a warning. Its IEN stays in the map, so a remote record
            // with that IEN is queued for deletion.
            if (teamPosAssn.getPatientTeamAssignment() == null) {
                log.warn("Couldn't save a {} for patient {} because it doesn't have a valid parent {}. "
                        + "The patient may not have been imported from Vista and thus no parent {} was previously saved, "
                        + "which is needed in order to save the {}.", 
                        new Object[] {
                                VistaTeamPositionAssignment.class.getSimpleName(),
                                tpa.getPatient().getDisplayName(),
                                VistaPatientTeamAssignment.class.getSimpleName(),
                                VistaPatientTeamAssignment.class.getSimpleName(),
                                VistaTeamPositionAssignment.class.getSimpleName()
                        });
                continue;
            }

            ctx.callBeforeItemListeners(EntityType.PATIENT_POSITION_ASSIGNMENT, teamPosAssn, positionAssignment);
            // Both the patient and the position are recorded on the job item.
            teamPosAssn = saveOrUpdateInVista(EntityType.PATIENT_POSITION_ASSIGNMENT, ctx, teamPosAssn,
                    existingPatientPositionAssignments.get(teamPosAssn.getIen()), tpa.getPatient(),
                    positionAssignment.getPosition());

            final String newIen = teamPosAssn.getIen();

            // update ien if necessary
            if (newIen != null && !newIen.equals(positionAssignment.getIen())) {
                ctx.getDeferredDBOperations().add(new DeferredDBOperation() {
                    @Override
                    public void execute() {
                        patientPositionAssignmentService.updateIEN(positionAssignment.getId(), newIen);
                    }
                });
            }

            positionAssignment.setIen(newIen);
            existingPatientPositionAssignments.remove(newIen);

            ctx.callAfterItemListeners(EntityType.PATIENT_POSITION_ASSIGNMENT, teamPosAssn, positionAssignment);
        }

        deletePatientPositionAssignments(ctx, existingPatientPositionAssignments);
    }

    private void deletePatientPositionAssignments(SyncContext ctx,
            Map<String, VistaTeamPositionAssignment> existingPatientPositionAssignments) throws Exception {
        deleteChildlessVistaObjects(ctx, EntityType.PATIENT_POSITION_ASSIGNMENT, existingPatientPositionAssignments);
    }

    /**
     * Synchronize the <code>StaffTimeline</code> associated with the
     * <code>Position</code>. The <code>VistaPositionAssignmentHistory</code>
     * instances are obtained from the appropriate VistA fields based on the
     * associated <code>StaffAssignment</code>'s date field values.
     *
     * NOTE: existing <code>VistaPositionAssignmentHistory</code> instances in
     * VistA that do not correspond to any of the <code>StaffAssignment</code>s
     * are deleted from VistA.
     *
     * @param ctx
     *            - the <code>SyncContext</code>
     *
     * @param position
     *            - the <code>Position</code> which has the 'staff timeline' to
     *            synchronize
     *
     * @param vistaTeamPosition
     *            - the <code>VistaTeamPosition</code> which is the parent for
     *            the VistA fields from which to obtain the
     *            <code>StaffTimeline</code>
     * @throws Exception
     *             Thrown if an exception occurs while trying to persist the
     *             changes
     */
    private void syncStaffPositionAssignmentHistory(SyncContext ctx, Position position,
            VistaTeamPosition vistaTeamPosition) throws Exception {
        // existing VistaPositionAssignmentHistory entries; the ones left over are deleted
        Map<String, VistaPositionAssignmentHistory> existingVistaEntries = VistaUtil.buildIENMap(pcmmService
                .findTeamPosition_PositionAssignmentHistoryChildren(ctx.getStationNumber(), ctx.getAuthToken(), vistaTeamPosition));

        // Inactive assignments are kept before active ones, and active assignments whose
        // start IEN is lower than the highest IEN of any inactive assignment get their
        // IENs cleared so that they are saved again.
        List<StaffAssignment> staffList = new ArrayList<>(position.getStaffTimeline());

        // Start and end IENs are collected here and compared with the stored ones only after every
        // remote write for the position is done.
        Map<StaffAssignment, String> startIensToSave = new HashMap<>();
        Map<StaffAssignment, String> endIensToSave = new HashMap<>();

        // Must run before the loop because it reorders staffList and may clear IENs. An assignment
        // whose IEN was cleared is saved under a new remote IEN, while its old remote record,
        // still in existingVistaEntries, ends up queued for deletion.
        updateIENsForChronologicalOrderIfNecessary(existingVistaEntries, staffList);

        ListIterator<StaffAssignment> it = staffList.listIterator();

        while (it.hasNext()) {
            StaffAssignment staffAssignment = it.next();

            // building VistaPositionAssignmentHistory equivalent
            String staffAssignmentIen = processStaffAssignmentAndHistoryEntries(ctx, existingVistaEntries,
                    staffAssignment);

            // processStaffAssignmentAndHistoryEntries writes the start entry and its FTEE entries.
            // A null IEN is not recorded, so it later compares as null against the stored one.
            if (staffAssignmentIen != null) {
                startIensToSave.put(staffAssignment, staffAssignmentIen);
            }

            // an ended assignment also gets an end entry
            ZonedDateTime currentEndDate = staffAssignment.getEndDate();

            // Only ended assignments get a second entry, built with the end flag set. Its IEN is
            // recorded even when null and is struck from the remote map.
            if (currentEndDate != null) {
                VistaPositionAssignmentHistory endEntry = ofs.buildVistaPositionAssignmentHistory(staffAssignment, true,
                        ctx.getStationTimeZone(), ctx.getStationNumber());
                ctx.callBeforeItemListeners(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY, endEntry, staffAssignment);
                endEntry = saveOrUpdateInVista(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY, ctx, endEntry,
                        existingVistaEntries.get(endEntry.getIen()), null, position);
                endIensToSave.put(staffAssignment, endEntry.getIen());

                existingVistaEntries.remove(endEntry.getIen());

                ctx.callAfterItemListeners(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY, endEntry, staffAssignment);
            }
        }

        // save IENs in PCMM DB
        for (final StaffAssignment sa : staffList) {
            // Example: the stored start is "40" and the end null, and the run returned "40" and
            // "41". The end differs, so updateIENs is queued with both values.
            final String startDateIen = startIensToSave.get(sa);
            final String endDateIen = endIensToSave.get(sa);

            boolean startDateIenDifferent = CompareUtil.compare(startDateIen, sa.getStartDateIen()) != 0;
            boolean endDateIenDifferent = CompareUtil.compare(endDateIen, sa.getEndDateIen()) != 0;

            // update IENs if necessary
            if (startDateIenDifferent || endDateIenDifferent) {
                ctx.getDeferredDBOperations().add(new DeferredDBOperation() {
                    @Override
                    public void execute() {
                        staffAssignmentService.updateIENs(sa.getId(), startDateIen, endDateIen);
                    }
                });
            }

            // The in-memory IENs are set whether or not they changed.
            sa.setStartDateIen(startDateIen);
            sa.setEndDateIen(endDateIen);
        }

        // delete remaining 'child' records
        deleteStaffPositionAssignmentHistoryItems(ctx, existingVistaEntries);
    }

    // Makes two passes over staffList. The first finds the highest numeric start or end IEN among
    // ended assignments, clearing any value that does not parse as an int together with that
    // assignment's timeline IENs. The second walks backwards, moving each active assignment that
    // precedes an ended one to the end of the list. It also clears any active start IEN below that
    // maximum or unparsable, and always clears active end IENs. With no ended assignment the
    // maximum stays Integer.MIN_VALUE, so no start IEN is cleared for being low.
    private void updateIENsForChronologicalOrderIfNecessary(Map<String, VistaPositionAssignmentHistory> existingVistaEntries,
            List<StaffAssignment> staffList) {
        // find highest current IEN for any inactive items
        int highestInactiveIEN = Integer.MIN_VALUE;
        for (StaffAssignment sa : staffList) {
            if (sa.getEndDate() == null) {
                continue;
            }

            if (sa.getStartDateIen() != null) {
                try {
                    int ienNum = Integer.parseInt(sa.getStartDateIen());
                    if (ienNum > highestInactiveIEN) {
                        highestInactiveIEN = ienNum;
                    }
                } catch (NumberFormatException e) {
                    // null this, since it's not usable
                    sa.setStartDateIen(null);
                    sa.clearTimelineIENs();
                }
            }

            if (sa.getEndDateIen() != null) {
                try {
                    int ienNum = Integer.parseInt(sa.getEndDateIen());
                    if (ienNum > highestInactiveIEN) {
                        highestInactiveIEN = ienNum;
                    }
                } catch (NumberFormatException e) {
                    sa.setEndDateIen(null);
                    sa.clearTimelineIENs();
                }
            }
        }

        // Set once an ended assignment has been seen; because the walk runs from the end, it means
        // an ended assignment lies later in the list.
        boolean encounteredAnInactiveOne = false;

        // iterate backwards through timeline.
        // as we go, we move all active items to the end of the list.
        //
        // This makes sure that inactive items are
        // always before active items.
        //
        // Active items whose start IEN is lower than the highest
        // inactive IEN get their IENs cleared.

        for (int i = staffList.size() - 1; i >= 0; i--) {
            StaffAssignment sa = staffList.get(i);

            if (sa.getEndDate() != null) {
                // inactive item: its IENs and its position in the list are left unchanged
                encounteredAnInactiveOne = true;
            } else {
                // active item

                // if this is an active item coming later in the list than an inactive one,
                // move it to end of list
                if (i < staffList.size() - 1 && encounteredAnInactiveOne) {
                    // Example: [A1 active, A2 active, X ended] becomes [A1, X, A2] at A2 and then
                    // [X, A2, A1] at A1, so moved actives end up in reverse order. Earlier indices
                    // are untouched by the move, so the backward walk stays valid.
                    sa = staffList.remove(i);
                    staffList.add(sa);
                }

                try {
                    // Example: if the highest ended IEN is 15, an active start IEN of "12" is
                    // cleared, so the assignment's start entry is saved again without an IEN.
                    if (sa.getStartDateIen() != null && Integer.parseInt(sa.getStartDateIen()) < highestInactiveIEN) {
                        sa.setStartDateIen(null);
                        sa.clearTimelineIENs();
                    }
                } catch (NumberFormatException e) {
                    sa.setStartDateIen(null);
                    sa.clearTimelineIENs();
                }

                // active IEN should always be blank
                sa.setEndDateIen(null);
            }
        }
    }

    // Writes one assignment's start entry, then its FTEE entries, and returns the start entry's
    // IEN. FTEE entries are read under that IEN, and each is built from a timeline event and given
    // that IEN as its parent before saving. The changed-IEN check compares against the IEN the
    // built entry carried, not a separately stored field. Leftover FTEE entries are re-keyed as
    // "parent_ien", e.g. "40_3", so entries with equal IENs under different parents stay apart in
    // the shared deletion map.
    private String processStaffAssignmentAndHistoryEntries(final SyncContext ctx,
            Map<String, VistaPositionAssignmentHistory> existingVistaEntries, final StaffAssignment staffAssignment)
            throws Exception {

        VistaPositionAssignmentHistory vistaStaffAssignment = ofs.buildVistaPositionAssignmentHistory(staffAssignment,
                false, ctx.getStationTimeZone(), ctx.getStationNumber());
        ctx.callBeforeItemListeners(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY, vistaStaffAssignment, staffAssignment);
        vistaStaffAssignment = saveOrUpdateInVista(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY, ctx, vistaStaffAssignment,
                existingVistaEntries.get(vistaStaffAssignment.getIen()), null, staffAssignment.getPosition());

        final String staffAssignmentIen = vistaStaffAssignment.getIen();
        existingVistaEntries.remove(staffAssignmentIen);

        ctx.callBeforeGroupListeners(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY_FTEE_ENTRY, vistaStaffAssignment.getIen());
        Map<String, VistaFteeRecord> existingFTEEEntries = VistaUtil.buildIENMap(pcmmService.fteeHistoryReadAll(ctx.getStationNumber(), ctx.getAuthToken(), staffAssignmentIen));
        for (final StaffAssignmentTimelineEvent timelineEvent : staffAssignment.getTimeline()) {
            VistaFteeRecord fteeEntry = ofs.buildVistaPositionAssignmentHistoryFTEEEntry(timelineEvent,
                    ctx.getStationTimeZone(), ctx.getStationNumber());
            ctx.callBeforeItemListeners(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY_FTEE_ENTRY, fteeEntry, timelineEvent);
            fteeEntry.setParentAssignmentIen(staffAssignmentIen);

            String existingFteeEntryIEN = fteeEntry.getIen();
            fteeEntry = saveOrUpdateInVista(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY_FTEE_ENTRY, ctx, fteeEntry,
                    existingFTEEEntries.get(existingFteeEntryIEN), null, null);

            final String newFteeEntryIen = fteeEntry.getIen();
            existingFTEEEntries.remove(newFteeEntryIen);

            // Example: an entry built with no IEN that saves as "7" differs, so updateIEN for its
            // timeline event is queued with "7".
            boolean ienDifferent = CompareUtil.compare(existingFteeEntryIEN, newFteeEntryIen) != 0;

            if (ienDifferent) {
                // if the IEN has changed, then update the IEN in the database
                ctx.getDeferredDBOperations().add(new DeferredDBOperation() {
                    @Override
                    public void execute() {
                        staffAssignmentTimelineEventService.updateIEN(timelineEvent.getId(), newFteeEntryIen);
                    }
                });
            }

            timelineEvent.setIen(newFteeEntryIen);

            ctx.callAfterItemListeners(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY_FTEE_ENTRY, fteeEntry, timelineEvent);
        }

        ctx.callAfterGroupListeners(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY_FTEE_ENTRY, vistaStaffAssignment.getIen());
        // The start entry's after-item listeners run only once all its FTEE entries are done, and
        // before the leftover FTEE entries are queued.
        ctx.callAfterItemListeners(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY, vistaStaffAssignment, staffAssignment);

        Map<String, VistaFteeRecord> updatedFTEEEntries = new HashMap<>();
        for (Map.Entry<String, VistaFteeRecord> entry : existingFTEEEntries.entrySet()) {
            updatedFTEEEntries.put(entry.getValue().getParentAssignmentIen() + "_" + entry.getValue().getIen(), entry.getValue());
        }

        deleteStaffPositionAssignmentHistoryFTEEItems(ctx, updatedFTEEEntries);

        return staffAssignmentIen;
    }

    // Queues only; performDeletions takes the IEN and parent IEN from each record rather than from
    // the key.
    private void deleteStaffPositionAssignmentHistoryFTEEItems(SyncContext ctx, Map<String, VistaFteeRecord> existingFTEEEntries) throws Exception {
        deleteChildlessVistaObjects(ctx, EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY_FTEE_ENTRY, existingFTEEEntries);
    }

    private void deleteStaffPositionAssignmentHistoryItems(SyncContext ctx,
            Map<String, VistaPositionAssignmentHistory> existingStaffPositionAssignments) throws Exception {
        deleteChildlessVistaObjects(ctx, EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY, existingStaffPositionAssignments);
    }

    /**
     * Synchronize the <code>PreceptorAssigment</code>s for the
     * <code>Position</code>s that are part of the <code>Team</code>
     *
     * @param ctx
     *            - the <code>SyncContext</code>
     * @param updatedPositions
     *            - the updated <code>Position</code>(s)
     * @throws Exception
     *             Thrown if an exception occurs while trying to persist the
     *             changes
     */
    private void syncPreceptorAssignments(SyncContext ctx, List<PositionPair> updatedPositions) throws Exception {
        // Preceptor assignments are read for the team through the DAO, not from the team object.
        SortedSet<PreceptorAssignment> preceptorAssignments = preceptorAssignmentDAO.findByTeam(ctx.getTeam().getId());

        // build list of vista assignment history items
        List<VistaPreceptorAssignmentHistory> allPreceptorsForTeam = new ArrayList<>();
        // The preceptor and preceptee histories of every synced position are pooled into one map,
        // so a remote record is matched whichever position it sits under.
        for (PositionPair entry : updatedPositions) {
            List<VistaPreceptorAssignmentHistory> precepteesForPosition = pcmmService
                    .findTeamPosition_PrecepteeAssignmentHistoryChildren(ctx.getStationNumber(), ctx.getAuthToken(), entry.vistaTeamPosition);
            List<VistaPreceptorAssignmentHistory> preceptorsForPosition = pcmmService
                    .findTeamPosition_PreceptorAssignmentHistoryChildren(ctx.getStationNumber(), ctx.getAuthToken(), entry.vistaTeamPosition);

            allPreceptorsForTeam.addAll(precepteesForPosition);
            allPreceptorsForTeam.addAll(preceptorsForPosition);
        }

        // build ien map
        Map<String, VistaPreceptorAssignmentHistory> existingHistoryItems = VistaUtil.buildIENMap(allPreceptorsForTeam);

        for (final PreceptorAssignment pa : preceptorAssignments) {
            // The preceptee's position is the reference recorded on the job items.
            final Position referencePosition = pa.getPreceptee().getPosition();

            VistaPreceptorAssignmentHistory history = ofs.buildVistaPreceptorAssignmentHistory(pa, false,
                    ctx.getStationTimeZone(), ctx.getStationNumber());
            ctx.callBeforeItemListeners(EntityType.PRECEPTOR_ASSIGNMENT_HISTORY, history, pa);
            history = saveOrUpdateInVista(EntityType.PRECEPTOR_ASSIGNMENT_HISTORY, ctx, history,
                    existingHistoryItems.get(history.getIen()), null, referencePosition);

            ctx.callAfterItemListeners(EntityType.PRECEPTOR_ASSIGNMENT_HISTORY, history, pa);

            final String startDateIEN = history.getIen();
            existingHistoryItems.remove(startDateIEN);

            String endDateIEN = null;

            // Only ended assignments get an end entry. For an active one the end IEN stays null: a
            // stored end IEN such as "9" then differs, so updateIENs is queued with a null end,
            // and a remote record 9 still in the map is queued for deletion.
            if (pa.getEndDate() != null) {
                history = ofs.buildVistaPreceptorAssignmentHistory(pa, true, ctx.getStationTimeZone(),
                        ctx.getStationNumber());
                ctx.callBeforeItemListeners(EntityType.PRECEPTOR_ASSIGNMENT_HISTORY, history, pa);
                history = saveOrUpdateInVista(EntityType.PRECEPTOR_ASSIGNMENT_HISTORY, ctx, history,
                        existingHistoryItems.get(history.getIen()), null, referencePosition);

                endDateIEN = history.getIen();
                existingHistoryItems.remove(endDateIEN);

                ctx.callAfterItemListeners(EntityType.PRECEPTOR_ASSIGNMENT_HISTORY, history, pa);
            }

            boolean startDateIenDifferent = CompareUtil.compare(startDateIEN, pa.getStartDateIen()) != 0;
            boolean endDateIenDifferent = CompareUtil.compare(endDateIEN, pa.getEndDateIen()) != 0;

            final String finalEndDateIEN = endDateIEN;

            if (startDateIenDifferent || endDateIenDifferent) {
                ctx.getDeferredDBOperations().add(new DeferredDBOperation() {
                    @Override
                    public void execute() {
                        preceptorAssignmentService.updateIENs(pa.getId(), startDateIEN, finalEndDateIEN);
                    }
                });
            }

            pa.setStartDateIen(startDateIEN);
            pa.setEndDateIen(endDateIEN);
        }

        // Leftovers from the pooled map are queued, which covers removed assignments of every
        // synced position.
        deletePreceptorAssignmentHistoryItems(ctx, existingHistoryItems);
    }

    private void deletePreceptorAssignmentHistoryItems(SyncContext ctx,
            Map<String, VistaPreceptorAssignmentHistory> existingPreceptorAssignments) throws Exception {
        deleteChildlessVistaObjects(ctx, EntityType.PRECEPTOR_ASSIGNMENT_HISTORY, existingPreceptorAssignments);
    }

    // Deletes all remote records of a team without job logging, so no JobExecutionResult is
    // created. No last-sync date is passed, so the stale and delay checks never apply. The inner
    // read-only transaction uses REQUIRES_NEW and therefore does not join the transaction this
    // annotation opens.
    @Override
    @Transactional
    public void deleteTeam(final long teamId, final int teamVersion, final Object authToken) throws Exception {
        performOperation(authToken, teamId, teamVersion, null, new SyncOperation() {
            @Override
            public void performSync(SyncContext ctx) throws Exception {
                deleteTeam(ctx);
            }

            @Override
            public boolean isJobLogged() {
                return false;
            }
        });
    }

    // Queues the team's whole remote tree for deletion: positions with their children, team
    // history, patient team assignments with their position assignments, and finally the team
    // itself under its IEN. Nothing is deleted here; performDeletions does that after
    // performOperation sees the operation finish. The station field is resolved first, so an
    // inactive institution stops the delete before any remote read.
    private void deleteTeam(SyncContext ctx) throws Exception {
        Map<String, VistaEntity<?>> teamDeletions = ctx.getDeferredVistaDeletions().get(EntityType.TEAM);

        VistaTeam vistaTeam = ofs.buildVistaTeam(ctx.getTeam());

        ctx.getTeam().getInstitution().getCode();
        vistaTeam.setStation(getActiveVistaInstitutionIen(ctx.getTeam()));

        Map<String, VistaTeamPosition> historyChildren = VistaUtil
                .buildIENMap(pcmmService.findTeam_TeamPositionChildren(ctx.getStationNumber(), ctx.getAuthToken(), vistaTeam));

        deletePositions(ctx, historyChildren); // this deletes all of the
                                               // position's immediate children

        Map<String, VistaTeamHistory> existingTeamHistoryEvents = VistaUtil
                .buildIENMap(pcmmService.findTeam_TeamHistoryChildren(ctx.getStationNumber(), ctx.getAuthToken(), vistaTeam));

        deleteTeamHistoryItems(ctx, existingTeamHistoryEvents);

        Map<String, VistaPatientTeamAssignment> existingPatientAssignments = VistaUtil.buildIENMap(pcmmService
                .findTeam_PatientTeamAssignmentChildren(ctx.getStationNumber(), ctx.getAuthToken(), vistaTeam));

        deletePatientTeamAssignments(ctx, existingPatientAssignments); // this deletes
                                                                       // all of the patient
                                                                       // team assignment's
                                                                       // immediate children

        teamDeletions.put(vistaTeam.getIen(), vistaTeam);
    }

    // Adds each item to the context's deletion map for its type unless the key is already there,
    // so the first record queued for a key wins. Callers pass maps keyed by IEN, except for FTEE
    // entries, which are keyed by parent and IEN.
    private void deleteChildlessVistaObjects(SyncContext ctx, EntityType entityType,
            Map<String, ? extends VistaEntity<?>> itemsToDelete) throws Exception {
        Map<String, VistaEntity<?>> existingDeletions = ctx.getDeferredVistaDeletions().get(entityType);

        for (String uniqueItemKey : itemsToDelete.keySet()) {
            if (existingDeletions.containsKey(uniqueItemKey)) {
                continue;
            }

            VistaEntity<?> item = itemsToDelete.get(uniqueItemKey);

            existingDeletions.put(uniqueItemKey, item);
        }
    }

    // Deletes every queued remote record, children before parents, and after each one clears the
    // matching IEN in the local table for the station's institution. Each deletion goes through
    // deleteWithResult, so the first failure stops all later ones; performOperation catches it and
    // marks the deletion item failed. Example: for a removed position 20 with history 31, history
    // 31 is deleted and cleared before position 20, because the position-history loop precedes the
    // position loop.
    private void performDeletions(SyncContext ctx) throws Exception {
        Map<EntityType, Map<String, VistaEntity<?>>> deletions = ctx.getDeferredVistaDeletions();

        // The local institution id goes with each IEN into nullifyIen.
        Long institutionId = institutionDAO.findByStationNumber(ctx.getStationNumber()).getId();

        /*
         * Delete from VistA and nullify the IEN in the PCMM DB in the following
         * order: preceptor assignment history items, staff position assignment
         * history FTEE entries, staff position assignment history items, patient
         * position assignments, patient team assignments, position history items,
         * positions, team history items, team.
         */

        for (String item : deletions.get(EntityType.PRECEPTOR_ASSIGNMENT_HISTORY).keySet()) {
            deleteWithResult(EntityType.PRECEPTOR_ASSIGNMENT_HISTORY, ctx, item, null);
            preceptorAssignmentDAO.nullifyIen(institutionId, item);
        }

        // FTEE entries are deleted using the IEN and parent IEN held in each record, since the map
        // key is the combined "parent_ien" form.
        Map<String, VistaEntity<?>> map = deletions.get(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY_FTEE_ENTRY);
        for (Map.Entry<String, VistaEntity<?>> entry : map.entrySet()) {
            VistaFteeRecord record = (VistaFteeRecord) entry.getValue();
            deleteWithResult(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY_FTEE_ENTRY, ctx, record.getIen(), record.getParentAssignmentIen());
            staffAssignmentTimelineEventDAO.nullifyIen(institutionId, record.getIen(), record.getParentAssignmentIen());
        }

        for (String item : deletions.get(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY).keySet()) {
            deleteWithResult(EntityType.STAFF_POSITION_ASSIGNMENT_HISTORY, ctx, item, null);
            staffAssignmentDAO.nullifyIen(institutionId, item);
        }

        for (String item : deletions.get(EntityType.PATIENT_POSITION_ASSIGNMENT).keySet()) {
            deleteWithResult(EntityType.PATIENT_POSITION_ASSIGNMENT, ctx, item, null);
            patientPositionAssignmentDAO.nullifyIen(institutionId, item);
        }

        for (String item : deletions.get(EntityType.PATIENT_TEAM_ASSIGNMENT).keySet()) {
            deleteWithResult(EntityType.PATIENT_TEAM_ASSIGNMENT, ctx, item, null);
            patientAssignmentDAO.nullifyIen(institutionId, item);
        }

        for (String item : deletions.get(EntityType.POSITION_HISTORY).keySet()) {
            deleteWithResult(EntityType.POSITION_HISTORY, ctx, item, null);
            positionStatusTimelineEventDAO.nullifyIen(institutionId, item);
        }

        for (String item : deletions.get(EntityType.POSITION).keySet()) {
            deleteWithResult(EntityType.POSITION, ctx, item, null);
            positionDAO.nullifyIen(institutionId, item);
        }

        for (String item : deletions.get(EntityType.TEAM_HISTORY).keySet()) {
            deleteWithResult(EntityType.TEAM_HISTORY, ctx, item, null);
            teamStatusTimelineEventDAO.nullifyIen(institutionId, item);
        }

        for (String item : deletions.get(EntityType.TEAM).keySet()) {
            deleteWithResult(EntityType.TEAM, ctx, item, null);
            teamDAO.nullifyIen(institutionId, item);
        }

    }

    // Applies the queued local IEN writes in queue order, each in its own new transaction with a
    // 30-second timeout. An operation that throws rolls back only its own transaction and is
    // returned rather than thrown, so one failed write logs a fixed message and the rest still
    // run.
    private void performDeferredDBOperations(SyncContext ctx) throws Exception {
        TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
        transactionTemplate.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRES_NEW);
        transactionTemplate.setTimeout(30); // seconds
        for (final DeferredDBOperation op : ctx.getDeferredDBOperations()) {
            Exception ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
                @Override
                public Exception doInTransaction(TransactionStatus status) {
                    try {
                        op.execute();
                    } catch (Exception e) {
                        status.setRollbackOnly();
                        return e;
                    }
                    return null;
                }
            });
            if (ex != null) {
                log.error("Error performing defered IEN update.");
            }
        }
    }

    // Pairs a local position with the remote position returned by its save, so the per-position
    // steps and the preceptor sync can read remote children by IEN.
    static final class PositionPair {
        public PositionPair(Position position, VistaTeamPosition vistaTeamPosition) {
            super();
            this.position = position;
            this.vistaTeamPosition = vistaTeamPosition;
        }

        Position position;
        VistaTeamPosition vistaTeamPosition;
    }

    // What performOperation runs. performSync executes inside the read-only transaction with the
    // prepared context. isJobLogged decides whether a JobExecutionResult is created and whether
    // the error path writes a failure entry.
    static interface SyncOperation {
        public void performSync(SyncContext ctx) throws Exception;

        public boolean isJobLogged();
    }

    // Per-entity-type remote access, reached as type.ops. saveOrUpdateInVista returns the saved
    // entity with its IEN and isLastSetPersisted flag. deleteInVista returns false for a failed
    // delete, which deleteWithResult turns into an exception; only FTEE deletions pass a parent
    // IEN.
    static interface VistaOps<U extends VistaEntity<U>> {
        U saveOrUpdateInVista(PcmmService pcmmService, SyncContext ctx, U item, U optionalVistaEntityForComparison)
                throws Exception;

        boolean deleteInVista(PcmmService pcmmService, SyncContext ctx, String ien, String optionalParentIen) throws Exception;
    }

    // A local write queued during the sync and run after the sync transaction ends. It declares no
    // checked exceptions, and each one captures the final values it needs.
    static interface DeferredDBOperation {
        public void execute();
    }
}
