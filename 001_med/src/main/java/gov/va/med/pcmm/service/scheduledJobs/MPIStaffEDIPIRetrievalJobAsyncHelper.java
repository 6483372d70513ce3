/*
 * Runs the MPI lookup for a single staff record on a dedicated async executor and writes the
 * outcome to the staff row. startStaffEDIPIRetrievalTransacation takes a cluster-wide lock for the
 * staff ID, then runs the callback from getTransactionCallback in a new transaction. The callback
 * logs in, loads the staff, calls getStaffTraitsAndCorrIDs and maps the returned registration
 * status to a one-letter indicator before saving. When MPI returns an EDIPI, it replaces the
 * staff's IEN and is used to look up a Cerner ID if the staff has none.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import com.hazelcast.core.HazelcastInstance;

import gov.va.med.ciss.model.rpc.SearchProviderEntry;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ciss.service.mvi.hl7v3.client.RetrievePersonCorrespondingIDsClient;
import gov.va.med.ciss.service.mvi.hl7v3.client.transferObjects.StaffTraitsAndCorrIDsContainer;
import gov.va.med.ehr.persistence.EhrStaffDAO;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.persistence.dao.StaffDAO;
import gov.va.med.pcmm.persistence.dao.VistaStationDataDAO;
import gov.va.med.pcmm.service.VistaPatientService;
import gov.va.med.pcmm.util.AttemptCounter;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

@Service
public class MPIStaffEDIPIRetrievalJobAsyncHelper {

	private static final Logger log = LoggerFactory.getLogger(MPIStaffEDIPIRetrievalJobAsyncHelper.class);

	//completion statuses returned by startStaffEDIPIRetrievalTransacation
	private static final String completionStatusDone = "MVI_REG_Done";
	/**
	 * Status strings returned in the Future for done, lock held elsewhere, or error;
	 * MPIStaffEDIPIRetrievalJob waits on the Future but does not read the string.
	 */
	private static final String completionStatusLock = "MVI_REG_LockProblem";
	private static final String completionStatusError = "MVI_REG_ERROR";
	public static final String CERNER_STATION_NUMBER = "200CRNR";

	/**
	 * Hazelcast instance shared by all servers, so the lock for each staff is seen across the
	 * cluster.
	 */
	@Autowired
	@Qualifier("pcmmHazelcastInstanceAllServers")
	private HazelcastInstance clusterOpsAll;

	@Autowired
	private StaffDAO staffDao;

	@Autowired
	EhrStaffDAO ehrStaffDao;
	
	@Autowired
	@Qualifier("transactionManager")
	private PlatformTransactionManager tm;

	@Autowired
	private RetrievePersonCorrespondingIDsClient retrievePersonsIDsClient;

	@Autowired
	private VistaStationDataDAO vistaStationDataDAO;
	
	@Autowired
	VistaPatientService vistaPatientService;

	@Autowired
	PcmmService pcmmService;

	@Autowired
	protected LoginManager loginManager;

	/**
	 * Spring runs this on the named executor only when it is called through the bean proxy; a call
	 * from inside this class would run on the caller's thread.
	 */
	@Async("mpiStaffEDIPIRetrievalTaskExecutor")
	public Future<String> startStaffEDIPIRetrievalTransacation(Long staffId, AttemptCounter asyncCounter) {
		log.debug("Entered retrievingStaffEDIPIFromMPI() for staffsId=" + staffId);

		// The name is the class name plus the staff ID, such as
		// ...MPIStaffEDIPIRetrievalJobAsyncHelper_42, so only work on the same staff is
		// serialized.
		String lockName = this.getClass().getName() + "_" + staffId;
		Lock lock = clusterOpsAll.getLock(lockName);

		// If lock acquired by another thread, then exit immediately
		if(!lock.tryLock()) {
			// tryLock does not wait: a staff locked by any server is skipped with the lock status.
			log.debug("Exiting retrievingStaffEDIPIFromMPI() for staffId=" + staffId + " status=" + completionStatusLock);
			return new AsyncResult<String>(completionStatusLock);
		}

		try{
			
			TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
			// REQUIRES_NEW gives each staff its own transaction, so a failure rolls back only this
			// staff's changes.
			transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW); // Start a new, dedicated transaction.
			transactionTemplate.execute(this.getTransactionCallback(staffId, asyncCounter));
			
		}  catch(Throwable t) {
			// Any failure, including one inside the transaction, becomes an error status instead
			// of an exception, so the job's get returns normally.
			log.error("Caught throwable in retrievingStaffEDIPIFromMPI()", t);
			log.debug("Exiting retrievingStaffEDIPIFromMPI() for staffId=" + staffId + " status=" + completionStatusError);
			return new AsyncResult<String>(completionStatusError);

		} finally {
			// Released before each of the three returns, including the error path.
			lock.unlock();
		}

			log.debug("Exiting retrievingStaffEDIPIFromMPI() for staffId=" + staffId + " status=" + completionStatusDone);		
			return new AsyncResult<String>(completionStatusDone);
	}

	private TransactionCallback<Staff> getTransactionCallback(long staffId, AttemptCounter asyncCounter) {
		final long staffIdFinal = staffId;
		final AttemptCounter asyncCounterFinal = asyncCounter;

		// Retrieve the staff EDIPI from MPI and update the staff record within the transaction.
		return new TransactionCallback<Staff>(){

			// Logs in on the executor thread that runs this callback, apart from the login the job
			// made on its own thread.
			public Staff doInTransaction(TransactionStatus status) {

				log.info(Thread.currentThread().toString() + " : AsyncHelper for MPIStaffEDIPIRetrievalJobAsyncHelper handling staffId " + staffIdFinal);

				// Log into vistalink system and get valid session
				loginManager.loginAnonymous(MPIStaffEDIPIRetrievalJob.MVI_EDIPI_UPDATER);

				// Load the staff record
				Staff staff = staffDao.findByPrimaryKey(staffIdFinal);
				String stationNumber = staff.getInstitution().getStationNumber();

				vistaStationDataDAO.findByStationNumber(stationNumber);

				// A staff already holding the TRIED_SUCCESS code is returned unsaved; every other
				// staff is saved below, even when no attempt is allowed.
				if (!StaffTraitsAndCorrIDsContainer.StaffRegistrationStatusType.TRIED_SUCCESS.getCode().equals(staff.getMviRegistrationInd())) {					

					// Register asyncCounter attempt.
					boolean isProcessingAllowed = asyncCounterFinal.registerAttempt();

					// If the counter refuses the attempt, MPI is not called and the staff is saved
					// with its indicator unchanged.
					if (isProcessingAllowed) {

						StaffTraitsAndCorrIDsContainer staffTraits = getStaffTraitsAndCorrIDs(staff);
						String edipi= staffTraits.getEdipi();
						
						if (staffTraits != null) {
							if (staffTraits.getStaffRegistrationStatusType().equals(StaffTraitsAndCorrIDsContainer.StaffRegistrationStatusType.TRIED_SUCCESS)) {
								// A success with a null or empty EDIPI leaves the staff unchanged.
								if(edipi != null && edipi.length() > 0){
									staff.setStaffIENOriginal(staff.getIen());
									staff.setIen(edipi);
									if (staff.getCernerId() == null){
										List<SearchProviderEntry> ehrStaffList =  ehrStaffDao.searchStaff(stationNumber, null, null, null, null, edipi);
										// A Cerner ID is set only when the EHR search by station
										// and EDIPI finds exactly one match; zero or several
										// matches set C instead of Y.
										if (ehrStaffList.size() == 1){
											staff.setCernerId(ehrStaffList.get(0).getCernerId());
											staff.setMviRegistrationInd("Y");
										}else{
											log.error("Staff not found in Cerner or Cerner has more than one staff for the EDIPI : " + edipi);
											staff.setMviRegistrationInd("C");								
										}

									}else{
										log.info("Staff already has Cerner ID ");
										staff.setMviRegistrationInd("Y");
									}
								}
							}else if (staffTraits.getStaffRegistrationStatusType().equals(StaffTraitsAndCorrIDsContainer.StaffRegistrationStatusType.NO_EDIPI)){
								// The other statuses each map to one indicator: NO_EDIPI to A,
								// TRIED_NO_STAFF to M, TRIED_MORE_STAFF to I, NOT_TRIED to F,
								// TRIED_FAILED to S, TRIED_GOT_AE to E, TRIED_GOT_AR to R, and
								// anything else to X.
								staff.setMviRegistrationInd("A");
								log.info("Staff found in MPI but has no EDIPI for IEN : " + staff.getIen());
							}else if (staffTraits.getStaffRegistrationStatusType().equals(StaffTraitsAndCorrIDsContainer.StaffRegistrationStatusType.TRIED_NO_STAFF)){
								staff.setMviRegistrationInd("M");
								log.info("Staff not found in MPI for IEN : " + staff.getIen());
							}else if (staffTraits.getStaffRegistrationStatusType().equals(StaffTraitsAndCorrIDsContainer.StaffRegistrationStatusType.TRIED_MORE_STAFF)){
								staff.setMviRegistrationInd("I");
								log.info("Staff not found in MPI for IEN : " + staff.getIen());
							}else if (staffTraits.getStaffRegistrationStatusType().equals(StaffTraitsAndCorrIDsContainer.StaffRegistrationStatusType.NOT_TRIED)){
								staff.setMviRegistrationInd("F");
								log.info("Couldn't connect to MPI while retrieving EDIPI for IEN : " + staff.getIen());
							}else if(staffTraits.getStaffRegistrationStatusType().equals(StaffTraitsAndCorrIDsContainer.StaffRegistrationStatusType.TRIED_FAILED)){
								staff.setMviRegistrationInd("S");
							}else if(staffTraits.getStaffRegistrationStatusType().equals(StaffTraitsAndCorrIDsContainer.StaffRegistrationStatusType.TRIED_GOT_AE)){
								staff.setMviRegistrationInd("E");
							}else if(staffTraits.getStaffRegistrationStatusType().equals(StaffTraitsAndCorrIDsContainer.StaffRegistrationStatusType.TRIED_GOT_AR)){
								staff.setMviRegistrationInd("R");
							}else{
								staff.setMviRegistrationInd("X");								
							}
						}
					}
					System.out.println("saving staff -->" + staff.getId() );
					log.info("saving staff -->" + staff.getId() );
					// The save is made inside the new transaction and commits when the callback
					// returns normally.
					staffDao.saveOrUpdate(staff);
					return staff;
				}
				return staff;
			}
		};

	}

	/**
	 *
	 * @param staff
	 * @return The staff traits and corresponding IDs retrieved from MVI, or a TRIED_FAILED container if the call failed.
	 */
	private StaffTraitsAndCorrIDsContainer getStaffTraitsAndCorrIDs(Staff staff) {
		StaffTraitsAndCorrIDsContainer staffTraitsIds = null;

		String stationNumber = staff.getInstitution().getStationNumber();	        
		String staffIEN =  staff.getIen();

		log.debug("About to try retrieving staff traits " + stationNumber + "/" + staffIEN + " from MVI ");

		try {
			staffTraitsIds = (StaffTraitsAndCorrIDsContainer) retrievePersonsIDsClient.callService(staffIEN,stationNumber, "CISS-Partner-System", "CISS-Partner-System",false, false);
		}
		catch (Throwable t) {
			// A failed call becomes a TRIED_FAILED container with EDIPI -1, which the callback
			// stores as indicator S instead of passing the error on.
			staffTraitsIds = new StaffTraitsAndCorrIDsContainer();
			staffTraitsIds.setEdipi("-1");
			staffTraitsIds.setStaffRegistrationStatusType(StaffTraitsAndCorrIDsContainer.StaffRegistrationStatusType.TRIED_FAILED);
			log.info("Couldn't parse response while retrieving staff traits " + stationNumber + "/" + staffIEN + " from MVI ");

		}	                
		return staffTraitsIds;
	}
}
