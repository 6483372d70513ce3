/*
 * Finds, for one station, the staff records that still need an EDIPI from MPI and hands each staff
 * ID to MPIStaffEDIPIRetrievalJobAsyncHelper, which runs the lookup on its own executor and
 * returns a Future. Every ID is submitted first, then the futures are awaited one by one, and any
 * that fail or run past the time limit are cancelled. The method is exposed as a JMX operation and
 * reports progress through a running flag.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.persistence.dao.StaffDAO;
import gov.va.med.pcmm.persistence.dao.VistaStationDataDAO;
import gov.va.med.pcmm.util.AttemptCounter;

import java.util.ArrayList;
import java.util.List;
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
import org.springframework.stereotype.Service;

@Service("MPIStaffEDIPIRetrievalJob")
@Profile({"default","unattended"})
@ManagedResource
public class MPIStaffEDIPIRetrievalJob extends AbstractPCMMScheduledJob {

	private static final Logger log = LoggerFactory.getLogger(MPIStaffEDIPIRetrievalJob.class);

	@Autowired
	private StaffDAO staffDao;

	@Autowired
	private VistaStationDataDAO vistaStationDataDAO;
	
	@Autowired
	private MPIStaffEDIPIRetrievalJobAsyncHelper asyncHelper;

	@Value("${asyncJobs.mpiStaffEDIPIRetrievalJob.maxCountPerBatchPerUnattended}")
	private int maxAttempts;
	
	@Value("${asyncJobs.mpiStaffEDIPIRetrievalJob.maxStaffEDIPIPullTimeMillis}")
	private long maxStaffEDIPIPullTimeMillis;	
	
	// Set true on entry and false on each exit path; it is only reported by checkRunning and is
	// not checked before a run starts, so it does not block a second concurrent call.
	private boolean isRunning = false;

	public static final String MVI_EDIPI_UPDATER = "MVIEDIPIUpdate";

	@ManagedOperation
	public boolean checkRunning() {
		return isRunning;
	}

	@ManagedOperation
	public void retrieveStaffEDIPIFromMPI(String stationNumber) {
		isRunning = true;

		log.info(Thread.currentThread().toString() + " :Running scheduled job {}", getClass().getSimpleName());

		// Log into vistalink system and get valid session
		login(MVI_EDIPI_UPDATER);

		// Only a non-empty station number of exactly three characters is processed: "123" passes,
		// while "12" or "123AB" go to the INVALID log at the end.
		if(!StringUtils.isEmpty(stationNumber) && stationNumber.length() == 3){
			VistaStationData vistaStationData = vistaStationDataDAO.findByStationNumber(stationNumber);
	
			// A station with no data row, or with staff MVI registration disabled, is logged and
			// skipped.
			if (vistaStationData!=null && vistaStationData.isStaffMVIRegistrationEnabled()) {
				
				log.info("{} : Requesting " + MPIStaffEDIPIRetrievalJob.class.getSimpleName() + " for station {}" ,Thread.currentThread().toString(),stationNumber);
	
				// retrieve the list of staffIDs that need EDIPI retrieval from MPI
				List<Long> staffIDsToProcess = staffDao.findStaffIDsRequiringEDIPIRetrievalFromMPI(stationNumber);
	
				List<Future<String>> completionStatusFutures = new ArrayList<Future<String>>();
	
				log.debug("Found {} Staff record in need of MPI EDIPI update." ,  staffIDsToProcess.size());
	
				try{
					for (Long staffID: staffIDsToProcess) {
	
						// A new counter for each staff ID, so attempts are counted per staff and
						// not across the batch.
						AttemptCounter asyncCounter = new AttemptCounter(1);
	
						log.debug("About to call asychronously asyncHelper.startStaffEDIPIRetrievalTransacation with StaffID=" + staffID + " and asyncCounter=" + asyncCounter);
	
						// Returns at once with a Future; the helper's cluster-wide lock per staff
						// keeps two workers off the same staff.
						Future<String> completionStatusResult =	asyncHelper.startStaffEDIPIRetrievalTransacation(staffID, asyncCounter);
						completionStatusFutures.add(completionStatusResult);
					
					}
					
					// Each get starts its own timeout, so the total wait can reach the staff count
					// times maxStaffEDIPIPullTimeMillis: 20 staff at 3000 ms allow up to 60000 ms.
					for(Future<String> future : completionStatusFutures) {
						// Waiting on the result of MVI Retrieval
						try{
							future.get(maxStaffEDIPIPullTimeMillis, TimeUnit.MILLISECONDS);
						} catch (ExecutionException | TimeoutException e) {
							// if this took too long, cancel the call so it can continue in the next run.
							log.debug("Call to asyncHelper.startStaffEDIPIRetrievalTransacation took too long, cancelling.");
							// cancel(true) interrupts the worker thread if the task is still
							// running.
							future.cancel(true);
							log.error("There was an error while trying to retrieve EDIPI for a staff from MVI", e);
						}
					}

					isRunning = false;
					
				} catch(Exception e) {
					// Any other exception, such as an interruption during get, ends the wait and
					// cancels every future; cancelling one that has completed has no effect.
					isRunning = false;
					System.out.println("Received InterruptedException, cancelling all calls to asyncHelper.startStaffEDIPIRetrievalTransacation took too long, cancelling.");
					log.debug("Received InterruptedException, cancelling all calls to asyncHelper.startStaffEDIPIRetrievalTransacation took too long, cancelling.");

					for(Future<String> future : completionStatusFutures){
						future.cancel(true);
					}
				}
			}else{
				log.info("{} : Requesting " + MPIStaffEDIPIRetrievalJob.class.getSimpleName() + " Staff MVI Registration flag is disabled for station {}" ,Thread.currentThread().toString(),stationNumber);
			}
			
		}else{
			log.info("{} : Requesting " + MPIStaffEDIPIRetrievalJob.class.getSimpleName() + " for INVALID station {}" ,Thread.currentThread().toString(),stationNumber);			
		}

		isRunning = false;
	}


}
