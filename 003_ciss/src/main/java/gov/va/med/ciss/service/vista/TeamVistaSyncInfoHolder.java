/*
 * Collects per-thread timing and count entries for a team sync run, keyed by the constants below,
 * and renders them as text. Both the enabled flag and the map live in ThreadLocals, so each thread
 * sees only its own entries and no locking is involved. Recording stays off until setEnabled(true)
 * is called on the same thread. put silently drops values while recording is off, and turning
 * recording off clears the map.
 */
package gov.va.med.ciss.service.vista;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Structure for holding info about TeamVistaSyncServices sync data, kept per thread
 * in a key-sorted map.
 */
public class TeamVistaSyncInfoHolder {
	
	/**
	 * The zero-padded two-digit prefixes make the TreeMap's string order match the listed order;
	 * for example, "09:performDeletions" sorts before "10:performDeletions time".
	 */
	public static final String TOTAL_RUN_TIME = "01:Total run time";
	public static final String SYNC_TEAM_TIME = "02:syncTeam time";
	public static final String SYNC_TEAM_HISTORY_TIME = "03:syncTeamHistory time";
	public static final String SYNC_POSITIONS_TIME = "04:syncPositions time";
	public static final String SYNC_TEAM_POSITION_ASSIGNMENTS_TIME =
			"05:syncPatientTeamAndPositionAssignments time";
	public static final String SYNC_POSITION_HISTORY_TIME =  "06:syncPositionHistory time";
	public static final String SYNC_STAFF_HISTORY_TIME = "07:syncStaffPositionAssignmentHistory time";
	public static final String SYNC_PRECEPTOR_ASSIGNMENTS_TIME = "08:syncPreceptorAssignment time"; 
	public static final String PERFORM_DELETIONS = "09:performDeletions";
	public static final String PERFORM_DELETIONS_TIME = "10:performDeletions time";
	public static final String PERFORM_DEFERRED_DB_OPS_TIME = 
			"11:performDeferredDBOperations time"; 

	// not synchronized
	private static ThreadLocal<Map<String, Object>> dataInfo = new ThreadLocal<Map<String, Object>>();
	private static ThreadLocal<Boolean> logInfo = new ThreadLocal<Boolean>();
	
	/**
	 * A thread that never called setEnabled gets false, and that default is stored for later
	 * calls.
	 */
	public static boolean isEnabled() {
		Boolean enabled = logInfo.get();
		if ( enabled == null) {
			enabled = Boolean.FALSE;
			logInfo.set(enabled);
			enabled = logInfo.get();
		}
		return enabled;
	}
	
	public static void setEnabled(boolean enabled) {
		logInfo.set(enabled);
		if (!enabled) {
			TeamVistaSyncInfoHolder.reset();
		}
	}
	
	/**
	 * Creates the thread's TreeMap on demand, so get, keySet, reset and asString work even while
	 * recording is off, giving empty results.
	 */
	public static Map<String, Object> getInfo() {
		Map<String, Object> info = dataInfo.get();
		if( info == null) {
			info = new TreeMap<String, Object>() ;
			dataInfo.set(info);
			info = dataInfo.get();
		}
		return info;
	}
	
	public static void put(String key, Object value) {
		if (isEnabled()) {
			getInfo().put(key, value);
		}
	}

	public static Object get(String key) {
		Map<String, Object> info = getInfo();
		return info.get(key);
	}
	
	public static Set<String> keySet() {
		Map<String, Object>info = getInfo();
		// Returns the map's live key view, so removing a key through it also removes the entry
		// from the thread's map.
		return info.keySet();
	}

	public static void reset() {
		Map<String, Object>info = getInfo();
		info.clear();
	}
	
	public static String asString() {
		StringBuilder sb = new StringBuilder();
		Map<String, Object>info = getInfo();
		// Writes one key=value line per entry in key order, for example "01:Total run time=1500"
		// followed by a newline; returns an empty string if nothing was recorded.
		for (String key: info.keySet()) {
			sb.append(key).append("=").append(info.get(key)).append("\n");
		}
		return sb.toString();
	}

}
