/*
 * Holds the state of one team synchronization run: start and end times, the auth token, station
 * and team details, status flags, and work held back until later in the run. The constructor
 * assigns a random uid and an empty deletion map for each entity type, and setters fill in the
 * rest as the run goes on. Registered SyncEventListeners are called through the four
 * call*Listeners methods, which pass their arguments straight through. The collection getters
 * return the live list and map, so callers add deferred work to them directly.
 */
package gov.va.med.pcmm.service.vistaUpdate;

import gov.va.med.ciss.model.rpc.VistaEntity;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.PCMMPersistent;
import gov.va.med.pcmm.service.vistaUpdate.listeners.SyncEventListener;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SyncContext {

    /** Time that this synchronization began */
    private ZonedDateTime startTime;

    /** Time that this synchronization ended */
    private ZonedDateTime endTime;

    /** Authentication token used for this synchronization */
    private Object authToken;

    /** Deferred database operations collected during this synchronization */
    private List<VistaSynchronizationServiceImpl.DeferredDBOperation> deferredDBOperations = new ArrayList<>();

    /** Vista deletions which need to be deferred. Map is of itemType, Map of ien, VistaEntity */
    private Map<EntityType, Map<String, VistaEntity<?>>> deferredVistaDeletions = new EnumMap<>(EntityType.class);

    /**
     * Result record for the job run; it stays null until setJobExecutionResult is called, because
     * the constructor does not set it.
     */
    private JobExecutionResult jobExecutionResult;

    /**
     * Station values start null and are only set through their setters.
     */
    private String stationNumber;
    private ZoneId stationTimeZone;

    private ZonedDateTime stationTransitionDate;

    /** Team being synced */
    private Team team;

    /** Unique id for this sync run */
    private String uid;

    /** Set this during processing if a MailMan notification needs to go out */
    private boolean triggerMailmanNotifications;

    /** Flag that the entire sync should be aborted */
    private boolean aborted = false;

    /** Set to true at the end of a successful sync */
    private boolean syncFinished = false;

    /** Generic event "listeners" that will get callbacks during the sync */
    private List<SyncEventListener> eventListeners = new ArrayList<>();

    /**
     * Package-private, so only code in this package can create a context; the token may later be
     * replaced through setAuthToken.
     */
    SyncContext(Object authToken) {
        this.authToken = authToken;
        // Every EntityType gets its own empty inner map up front, so
        // deferredVistaDeletions.get(type) is never null for a map built here and callers can put
        // entries without checking.
        for (EntityType type : EntityType.values()) {
            deferredVistaDeletions.put(type, new HashMap<>());
        }
        // A fresh random UUID per context gives each run a distinct id unless setUid overwrites
        // it.
        uid = UUID.randomUUID().toString();
    }

    /**
     * Listeners are kept in a list, so they are called in the order they were registered; adding
     * the same listener twice makes it run twice.
     */
    public void registerListener(SyncEventListener listener) {
        eventListeners.add(listener);
    }

    /**
     * Each listener's beforeGroup is called in turn with the same type and parent IEN.
     */
    public void callBeforeGroupListeners(EntityType type, String parentIEN) {
        for (SyncEventListener listener : eventListeners)
            listener.beforeGroup(type, parentIEN);
    }

    public void callBeforeItemListeners(EntityType type, VistaEntity<?> itemBeingUpdated, PCMMPersistent original) {
        for (SyncEventListener listener : eventListeners)
            listener.beforeItem(type, itemBeingUpdated, original);
    }

    /**
     * Only this callback declares a checked Exception; if a listener throws, the loop stops there,
     * later listeners are not called for that item, and the exception reaches the caller.
     */
    public void callAfterItemListeners(EntityType type, VistaEntity<?> objectReturned, PCMMPersistent original) throws Exception {
        for (SyncEventListener listener : eventListeners)
            listener.afterItem(type, objectReturned, original);
    }

    public void callAfterGroupListeners(EntityType type, String parentIEN) {
        for (SyncEventListener listener : eventListeners)
            listener.afterGroup(type, parentIEN);
    }

    public ZonedDateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(ZonedDateTime startTime) {
        this.startTime = startTime;
    }

    public ZonedDateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(ZonedDateTime endTime) {
        this.endTime = endTime;
    }

    public Object getAuthToken() {
        return authToken;
    }

    public void setAuthToken(Object authToken) {
        this.authToken = authToken;
    }

    public String getStationNumber() {
        return stationNumber;
    }

    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }

    public ZoneId getStationTimeZone() {
        return stationTimeZone;
    }

    public void setStationTimeZone(ZoneId stationTimeZone) {
        this.stationTimeZone = stationTimeZone;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller are seen by every other user
     * of this context.
     */
    public Map<EntityType, Map<String, VistaEntity<?>>> getDeferredVistaDeletions() {
        return deferredVistaDeletions;
    }

    /**
     * A replacement map is used as given, so it only has entries for the entity types the caller
     * put in it; unlike the constructor's map, get(type) can return null.
     */
    public void setDeferredVistaDeletions(Map<EntityType, Map<String, VistaEntity<?>>> deferredVistaDeletions) {
        this.deferredVistaDeletions = deferredVistaDeletions;
    }

    /**
     * Returns the live list; operations added to it stay in insertion order.
     */
    public List<VistaSynchronizationServiceImpl.DeferredDBOperation> getDeferredDBOperations() {
        return deferredDBOperations;
    }

    public void setDeferredDBOperations(List<VistaSynchronizationServiceImpl.DeferredDBOperation> deferredDBOperations) {
        this.deferredDBOperations = deferredDBOperations;
    }

    public JobExecutionResult getJobExecutionResult() {
        return jobExecutionResult;
    }

    public void setJobExecutionResult(JobExecutionResult jobExecutionResult) {
        this.jobExecutionResult = jobExecutionResult;
    }

    public ZonedDateTime getStationTransitionDate() {
        return stationTransitionDate;
    }

    public void setStationTransitionDate(ZonedDateTime stationTransitionDate) {
        this.stationTransitionDate = stationTransitionDate;
    }

    public boolean getTriggerMailmanNotifications() {
        return triggerMailmanNotifications;
    }

    public void setTriggerMailmanNotifications(boolean triggerMailmanNotifications) {
        this.triggerMailmanNotifications = triggerMailmanNotifications;
    }

    public boolean isAborted() {
        return aborted;
    }

    public void setAborted(boolean aborted) {
        this.aborted = aborted;
    }

    public boolean isSyncFinished() {
        return syncFinished;
    }

    public void setSyncFinished(boolean syncFinished) {
        this.syncFinished = syncFinished;
    }

}
