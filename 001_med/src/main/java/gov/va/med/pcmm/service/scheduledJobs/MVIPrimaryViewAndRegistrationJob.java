/*
 * Registers patients with MVI, taking the IDs the DAO returns as requiring MVI processing and
 * starting an asynchronous registration for each through the helper. All calls in one pass share a
 * single AttemptCounter built from the configured limit. The job then waits on each Future for up
 * to the configured time, cancelling any task that fails or runs too long, and on interrupt
 * cancels them all. A flag exposed over JMX reports whether a pass is in progress.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import gov.va.med.pcmm.persistence.dao.patient.VistaPatientDAO;
import gov.va.med.pcmm.util.AttemptCounter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * This job is responsible for going through patients requiring MVI processing and registering them
 * with MVI.
 * 
 */
@Service("mviPrimaryViewAndRegistrationScheduledJob")
@Profile({"default", "unattended"})
@ManagedResource
public class MVIPrimaryViewAndRegistrationJob extends AbstractPCMMScheduledJob {
	private static final Logger log = LoggerFactory.getLogger(MVIPrimaryViewAndRegistrationJob.class);
	
	@Autowired
	private VistaPatientDAO vistaPatientDao;	
	@Autowired
	private MVIPrimaryViewAndRegistrationJobAsyncHelper asyncHelper;
	
	@Value("${scheduledJobs.mviPrimaryViewAndRegistration.maxCountPerBatchPerUnattended}")
	private int maxAttempts;
	
	@Value("${scheduledJobs.mviPrimaryViewAndRegistration.maxPatientRegistrationTimeMillis}")
	private long maxPatientRegistrationTimeMillis;
	
	//Flag showing whether the job is currently running
	private boolean isRunning=false;
	
	@ManagedOperation
	public boolean checkRunning(){
		return isRunning;
	}
	
	@ManagedOperation
	@Transactional
	@Scheduled(initialDelayString = "${scheduledJobs.startupDelayMillis}", fixedDelayString = "${scheduledJobs.mviPrimaryViewAndRegistration.fixedDelay}")
	public void registerPatientsWithMVI() {
		
		isRunning=true;
		log.info(Thread.currentThread().toString() + " :Running scheduled job {}", getClass().getSimpleName());
		login("MVIRegistrationJob");
		// One counter is passed to every helper call in this pass, so the limit applies to the
		// pass as a whole, not to each patient.
		AttemptCounter asyncCounter=new AttemptCounter(maxAttempts);
		List<Long> patientIDsToProcess=vistaPatientDao.findPatientIDsRequiringMVIProcessing();
		List<Future<String>> completionStatusFutures=new ArrayList<>();
		log.debug("Found {} patient records having vistaPatients in need of MVI registrationt.",patientIDsToProcess.size());
		try {
			for (Long patientID:patientIDsToProcess){
				log.debug("About to call asychronously asyncHelper.startPatientRegistrationTransacation with patientId="+patientID+ " and asyncCounter="+asyncCounter);
				// Each call returns at once with a Future, so registrations for many patients can
				// run at the same time.
				Future<String> completionStatusResult=asyncHelper.startPatientRegistrationTransacation(patientID, asyncCounter);		
				completionStatusFutures.add(completionStatusResult);
			}//end for patientID
			
			//Before we leave, make sure all the calls to startPatientRegistrationTransacation have finished.
			//If any calls took more than maxPatientRegistrationTimeMillis, cancel them.
			for (Future<String> future:completionStatusFutures){
				try {
					// The waits run one after another, so a pass can block for up to the number of
					// futures times the limit; for example, 3 futures at 5000 ms can take up to
					// 15000 ms.
					future.get(maxPatientRegistrationTimeMillis, TimeUnit.MILLISECONDS);
				} catch (ExecutionException | TimeoutException e) {
					// This branch handles both a task that threw and one that timed out;
					// cancel(true) interrupts a task still running and has no effect on one
					// already finished.
					log.debug("Call to asyncHelper.startPatientRegistrationTransacation took too long, cancelling.");
					future.cancel(true);
					log.error("There was an error while trying to register a patient in MVI",e);
				} 
			}
			
			isRunning=false;
		} catch (InterruptedException e) {
			// Need to wrap this so we can cancel this program if it was interrupted.
			isRunning=false;
			log.debug("Received InterruptedException, cancelling all calls to asyncHelper.startPatientRegistrationTransacation took too long, cancelling.");
			// After an interrupt, every future is cancelled, including ones already complete, for
			// which cancel does nothing.
			for (Future<String> future:completionStatusFutures){
				future.cancel(true);
			}
		}
		
		
	}
	
}
