/*
 * Stores one persisted record per station, creates it on demand and reads or updates its process
 * flags and last-run dates. getOrCreateByStation reads the record first and, if none exists, takes
 * a per-station cluster lock. It then calls getStationNumberInNewTransaction through selfProxy,
 * which checks again, inserts the record and fills in its time zone. The flag and date updaters
 * try an update, and if no row changed they create the record and try once more. The two listing
 * methods merge VistaLink-mapped station numbers with EHR-searching stations and query records by
 * that set, ordered by a last-run date.
 */
package gov.va.med.pcmm.service.impl;

import com.hazelcast.core.HazelcastInstance;

import gov.va.med.ciss.model.rpc.VistaMailmanSiteParameters;
import gov.va.med.ciss.model.rpc.VistaTimeZone;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ciss.service.vista.RPCException;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.service.VistaStationDataService;
import gov.va.med.pcmm.service.cluster.ClusterLockType;
import gov.va.med.pcmm.util.StationsUtil;
import gov.va.med.vistalink.institution.InstitutionMapNotInitializedException;
import gov.va.med.vistalink.institution.InstitutionMappingDelegate;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import javax.annotation.Resource;
import javax.resource.ResourceException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class VistaStationDataServiceImpl extends AbstractPCMMServiceImpl implements VistaStationDataService {

	private static final Logger log = LoggerFactory.getLogger(VistaStationDataServiceImpl.class);
	
	@Autowired
	PcmmService pcmmService;

	/**
	 * Cluster instance whose named locks serialize record creation in getOrCreateByStation.
	 */
	@Autowired
	@Qualifier("pcmmHazelcastInstanceAllServers")
	protected HazelcastInstance clusterOpsAll;	

	@Autowired
	@Qualifier("pcmmHazelcastInstanceUnattendedOnly")
	private HazelcastInstance clusterOpsUnattended;
	
	/**
	 * This bean's own Spring proxy; calling through it rather than through this lets the
	 * REQUIRES_NEW annotation on getStationNumberInNewTransaction take effect, because a self-call
	 * would bypass the proxy.
	 */
	@Resource(name="vistaStationDataServiceImpl")
	private VistaStationDataServiceImpl selfProxy;
	
	/**
	 * Maximum wait in milliseconds for the per-station cluster lock; when it runs out,
	 * getOrCreateByStation throws instead of creating the record.
	 */
	@Value("${vistaStationData.lockAquisitionTimeoutMillis}")
	private long lockAquisitionTimeoutMillis;
	
	/**
	 * Retrieves the VistaStationData for the specified stationNumber, creating it if it does not exist.
	 * The creation is performed under a cluster lock in its own child (REQUIRES_NEW) transaction.
	 * @param stationNumber the station number; reduced to its three-digit form
	 * @return the existing or newly created VistaStationData
	 */
	@Override
	public VistaStationData getOrCreateByStation(String stationNumber) {
		// The number is normalized before the lookup and before the lock name is built, so callers
		// passing different forms of one station reach the same row and the same lock.
		stationNumber = StationsUtil.getThreeDigitStationNumber(stationNumber);
		// Fast path with no lock; most calls end here once the record exists.
		VistaStationData d = vistaStationDataDAO.findByStationNumber(stationNumber);
		if (d != null)
			return d;
		
		// The lock name depends on the station, so creations for different stations never wait on
		// each other.
		String lockName = ClusterLockType.VISTA_STATION_DATA.getLockName(stationNumber);
		Lock lock = clusterOpsAll.getLock(lockName);
		try {
			// A false result means another holder kept the lock past the timeout; the caller gets
			// a RuntimeException and no record.
			if (!lock.tryLock(lockAquisitionTimeoutMillis, TimeUnit.MILLISECONDS)) {
				throw new RuntimeException("Timeout waiting for cluster to release lock '" + lockName + "'");
			}		
		} catch (InterruptedException e) {
			// The lock was not acquired on this path, so nothing is unlocked; the interrupt is
			// wrapped in an unchecked exception.
			throw new RuntimeException("Interrupted waiting for cluster lock on '" + lockName + "'", e);
		}
		
		try {
			// Another node may have created the row between the unlocked read and taking the lock,
			// so the callee checks again; its own transaction commits before the unlock below, so
			// the next lock holder sees the new row.
			VistaStationData data = selfProxy.getStationNumberInNewTransaction(stationNumber);
			return data;
		} finally {
			// Released in finally, so a failed creation never leaves the station locked
			// cluster-wide.
			lock.unlock();
		}
	}
	
	/**
	 * Must be entered through selfProxy while the station lock is held; returns the existing row
	 * if present, otherwise inserts one and resolves its time zone.
	 */
	@Transactional(propagation=Propagation.REQUIRES_NEW)
	public VistaStationData getStationNumberInNewTransaction(String stationNumber) {
		VistaStationData d = vistaStationDataDAO.findByStationNumber(stationNumber);
		if (d != null)
			return d;
		
		d = new VistaStationData();
		d.setStationNumber(stationNumber);
		// The bare record is saved before any time-zone lookup, so a failing lookup still leaves a
		// stored row.
		d = (VistaStationData) vistaStationDataDAO.saveOrUpdate(d);
		vistaStationDataDAO.clearCache();
		// The time zone is resolved only when the saved record has none.
		if (d.getTimeZone() == null) {
			// EHR-searching stations get UTC directly, with no call to the station.
			if (d.isSearchEHR()) {
				d.setTimeZone(ZoneId.of("UTC"));
				d = (VistaStationData) vistaStationDataDAO.saveOrUpdate(d);
			}
			else {
				try {
					// Takes the first Mailman site parameters record; an empty list throws
					// IndexOutOfBoundsException, which the catch below does not handle.
					List<VistaMailmanSiteParameters> lst = pcmmService.listMailmanSiteParametersRecords(stationNumber, null);
					VistaMailmanSiteParameters params = lst.get(0);
					VistaTimeZone tz = pcmmService.getTimeZone(stationNumber, null, params.getTimeZone());
					// The returned ID is parsed with ZoneId.SHORT_IDS, so short abbreviations are
					// mapped through that table before parsing.
					d.setTimeZone(ZoneId.of(tz.getTimeZoneId(), ZoneId.SHORT_IDS));
					d = (VistaStationData) vistaStationDataDAO.saveOrUpdate(d);
				} catch (ResourceException | RPCException e) {
					// The station number is sanitized before it reaches the log; the full stack
					// trace is written only at DEBUG level.
					log.error("Error retrieving TimeZone for Vista with station number {}; root cause message below. Using EST temporarily but leaving null in DB. For complete stack trace, set logging level to DEBUG.", StringUtils.sanitizeLogMessage(stationNumber, true));
					log.error(ExceptionUtils.getRootCauseMessage(e));
					log.debug("Stack trace:", e);
					// On a resource or RPC failure, UTC is set on the returned object without
					// another explicit saveOrUpdate call.
					d.setTimeZone(ZoneId.of("UTC"));
				}
			}
		}
		return d;
	}

	/**
	 * Writes the run dates and the completed step into their positions of updateWithFields and
	 * passes null in every flag position; the count returned is from the last update attempt.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRES_NEW)
	public int saveOrUpdateWithFieldsInNewTransaction(final String stationNumber, final ZonedDateTime cprsHeaderSyncLastExecutionDate, 
			final ZonedDateTime patientInactivationLastExecutionDate, final Integer patientInactivationlastCompletedStep,
			ZonedDateTime vistaCleanupProcessLastExecutionDate, ZonedDateTime staffUpdateLastExecutionDate) 
	{
		int rowsUpdated = vistaStationDataDAO.updateWithFields(stationNumber, null, cprsHeaderSyncLastExecutionDate, null, patientInactivationLastExecutionDate, patientInactivationlastCompletedStep, null, staffUpdateLastExecutionDate, null, vistaCleanupProcessLastExecutionDate, null);
		// Zero rows means no record matched the station, so one is created in its own locked
		// transaction, committed before the call returns, and the same update is issued again.
		if (rowsUpdated == 0) {
			//need to create
			getOrCreateByStation(stationNumber);
			//retry the update
			rowsUpdated = vistaStationDataDAO.updateWithFields(stationNumber, null, cprsHeaderSyncLastExecutionDate, null, patientInactivationLastExecutionDate, patientInactivationlastCompletedStep, null, staffUpdateLastExecutionDate, null, vistaCleanupProcessLastExecutionDate, null);
		}
		
		return rowsUpdated;
	}

	@Override
	public int updateCPRSHeaderSyncLastExecutionDatesForEnabledStations(Collection<String> stationNumbers, ZonedDateTime executionDate) {
		// Delegates the bulk update to the DAO and returns its row count.
		return vistaStationDataDAO.updateCPRSHeaderSyncLastExecutionDatesForEnabledStations(stationNumbers, executionDate);
	}

	/**
	 * Counterpart of the date updater: the flags go into their positions of updateWithFields, and
	 * null goes into every date and step position.
	 */
	@Override
	public int setProcessesEnabled(final String stationNumber, final Boolean cprsHeaderSyncProcessEnabled, final Boolean patientInactivationProcessEnabled, 
			final Boolean vistaSyncProcessEnabled, final Boolean vistaCleanupProcessEnabled, final Boolean staffUpdateProcessEnabled) {
		
		int rowsUpdated = vistaStationDataDAO.updateWithFields(stationNumber, cprsHeaderSyncProcessEnabled, null, patientInactivationProcessEnabled, null, null, staffUpdateProcessEnabled, null, vistaCleanupProcessEnabled, null, vistaSyncProcessEnabled);
		// Same create-then-retry pattern as the date updater: on zero rows, getOrCreateByStation
		// commits a new row and the update is repeated once.
		if (rowsUpdated == 0) {
			//need to create
			getOrCreateByStation(stationNumber);
			//retry the update
			rowsUpdated = vistaStationDataDAO.updateWithFields(stationNumber, cprsHeaderSyncProcessEnabled, null, patientInactivationProcessEnabled, null, null, staffUpdateProcessEnabled, null, vistaCleanupProcessEnabled, null, vistaSyncProcessEnabled);
		}
		
		return rowsUpdated;

	}
	
	@Override
	public List<VistaStationData> getStationsNeedingAutoInactivationProcessing() throws InstitutionMapNotInitializedException {
		
		
		List<VistaStationData> allVistaStations = vistaStationDataDAO.findAll();
		// Throws InstitutionMapNotInitializedException if the VistaLink mapping is not ready,
		// before any query runs.
		Set<String> mappedStationNumbers = InstitutionMappingDelegate.getVistaLinkMappedStationNumberSet();
		// Copied into a TreeSet so the additions below leave the delegate's set untouched and
		// duplicates collapse.
		Set<String> combinedStationNumbers = new TreeSet<>(mappedStationNumbers);
		
		for (VistaStationData station : allVistaStations) {
			if (station.isSearchEHR()) {
				// Only the first three characters are kept, so "123AB" adds "123"; a station
				// number shorter than three characters throws StringIndexOutOfBoundsException.
				combinedStationNumbers.add(station.getStationNumber().substring(0, 3));
			}
		}
		
		// With no station numbers at all, the method returns an empty list and runs no query.
		if (combinedStationNumbers.isEmpty()) {
			return new ArrayList<>();
		}
		
		QueryCustomization customization = new QueryCustomization();
		// Oldest patient-inactivation run first, so the stations that waited longest come first.
		customization.setOrderBy("t.patientInactivationLastExecutionDate asc");
		List<VistaStationData> map = vistaStationDataDAO.findByCriteria(combinedStationNumbers, null, null, true, customization);
		return map;
	}
	
	@Override
	public List<VistaStationData> getStationsNeedingStaffRefreshProcessing() throws InstitutionMapNotInitializedException {
		
		// Builds the same merged set as the auto-inactivation lookup, reading the mapping before
		// the table.
		Set<String> mappedStationNumbers = InstitutionMappingDelegate.getVistaLinkMappedStationNumberSet();
		Set<String> combinedStationNumbers = new TreeSet<>(mappedStationNumbers);
		
		List<VistaStationData> allVistaStations = vistaStationDataDAO.findAll();
		for (VistaStationData station : allVistaStations) {
			if (station.isSearchEHR()) {
				combinedStationNumbers.add(station.getStationNumber().substring(0, 3));
			}
		}
		
		if (combinedStationNumbers.isEmpty()) {
			return new ArrayList<>();
		}

		QueryCustomization customization = new QueryCustomization();
		// Sorted by the oldest staff-update run first.
		customization.setOrderBy("t.staffUpdateLastExecutionDate asc");
		List<VistaStationData> map = vistaStationDataDAO.findByCriteria(combinedStationNumbers, null, null, true, customization);
		return map;
	}

}
