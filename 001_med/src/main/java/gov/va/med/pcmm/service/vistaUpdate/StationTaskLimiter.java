package gov.va.med.pcmm.service.vistaUpdate;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.MultiMap;

import gov.va.med.pcmm.service.cluster.ClusterObjectType;
import gov.va.med.pcmm.util.CollectionUtil;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Method for limiting the number of tasks a given station can be executing at a point in time. Running tasks are tracked in a cluster-wide
 * multimap keyed by station number.
 *
 * General usage:
 *
 * 	tracker = stationTaskLimiter.startTask(stationNumber, teamId, LimitedTaskType.VISTA_SYNC);
 *	if (tracker == null) throw new Exception("Unable to process task on this station's queue at this time");
 *	try {
 *		//station tasks
 *	} finally {
 *		stationTaskLimiter.taskCompleted(tracker);
 *	}
 *
 */
@Component
public class StationTaskLimiter implements InitializingBean {

    /**
     * Running tasks live in one cluster multimap per task type, keyed by station number, so every
     * node sees the same count.
     */
    private static final Logger log = LoggerFactory.getLogger(StationTaskLimiter.class);

    private static final String PROP_PREFIX = "stationTaskLimiter.";
    private static final String PROP_TOKEN_MAX_EXECUTION_MINUTES = "maxExecutionMinutes";
    private static final String PROP_TOKEN_MAX_CONCURRENT_TASKS = "maxConcurrentTasks";

    @Autowired
    @Qualifier("pcmmHazelcastInstanceUnattendedOnly")
    private HazelcastInstance clusterOpsUnattendedOnly;

    /** Maximum number of minutes that tasks should ever take to execute.  Anything that is lingering for more than this should be considered no longer actually running. */
    private Map<LimitedTaskType, Integer> defaultMaxExecutionMinutesMap = new EnumMap<>(LimitedTaskType.class);

    /**
     * Maximum number of simultaneous tasks to allow for each station/queue. Tasks are also tracked across the cluster to ensure we are not trying to process an item
     * that is also being processed on another machine.
     */
    private Map<LimitedTaskType, Integer> defaultConcurrentTasksMap = new HashMap<>();

    /** Station specific values for properties configured in pcmmProperties */
    private Map<LimitedTaskType, Map<String, Integer>> maxExecutionMinutesStationsMap = new EnumMap<>(LimitedTaskType.class);
    private Map<LimitedTaskType, Map<String, Integer>> maxConcurrentTasksStationsMap = new HashMap<>();

    @Autowired
    @Qualifier("pcmmProperties")
    private Properties pcmmProperties;

    /**
     * Mark a task as complete so that another can be processed.
     *
     * @param task
     * @return true if the task was found and removed, false if the task was not found to remove.
     */
    public boolean taskCompleted(StationTask task) {
        // The task's own type selects the same multimap that startTask wrote to, so the tracker
        // alone is enough to release it.
        MultiMap<String, StationTask> stationMap = clusterOpsUnattendedOnly.getMultiMap(task.getTaskType().getClusterObjectType().getName());
        return stationMap.remove(task.getStationNumber(), task);
    }

    /**
     * Start the specified taskId or return null if the limit has been reached for this station. Note that you should wrap the processing for this task in a
     * try/finally in order to call taskCompleted() appropriately.
     *
     * @param stationNumber
     * @param taskId
     * @param taskType
     * @return StationTask representing the task or null if unable to process at this time.
     */
    public StationTask startTask(String stationNumber, Serializable taskId, LimitedTaskType taskType) {
        // Unboxing cannot see null here because afterPropertiesSet fails startup unless every task
        // type has both defaults.
        int maxExecutionMinutes = defaultMaxExecutionMinutesMap.get(taskType);
        Map<String, Integer> executionMap = maxExecutionMinutesStationsMap.get(taskType);
        // A station-specific value replaces the default for that station only; other stations keep
        // the default.
        if (executionMap != null && executionMap.containsKey(stationNumber))
            maxExecutionMinutes = executionMap.get(stationNumber);

        int maxConcurrentStationTasks = defaultConcurrentTasksMap.get(taskType);
        Map<String, Integer> concurrentMap = maxConcurrentTasksStationsMap.get(taskType);
        if (concurrentMap != null && concurrentMap.containsKey(stationNumber))
            maxConcurrentStationTasks = concurrentMap.get(stationNumber);

        ZonedDateTime taskStart = ZonedDateTime.now();
        // Any running entry started before this time counts as stale: with 30 minutes and a start
        // at 10:00, an entry from 09:29 can be purged.
        ZonedDateTime oldestAllowedTime = taskStart.minusMinutes(maxExecutionMinutes);

        StationTask stationTask = new StationTask(stationNumber, taskId, taskType, taskStart);

        // The lock is taken outside the try that unlocks, so a timeout or interruption never calls
        // unlock on a lock this thread does not hold.
        MultiMap<String, StationTask> stationMap = clusterOpsUnattendedOnly.getMultiMap(taskType.getClusterObjectType().getName());
        try {
            // This is a per-station lock. Waiting at most 20 seconds means a busy station yields
            // null rather than blocking the caller indefinitely.
            if (!stationMap.tryLock(stationNumber, 20, TimeUnit.SECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            // Interruption is handled like a lock timeout: the caller gets null and the task is
            // not recorded.
            log.debug("StationTaskLimiter tryLock() was interrupted", e);
            return null;
        }
        try {
            int numTasks = stationMap.valueCount(stationNumber);
            // With a limit of 0 this never passes, and the purge path only replaces an existing
            // entry, so an empty station always gets null.
            if (numTasks < maxConcurrentStationTasks) {
                stationMap.put(stationNumber, stationTask);
                return stationTask;
            }

            // otherwise, check if there are "broken" items that can be purged
            Collection<StationTask> existingDates = stationMap.get(stationNumber);
            StationTask brokenItemToPurge = null;
            // Only the first stale entry found is purged. One entry is removed and one added, so
            // the count stays at the limit instead of dropping.
            for (StationTask itemAndDate : existingDates) {
                if (itemAndDate.getDate().isBefore(oldestAllowedTime)) {
                    brokenItemToPurge = itemAndDate;
                    break;
                }
            }

            if (brokenItemToPurge != null) {
                stationMap.remove(stationNumber, brokenItemToPurge);
                stationMap.put(stationNumber, stationTask);
                return stationTask;
            }

            // The station is full and none of its entries are stale; the caller must retry later.
            return null;

        } finally {
            // Released on every path once the lock is held, including the early returns above.
            stationMap.unlock(stationNumber);
        }
    }

    /**
     * Reads stationTaskLimiter.* properties once at startup. Any bad number, unknown setting token
     * or missing default aborts bean creation.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        for (String propName : pcmmProperties.stringPropertyNames()) {
            if (!propName.startsWith(PROP_PREFIX))
                continue;

            String val = pcmmProperties.getProperty(propName);
            String[] tokens = propName.split("\\.");

            // Keys with fewer than four dot-separated parts are ignored rather than rejected.
            if (tokens.length < 4)
                continue;
            // properties are organized like this:
            // prefix = 0, taskType = 1, setting = 2, station = 3
            // stationTaskLimiter.[taskTypeName].maxExecutionMinutes.stationNumber (or "default")
            // stationTaskLimiter.[taskTypeName].maxConcurrentTasks.stationNumber (or "default")

            LimitedTaskType type = LimitedTaskType.getByName(tokens[1]);

            if (PROP_TOKEN_MAX_EXECUTION_MINUTES.equals(tokens[2])) {
                if ("default".equals(tokens[3])) {
                    defaultMaxExecutionMinutesMap.put(type, Integer.parseInt(val));
                } else {
                    Map<String, Integer> m = CollectionUtil.getOrInsert(type, maxExecutionMinutesStationsMap, new HashMap<>());
                    String stationNumber = tokens[3];
                    m.put(stationNumber, Integer.parseInt(val));
                }
            } else if (PROP_TOKEN_MAX_CONCURRENT_TASKS.equals(tokens[2])) {
                if ("default".equals(tokens[3])) {
                    defaultConcurrentTasksMap.put(type, Integer.parseInt(val));
                } else {
                    Map<String, Integer> m = CollectionUtil.getOrInsert(type, maxConcurrentTasksStationsMap, new HashMap<>());
                    String stationNumber = tokens[3];
                    m.put(stationNumber, Integer.parseInt(val));
                }
            } else {
                throw new Exception("Unrecognized third token in property " + propName);
            }
        }

        // check that defaults are all set:
        for (LimitedTaskType t : LimitedTaskType.values()) {
            // Both defaults are required for every task type because startTask unboxes them
            // without a null check.
            if (!defaultConcurrentTasksMap.containsKey(t))
                throw new Exception("Missing default concurrent setting for task type " + t);
            if (!defaultMaxExecutionMinutesMap.containsKey(t))
                throw new Exception("Missing default max execution setting for task type " + t);
        }
    }

    /**
     * The name is the token used in property keys. Each type has its own cluster multimap, so
     * limits are counted independently per type.
     */
    public enum LimitedTaskType {
        VISTA_SYNC("vistaSync", ClusterObjectType.VISTA_SYNC_STATION_MAP),
        PROCESS_VISTA_PATIENT_EVENT("vistaPatientEvent", ClusterObjectType.VISTA_PATIENT_EVENT_MAP);

        private String name;
        private ClusterObjectType clusterObjectType;

        private LimitedTaskType(String name, ClusterObjectType clusterObjectType) {
            this.name = name;
            this.clusterObjectType = clusterObjectType;
        }

        public String getName() {
            return name;
        }

        public ClusterObjectType getClusterObjectType() {
            return clusterObjectType;
        }

        /**
         * Returns null when no type has the given name.
         */
        public static LimitedTaskType getByName(String name) {
            for (LimitedTaskType t : LimitedTaskType.values()) {
                if (t.getName().equals(name))
                    return t;
            }

            return null;
        }
    }

    /**
     * Serializable because instances are stored in the cluster multimap. The start date is what
     * startTask compares against the staleness cutoff.
     */
    public static class StationTask implements Serializable {
        private static final long serialVersionUID = 1L;

        private String stationNumber;
        private Serializable taskId;
        private LimitedTaskType taskType;
        private ZonedDateTime date;

        public StationTask(String stationNumber, Serializable taskId, LimitedTaskType taskType, ZonedDateTime date) {
            this.stationNumber = stationNumber;
            this.taskId = taskId;
            this.taskType = taskType;
            this.date = date;
        }

        public String getStationNumber() {
            return stationNumber;
        }

        public Serializable getTaskId() {
            return taskId;
        }

        public LimitedTaskType getTaskType() {
            return taskType;
        }

        public ZonedDateTime getDate() {
            return date;
        }
    }
}
