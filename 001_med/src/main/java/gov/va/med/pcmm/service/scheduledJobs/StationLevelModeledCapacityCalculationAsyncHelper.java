/*
 * Recalculates primary-care modeled capacity for one station on a Spring async executor, guarded
 * by a per-station Hazelcast cluster lock. It computes the institution-level worksheet, applies it
 * through the panel size adjustment service, then recalculates the model panel size of every team
 * found across the institutions that share the station's sta3n code prefix. A failure for one team
 * becomes a failed result item and the loop continues; any other failure in the run is caught once
 * and saved as a single failed item. A successful item is saved only when the recalculated
 * adjusted model size differs from the original.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import com.hazelcast.core.HazelcastInstance;

import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.lookup.CareTypeDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.service.batch.JobExecutionResultItemService;
import gov.va.med.pcmm.service.cluster.ClusterLockType;
import gov.va.med.pcmm.service.modelCapacity.ModelPanelCalculationWorksheet;
import gov.va.med.pcmm.service.modelCapacity.ModelPanelSizeCalculationsService;
import gov.va.med.pcmm.service.modelCapacity.PanelSizeAdjustmentService;
import gov.va.med.pcmm.util.PersistenceUtil;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;

@Service
@Profile({ "default", "unattended" })
public class StationLevelModeledCapacityCalculationAsyncHelper {
	
	private static final Logger log = LoggerFactory.getLogger(StationLevelModeledCapacityCalculationAsyncHelper.class);
	
	@Autowired
	private JobExecutionResultItemService jobExecutionResultItemService;

	@Autowired
	private InstitutionDAO institutionDAO;
	@Autowired
	private CareTypeDAO careTypeDAO;
	@Autowired
	private TeamDAO teamDAO;
	@Autowired
	private ModelPanelSizeCalculationsService modelPanelSizeCalculationsService;
	@Autowired
	private PanelSizeAdjustmentService panelSizeAdjustmentService;
	@Autowired
	@Qualifier("pcmmHazelcastInstanceUnattendedOnly")
	private HazelcastInstance clusterOpsUnattendedOnly;
	
	@Qualifier("transactionManager")
	protected PlatformTransactionManager tm;
	
	// The Future holds false only when another node holds the lock; every other path returns true,
	// including one where the outer catch recorded a failure, so true does not mean the
	// calculation succeeded.
	@Async("stationLevelModeledCapacityCalculationTaskExecutor")
	public Future<Boolean> calculateForStation(JobExecutionResult jobExecutionResult, String stationNumber) {
		
		log.info("{} : AsyncHelper for {} calculating Modeled Capacity for station {}", Thread.currentThread().toString(), StationLevelModeledCapacityCalculationAsyncHelper.class.getSimpleName(), stationNumber);
		
		String lockName = ClusterLockType.MODELED_CAPACITY_CALCULATION.getLockName(stationNumber);
		Lock lock = clusterOpsUnattendedOnly.getLock(lockName);
		// The lock is the only guard here; there is no last-execution check, so each scheduled
		// pass recalculates every station it can lock.
		if(!lock.tryLock()) {
			//lock not acquired; another execution is running at the moment, so just continue
			return new AsyncResult<Boolean>(false);
		}
		try {
			//Perform Institution-level recalculate of Modeled Capacity
			/*
			 * CARE TYPE === PC
			 */
			CareType primaryCareType = careTypeDAO.findByLookup(CareType.CareTypeValue.PRIMARY_CARE);
			// If this lookup yields null, the getSta3n call below throws and the outer catch
			// records one failed item for the station.
			Institution institution = institutionDAO.findByStationNumber(stationNumber);
			ModelPanelCalculationWorksheet worksheet =  modelPanelSizeCalculationsService.calculateInstitutionLevelModelPanelSize(institutionDAO.findByStationNumber(stationNumber), true, false, primaryCareType);

			//Actually update the MPV / Adjusted model value across the teams using this calculated value
			panelSizeAdjustmentService.updateModelPanelCalculationWorksheet(institution, primaryCareType, worksheet);		

			//recalculate the model size for the teams of each institution with the same prefix
			List<Institution> institutionList = institutionDAO.getInstitutionsWithSameCodePrefix(institution.getSta3n());
			// Teams are restricted to the IDs of the same-prefix institutions, so a station's run
			// also recalculates teams belonging to its sibling institutions.
			List<Team> allTeams = teamDAO.findByCriteria(null, null, null, null, null, false, PersistenceUtil.translateObjectsToIds(institutionList), null, null, null);

			for(Team team : allTeams) {
				// Each team has its own try, so one team's failure is logged and recorded while
				// the remaining teams are still recalculated.
				try {
					modelPanelSizeCalculationsService.calculateModelPanelSizeForTeamChanges(team.getId());
				} catch(Exception e) {
					//exception appropriate for JobExecutionResultItem only

					JobExecutionResultItem resultItem = new JobExecutionResultItem(ZonedDateTime.now());
					resultItem.setJobExecutionResult(jobExecutionResult);

					String msg = "Could not calculate Modeled capacity at station " + stationNumber + " for team ID " + team.getId() + " due to the exception " + e.getMessage();

					log.error(msg + " (set log to DEBUG to see full stack trace ...)");
					log.debug("Full error: ",e);

					resultItem.setItemStatusMessageStr(msg);	
					resultItem.setStatusException(e);
					resultItem.setItemSuccessful(false);
					resultItem.setEndTime(ZonedDateTime.now());
					resultItem = jobExecutionResultItemService.saveOrUpdate(resultItem);
				}
			}
			
			// Example: original 1200 and recalculated 1250 give a successful item naming both
			// values; if they are equal, no item is written for the station.
			if (! worksheet.getAdjustedModelSize().equals(worksheet.getOriginalAdjustedModelSize())) {
				JobExecutionResultItem resultItem = new JobExecutionResultItem(ZonedDateTime.now());
				resultItem.setJobExecutionResult(jobExecutionResult);
				String msg = "Calculated Modeled Capacity : Recalculated Value:  " + worksheet.getAdjustedModelSize() + " Original Value: " + 
						worksheet.getOriginalAdjustedModelSize() + " at station " + stationNumber;
				log.debug(msg);
				resultItem.setItemStatusMessageStr(msg);	
				resultItem.setItemSuccessful(true);
				resultItem.setEndTime(ZonedDateTime.now());
				resultItem = jobExecutionResultItemService.saveOrUpdate(resultItem);
			}
						
		} catch(Exception e) {
			//exception appropriate for JobExecutionResultItem only
			String msg = "Could not calculate Modeled capacity  at station " + stationNumber + " due to the exception " + e.getMessage();

			log.error(msg + " (set log to DEBUG to see full stack trace ...)");
			log.debug("Full error: ",e);

			JobExecutionResultItem resultItem = new JobExecutionResultItem(ZonedDateTime.now());
			resultItem.setJobExecutionResult(jobExecutionResult);

			resultItem.setItemStatusMessageStr(msg);
			resultItem.setItemSuccessful(false);
			resultItem.setStatusException(e);
			resultItem.setEndTime(ZonedDateTime.now());

			resultItem = jobExecutionResultItemService.saveOrUpdate(resultItem);
		} finally {
			lock.unlock();
		}
		return new AsyncResult<Boolean>(true);
	}
	
}
