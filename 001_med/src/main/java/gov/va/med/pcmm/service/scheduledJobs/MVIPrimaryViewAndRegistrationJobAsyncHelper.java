package gov.va.med.pcmm.service.scheduledJobs;

import com.hazelcast.core.HazelcastInstance;

import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ciss.service.mvi.hl7v3.client.RetrievePersonCorrespondingIDsClient;
import gov.va.med.ciss.service.mvi.hl7v3.client.transferObjects.PatientTraitsAndCorrIDsContainer;
import gov.va.med.ciss.util.VistaUtil;
import gov.va.med.ehr.persistence.EhrPatientDAO;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.persistence.dao.VistaStationDataDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.GenderDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.SSNVerificationStatusDAO;
import gov.va.med.pcmm.persistence.dao.patient.PatientDAO;
import gov.va.med.pcmm.persistence.dao.patient.VistaPatientDAO;
import gov.va.med.pcmm.service.VistaPatientService;
import gov.va.med.pcmm.util.AttemptCounter;
import gov.va.med.pcmm.util.IcnUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

@Service
public class MVIPrimaryViewAndRegistrationJobAsyncHelper {

	private static final Logger log = LoggerFactory.getLogger(MVIPrimaryViewAndRegistrationJobAsyncHelper.class);
	
	public static final String MVI_REGISTRATION_JOB = "MVIRegistrationJob";
	
	// Async Result status values
	private static final String completionStatusDone = "MVI_REG_Done"; // Successful completion
	private static final String completionStatusLock = "MVI_REG_LockProblem"; // Lock problem
	private static final String completionStatusError = "MVI_REG_ERROR"; // Other Exception Error
	
    // Value for the CERNER station
    public final static String CERNER_STATION_NUMBER = "200CRNR";
	
	@Autowired
	private GenderDAO genderDao;
	
	@Autowired
	private InstitutionDAO institutionDao;
	
	
	@Autowired
	@Qualifier("pcmmHazelcastInstanceAllServers")
	private HazelcastInstance clusterOpsAll; // All Servers HazelCast
		
	@Autowired
	private PatientDAO patientDao;
	
	@Autowired
	EhrPatientDAO ehrPatientDao;
	
    @Autowired
    @Qualifier("transactionManager")
    private PlatformTransactionManager tm;
    
	
    @Autowired
    private RetrievePersonCorrespondingIDsClient retrievePersonsIDsClient;
    
    @Autowired
	private SSNVerificationStatusDAO sSNVerificationStatusDAO;
    
    @Autowired
	private VistaPatientDAO vistaPatientDAO;
    
    @Autowired
    private PatientDAO patientDAO;
    
	// Station data tells whether a station takes part in MVI registration
	@Autowired
	private VistaStationDataDAO vistaStationDataDAO;
	
	 @Value("${scheduledJobs.mviPrimaryViewAndRegistration.registerInterest}")
	 private String registerInterest;
    
    
	 @Autowired
	 VistaPatientService vistaPatientService;
	 
	 @Autowired
	 PcmmService pcmmService;
	 
	 @Value("${asyncJobs.mviPrimaryViewAndRegistration.inlineDodRetrieval}")
	 private boolean inlineDodRetrieval;
	 
	 @Autowired
	 protected LoginManager loginManager;
    
	
	@Async("mviPrimaryViewAndRegistrationTaskExecutor")
    public Future<String> startPatientRegistrationTransacation(Long patientId, AttemptCounter asyncCounter) {

    	log.debug("Entered registerPatientsWithMVI() for patientId=" + patientId);

		String lockName = getClass().getName() + "_" + patientId;

		// The lock is cluster-wide and named per patient, so only one server works on a given
		// patient at a time. With patientId 42 the name is this class name followed by "_42".
		Lock lock = clusterOpsAll.getLock(lockName);
		// tryLock does not wait. If another thread or server holds the lock, nothing is processed
		// and the caller gets the lock-problem status.
		if (!lock.tryLock()) {
	    	log.debug("Exiting registerPatientsWithMVI() for patientId=" + patientId + " status=" + completionStatusLock);
			return new AsyncResult<String>(completionStatusLock);
		}

		// The lock is only released in the finally below, which is reached only after tryLock
		// succeeded.
		try {
			
			// Create a transaction template that will be used to execute a block of code within one transaction
			TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
			// REQUIRES_NEW gives each patient its own transaction, separate from any transaction
			// on the calling thread, so one patient's failure rolls back only that patient's
			// changes.
			transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
	
			// Execute the anonymous TransactionCallback code block in a transaction
			transactionTemplate.execute(getTransactionCallback(patientId, asyncCounter));

			
		} catch (Throwable t) {

			log.error("Caught throwable in registerPatientsWithMVI()", t);
			log.info("Caught throwable in registerPatientsWithMVI()" + t.getMessage());
	    	log.debug("Exiting registerPatientsWithMVI() for patientId=" + patientId + " status=" + completionStatusError);
			
			// Any Throwable, including one from a missing patient or a malformed correlation
			// entry, ends up here as the error status instead of propagating out of the Future.
			return new AsyncResult<String>(completionStatusError);

		} finally {
			// Release the lock
			lock.unlock();
		}
		
    	log.debug("Exiting registerPatientsWithMVI() for patientId=" + patientId + " status=" + completionStatusDone);
		return new AsyncResult<String>(completionStatusDone);
    }
	
	//Return a callback object that contains the code block to process all of the user requests in one DB transaction
	private TransactionCallback<Patient> getTransactionCallback(final long patientId, final AttemptCounter asyncCounter) {

		return new TransactionCallback<Patient>() {
			@Override
			public Patient doInTransaction(TransactionStatus status) {

				log.info(Thread.currentThread().toString() +" : AsyncHelper for " + MVIPrimaryViewAndRegistrationJobAsyncHelper.class.getSimpleName() + " handling patientId " + patientId);
				
				// This login runs before any DAO call in the transaction.
				loginManager.loginAnonymous(MVI_REGISTRATION_JOB);
				
				// If no patient has this id, the ICN check below throws, and the caller returns
				// the error status.
				Patient attachedPatient = (Patient) patientDao.findByPrimaryKey(patientId);

				PatientTraitsAndCorrIDsContainer patientTraitsIds = null;
				Set<VistaPatient> vpsToAdd = new HashSet<VistaPatient>();
				
				// Patients keyed by normalized ICN, used to see if a returned correlation
				// is already associated with another Patient in the system. If so, we do not want to
				// merge into this Patient.
				Map<String, Patient> existingPatients = new HashMap<String, Patient>();
				// populate the "exists" check with the already enriched Patient's ICN value, if it exists (quasi or etl)
				if (!StringUtils.isEmpty(attachedPatient.getICN())) {
					// Store normalized (decimal places removed) value 
					existingPatients.put(IcnUtil.normalizeIcn(attachedPatient.getICN()), attachedPatient);
				}

				for (VistaPatient vp : attachedPatient.getVistaPatients()) {
					String stationNum = vp.getInstitution().getStationNumber();
					
					// Get the VistaStationData for this station number -- registration is only attempted when it is present and enabled
					VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNum);	
					// A station with no VistaStationData counts as disabled. So later
					// vsd.isSearchEHR() calls in this loop only run when vsd is non-null.
					boolean mviRegistrationActive = false;	  // default to false (unless it something is set for it)
					if (vsd != null) {
						mviRegistrationActive = vsd.isMviRegistrationEnabled();
					}
										
					// If not already attempted
					if (vp.getRegistrationStatus() == PatientTraitsAndCorrIDsContainer.RegistrationStatusType.NOT_TRIED && mviRegistrationActive) {

							PatientTraitsAndCorrIDsContainer returnedTraits;
						
							// Register interest for Cerner patients or VistA patients
							
						    boolean isProcessingAllowed = asyncCounter.registerAttempt();

							if (isProcessingAllowed) {
							
								if (vsd.isSearchEHR()) {
									// Register interest -- this one is a Cerner station (i.e. EHR)
									if (vp.getDfnOriginal() != null) {
										returnedTraits = registerWithMviForCernerStation(vp);
									
									} else {
										// No original identifier at this station, skip it for MVI Registration processing
										continue; // go on to next record in list
									}
								
								} else {
									// Register interest -- this record is for a non-Cerner (i.e. VistA station)
									returnedTraits = registerWithMviForVistaStation(vp);
								}
							// Merge the first returned traits that carry an ICN
							if (patientTraitsIds == null && returnedTraits != null && returnedTraits.getIcn() != null && returnedTraits.getIcn().length() > 0) {
								
								String returnedIcn = IcnUtil.normalizeIcn(returnedTraits.getIcn());
								
									Patient existingPatientWithSameICN = null;
									
									if (existingPatients.containsKey(returnedIcn)) {
										existingPatientWithSameICN = existingPatients.get(returnedIcn);
										
									} else {
										// get this Patient and put in cache if found
										existingPatientWithSameICN = patientDAO.findByICN(returnedTraits.getIcn());
										if (existingPatientWithSameICN != null) {
											// Store Patient with a normalized (decimal places removed) ICN 
											existingPatients.put(IcnUtil.normalizeIcn(existingPatientWithSameICN.getICN()), existingPatientWithSameICN); // put in cache
										}
									}
									
									// Query found a different patient, just add the mvi Correlated Icn
									if (existingPatientWithSameICN != null && !existingPatientWithSameICN.getId().equals(attachedPatient.getId())) {
										vp.setRegistrationStatus(returnedTraits.getRegistrationStatusType());
										vp.setMviCorrelatedIcn(returnedTraits.getIcn());
										break;
										
									} else  {
										if (vsd.isSearchEHR()) {
											// Bring back updated traits from Cerner
											mergeMVITraitsAndIdsForCerner(returnedTraits, attachedPatient, vp);
										} else {
											// Bring back updated traits from VistA
											Set<VistaPatient> vpsToAddAfterMerge = mergeMVITraitsAndIdsForVista(returnedTraits, attachedPatient, vp);
											vpsToAdd.addAll(vpsToAddAfterMerge);
										}
										patientTraitsIds = returnedTraits;
									}
							}
							// A null result means the MVI call threw. The status then stays
							// NOT_TRIED.
							if (returnedTraits != null) {
								// Store the returned status on the VistaPatient to which this request was specifically scoped 
								vp.setRegistrationStatus(returnedTraits.getRegistrationStatusType());
							}
						}

					} // end if(registration to be attempted
				} // end for
				

				// New records are added only after the loop above has finished, so the collection
				// it iterates is not changed while being iterated.
				for( VistaPatient vpToAdd : vpsToAdd ){
					
					attachedPatient.getVistaPatients().add(vpToAdd);
					
					// A failed date-of-death lookup, including a station without VistaStationData,
					// is logged and swallowed. The record is still kept on the patient.
					try{
						
						String stationNumber = vpToAdd.getInstitution().getStationNumber();
						boolean isVistaMapped = VistaUtil.checkVistaMapped(stationNumber);
						VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNumber);
						boolean isEHRStation = vsd.isSearchEHR();
						
						if( inlineDodRetrieval && (isVistaMapped || isEHRStation)){
							
							// EHR stations get the date of death from the EHR DAO, while
							// VistA-mapped stations get it from PcmmService.
							VistaDate patientDod = isEHRStation 
									? ehrPatientDao.getPatientDoD(stationNumber, vpToAdd.getDfn())
									: pcmmService.getPatientDod(stationNumber, null, vpToAdd.getDfn());
							vpToAdd.setVistaDeathDate(patientDod);
						}
						
					} catch( Exception e ){

						log.error(e.getMessage(), e);
					}
				}
				
				// The returned patient is the saved instance from saveOrUpdate, not the one loaded
				// above.
				attachedPatient = (Patient) patientDao.saveOrUpdate(attachedPatient); // remember: this returns a saved Instance, not the same instance passed in
				
				return attachedPatient;
			}

			// Take all of the traits found on the correlation call and merge with the existing Patient -- also add any active created VistaPatient objects to the person
			private Set<VistaPatient> mergeMVITraitsAndIdsForVista(PatientTraitsAndCorrIDsContainer patientTraitsIds,
		    											Patient pt,
		    											VistaPatient mviQryVp ) {
   				
				mergeMVIPatientTraits(patientTraitsIds, pt);
				
				Set<VistaPatient> vpsToAdd = new HashSet<VistaPatient>();
				
				// Merge demographics and traits for all Correlation IDs
				List<String> dfnStationMap = patientTraitsIds.getDfnStationMap();

				
				// A patient with a quasi ICN gets its traits merged but never gains new
				// VistaPatient records from the correlations.
				if (!IcnUtil.isQuasiIcn(pt.getICN())) {

					// Added to speed up check for existing patient at site to skip over right away
					Map<String, String> existingVistaPatientStations = new HashMap<String, String>(pt.getVistaPatients().size());
					for (VistaPatient vpt : pt.getVistaPatients()) {
						String key = vpt.getInstitution().getStationNumber();
						String value = vpt.getDfn();
						existingVistaPatientStations.put(key, value);
					}
					
					for( String entry : dfnStationMap ){ 
						
						// for each station and dfn pair
						String[] parts = entry.split("\\^"); // escaping for regex special character here...
						String dfn = parts[0];
						String vaStationNum = parts[1];
						String status = parts[2]; // this is where the active value is: 'A'
						
						if ("A".equalsIgnoreCase(status))
	
						{
							// Only process for ACTIVE correlations -- converted Cerner correlations are handled in mergeMVITraitsAndIdsForCerner
												
							log.debug("Found active returned correlation " + entry );
							
							VistaStationData vsd = vistaStationDataDAO.findByStationNumber(vaStationNum);
							
							// Only VistA stations with registration enabled are considered here.
							// EHR stations are handled in mergeMVITraitsAndIdsForCerner.
							if( vsd != null && vsd.isMviRegistrationEnabled() && ! vsd.isSearchEHR()){
							
								log.debug("Found active returned correlation " + entry + " - Processing..." );
								
								VistaPatient vpt = null;
										
								// --------------------------
								// See if we already have this vista patient
								for( VistaPatient vpt1 : pt.getVistaPatients() ){
									if (vpt1.getDfn().equals(dfn) &&
										vpt1.getInstitution().getStationNumber().equals(vaStationNum)) {
									vpt = vpt1;
									break;
									}
								}
								
								// -------------------------- // get VistaPatient if one exists
								if( vpt == null ){
									
									// A new record is created only when no VistaPatient with this
									// DFN or EDIPI exists at the station anywhere in the database,
									// not just on this patient.
									VistaPatient vp = vistaPatientDAO.findByDfnOrEdipiAndStationNumber(dfn, vaStationNum);
									
									if (vp == null) {
										
										Institution inst = institutionDao.findTreatingFacilityByStationNumber(vaStationNum);
										
										// only continue for a known institution... we can't create a VistPatient instance without it.
										if( inst != null){
		
											// Skip a correlation for a station that already has a VistaPatient with a different DFN
											if (existingVistaPatientStations.containsKey(vaStationNum)) {
												if (!dfn.equals(existingVistaPatientStations.get(vaStationNum))) {
													vpt = vistaPatientDAO.findByDfnOrEdipiAndStationNumber(dfn, vaStationNum);
													continue; // process the next item
												}
											}
												
											if( inst != null){
											
												vpt = new VistaPatient();
												vpt.setDfn(dfn);
												// The facility check above uses the
												// treating-facility lookup, while the new record
												// takes its institution from the plain station
												// lookup.
												Institution institution = institutionDao.findByStationNumber(vaStationNum);
												vpt.setInstitutionAndSta3n(institution);
												vpt.setPatient(pt);
												vpsToAdd.add(vpt);
												// Recording the station here means a later
												// correlation for the same station with a different
												// DFN is skipped.
												existingVistaPatientStations.put(vaStationNum, dfn);// update cache
											}
											
										}
									}
								}
							} else {
								log.debug("Found active returned correlation " + entry + " - Skipping..." );
							}
						}
						
					} // end dfnstationmap for
					
				} // end icn not quasi
				
				return vpsToAdd;
			}

			// Take all of the traits found on the correlation call and merge with the existing Patient -- also update the matching Cerner VistaPatient with the EDIPI
		private Set<VistaPatient> mergeMVITraitsAndIdsForCerner(PatientTraitsAndCorrIDsContainer patientTraitsIds,
		    											Patient pt,
		    											VistaPatient mviQryVp ) {
					
				// Do the same traits update work
				mergeMVIPatientTraits(patientTraitsIds, pt);
				
				// This set is never filled, so Cerner merges always return it empty and add no
				// records.
				Set<VistaPatient> vpsToAdd = new HashSet<VistaPatient>();
							
				List<String> dfnStationMap = patientTraitsIds.getDfnStationMap();

				Map<String, String> existingVistaPatientStations = new HashMap<String, String>(pt.getVistaPatients().size());
				
				// Merge demographics and traits for all Correlation IDs
												
						// for each station and dfn pair
						for( String entry : dfnStationMap ){
							
							String[] parts = entry.split("\\^"); // escaping for regex special character here...
							String dfn = parts[0];
							String vaStationNum = parts[1];
							String status = parts[2]; // 'C' marks a converted correlation
							
							// Only the converted correlation for the queried station
							if( "C".equalsIgnoreCase(status) && vaStationNum.contentEquals(mviQryVp.getSta3n())) {
																		
								VistaStationData vsd = vistaStationDataDAO.findByStationNumber(vaStationNum);
								
								if( vsd != null && vsd.isMviRegistrationEnabled() &&  vsd.isSearchEHR()){
								
									log.debug("Found converted returned correlation " + entry + " - Processing...");
									
									VistaPatient vpt = null;
											
									// --------------------------
									// See if we already have a vista patient at this station
									for( VistaPatient vpt1 : pt.getVistaPatients() ){
										// The match is by station only, so the first VistaPatient
										// at that station is updated whatever its DFN.
										if  (vpt1.getInstitution().getStationNumber().equals(vaStationNum)){
											vpt = vpt1;
											break;
										}
									}
									
									// --------------------------
									// update the VistaPatient if one exists
									if( vpt != null ){
										
										log.debug("Found correspondinf VistaPatient " + entry + " - Processing...");
										
										// Update the existing VistaPatient with the info from the Correlations query
										if (patientTraitsIds.getEdipi() != null) {
											
											log.debug("Updated dfn to edipi value " + patientTraitsIds.getEdipi() );
											
											// The DFN is replaced with the EDIPI. The death date
											// copied next is the patient's value as already
											// updated by mergeMVIPatientTraits.
											vpt.setDfn(patientTraitsIds.getEdipi());
											
											vpt.setVistaDeathDate(pt.getVistaDeathDate());
										} else {
											log.debug("Skipping, edipi value is null");
										}
										
									}
								} else {
									log.debug("Found converted returned correlation " + entry + " - Skipping...");
								}
							}
						}
						
				return vpsToAdd;
		}

			// Merge the traits from the item passed in into the Patient
			private void mergeMVIPatientTraits(PatientTraitsAndCorrIDsContainer patientTraitsIds, Patient pt) {
				
				// The ICN is only changed when the patient's current ICN is not a quasi ICN.
				if (patientTraitsIds.getIcn() != null && !IcnUtil.isQuasiIcn(pt.getICN())) {
						// If the Patient carries an ETL quasi ICN, keep it as a quasi ICN instead of the returned one
						String icn = patientTraitsIds.getIcn();
							if (pt.getICN() != null && IcnUtil.isEtlQuasiIcn(pt.getICN())) {
								icn = pt.getICN();
								// Lop off etl- and put in quasi-
								icn = icn.substring(icn.indexOf("_") + 1);
								icn = IcnUtil.generateQuasiIcn(icn);
							}
						pt.setICN(icn);
				}
				if (patientTraitsIds.getBirthDate() != null) {
					pt.setVistaBirthDate(patientTraitsIds.getBirthDate() == null ? null : new VistaDate(patientTraitsIds.getBirthDate()));
				}
				if (patientTraitsIds.getDeathDate() != null) {
					pt.setVistaDeathDate(patientTraitsIds.getDeathDate() == null ? null : new VistaDate(patientTraitsIds.getDeathDate()));
				}
				if (patientTraitsIds.getFirstName() != null) {
					pt.setFirstName(patientTraitsIds.getFirstName());
				}
				if (patientTraitsIds.getLastName() != null) {
					pt.setLastName(patientTraitsIds.getLastName());
				}
				
				// Middle name, prefix, suffix and ROI flag are always overwritten, so a missing
				// value in the result clears them on the patient.
				pt.setMiddleName(patientTraitsIds.getMiddleName());
				pt.setPrefix(patientTraitsIds.getPrefix());
				pt.setSuffix(patientTraitsIds.getSuffix());
				if (patientTraitsIds.getSsn() != null) {
					pt.setSsn(patientTraitsIds.getSsn());
				}
				// A missing SSN verification status clears the patient's value, unlike SSN, which
				// is only set when present.
				if (patientTraitsIds.getSsnVerificationStatus() == null) {
					pt.setSsnVerificationStatus(null);
				} else {
					pt.setSsnVerificationStatus(sSNVerificationStatusDAO.findByCode(patientTraitsIds.getSsnVerificationStatus()));
				}
				pt.setRoiSigned(patientTraitsIds.isRoiSigned());
				
				if (patientTraitsIds.getAddressCity() != null) {
					pt.setAddressCity(patientTraitsIds.getAddressCity());
				}
				if (patientTraitsIds.getAddressState() != null) {
					pt.setAddressState(patientTraitsIds.getAddressState());
				}
				if (patientTraitsIds.getPhone() != null) {
					pt.setPhone(patientTraitsIds.getPhone());
				}
				// The gender code is trimmed before the lookup, so surrounding spaces from the
				// response do not prevent a match.
				if (patientTraitsIds.getGender() != null)
					pt.setGender(genderDao.findByCode(patientTraitsIds.getGender().trim()));
				
			}
			
			
			private PatientTraitsAndCorrIDsContainer registerWithMviForVistaStation(VistaPatient vpt) {
			
				PatientTraitsAndCorrIDsContainer patientTraitsIds = null;
				boolean registrationOfInterestNeeded = true;

				log.error("About to try registering VistA patient " + vpt.getInstitution().getStationNumber() + "/" + vpt.getDfn() + " with MVI " );
				try {
					
				    // Use the config value (via the attribute) to indicate the mviRegistration of interest. Default to true.
					if (registerInterest != null && registerInterest.equalsIgnoreCase("n")) {
						registrationOfInterestNeeded = false;
					}
					
					// Any failure of the call is caught below, so this method returns null instead
					// of throwing.
					patientTraitsIds = retrievePersonsIDsClient.callService(vpt.getDfn(), vpt.getInstitution().getCode(), "CISS-Partner-System", "CISS-Partner-System", registrationOfInterestNeeded);
										
				} catch (Throwable t) {

					t.printStackTrace();
					log.error("Error while trying to register VistA patient " + vpt.getInstitution().getStationNumber() + "/" + vpt.getDfn() + " with MVI " + t);
					
				}
				
				return patientTraitsIds;
			
			}
			
			private PatientTraitsAndCorrIDsContainer registerWithMviForCernerStation(VistaPatient vpt) {
				
				PatientTraitsAndCorrIDsContainer patientTraitsIds = null;
				boolean registrationOfInterestNeeded = true;

				log.debug("About to try registering Cerner patient " + vpt.getInstitution().getStationNumber() + "/" + vpt.getDfn() + " with MVI " );
				try {
					
				    // Use the config value (via the attribute) to indicate the mviRegistration of interest. Default to true.
					if (registerInterest != null && registerInterest.equalsIgnoreCase("n")) {
						registrationOfInterestNeeded = false;
					}
					
					// Cerner records are queried with the fixed CERNER_STATION_NUMBER instead of
					// the institution code, together with the record's DFN.
					patientTraitsIds = retrievePersonsIDsClient.callService(vpt.getDfn(), CERNER_STATION_NUMBER, "CISS-Partner-System", "CISS-Partner-System", registrationOfInterestNeeded);
										
				} catch (Throwable t) {

					t.printStackTrace();
					log.error("Error while trying to register Cerner patient " + vpt.getInstitution().getStationNumber() + "/" + vpt.getDfn() + " with MVI " + t);
					
				}
				
				return patientTraitsIds;
				
			}
	    
		};
	}
	
}
