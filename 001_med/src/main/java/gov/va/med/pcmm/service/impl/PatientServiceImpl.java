package gov.va.med.pcmm.service.impl;

import gov.va.med.ciss.model.rpc.GetPatientEntry;
import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.service.mvi.hl7v3.client.transferObjects.PatientTraitsAndCorrIDsContainer;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.service.PatientService;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.util.IcnUtil;

import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatientServiceImpl extends AbstractPCMMServiceImpl implements PatientService {
	
	@Autowired
	protected AlertService alertService;
	
	public static final String DFN_NOT_AVAILABLE = "N/A";
	
	/**
	 * Dependent alerts, job result items and patient assignments go first and the patient row
	 * last. Deleting the patient earlier would leave dependents pointing at a removed row.
	 */
	@Override
	public void delete(long patientId) {
		//Make sure all alerts associated with patient are deleted
		alertService.deleteByCriteria(null, null, null, null, patientId, null, null, null);
		//Make sure all JobExecutionResultItems associated with patient are deleted
		jobExecutionResultItemDAO.deleteByCriteria(null, patientId, null, null, null, false, null, null);
		//Make sure all Patient Assignments associated with patient are deleted
		patientAssignmentDAO.deleteByCriteria(null, patientId);
		
		//Delete actual patient now
		patientDAO.delete(patientId);
	}

	 /**
		 * <p>Retrieves the patient for the given DFN or EDIPI at the given station. If a VistA patient
		 * record already exists for the station, its patient is returned. Otherwise the patient entry is
		 * read from EHR or VistA and linked to the PCMM patient with the same ICN, or to a new patient
		 * (a quasi patient if that ICN is already registered at the station).
		 * </p>
		 * 
		 * @param dfnOrEdipi the DFN or EDIPI of the patient
		 * @param station the station to look the patient up at
		 * @param authToken the token used to read the patient from VistA
		 * @param loggedInUser the current user
		 * @return the Patient record, or null if no patient entry was returned
		 * @throws Exception if the patient does not have a national ICN
		 */
	@Override
	public Patient getOrCreatePatientForInstitution(String dfnOrEdipi, Institution station, Object authToken, CISSUser loggedInUser) throws Exception {
		String sta3n = station.getSta3n();
		// Computed once and reused to choose both the EDIPI lookup below and the import source.
		boolean isEHRFacility = vistaStationDataDAO.isEHRFacility(sta3n);
		
		//Checking previous VS & EHR records for patient
		VistaPatient vp = vistaPatientDAO.findByDfnOrEdipiAndStationNumber(dfnOrEdipi, sta3n);
		
		//If this is an EHR facility and no match was found, look the patient up by ICN and check the EDIPI of its record at this station
		if (vp == null && isEHRFacility)
		{
			//Get checking to see if an EDIPI was used for this EHR site
			GetPatientEntry ehrPatientEntry = ehrPatientDAO.getPatient(station.getCode(), dfnOrEdipi);
			
			if (ehrPatientEntry != null)
			{
				Patient pcmmPatient = patientDAO.findByICN(ehrPatientEntry.getIcn());
				
				//Check to see if a site has the EDIPI registered on that site
				if (pcmmPatient != null)
				{
					for (VistaPatient p : pcmmPatient.getVistaPatients())
					{
						// Only the first record at this station is reused, and its DFN is
						// rewritten to the EDIPI.
						if (p.getSta3n().equals(sta3n))
						{
							vp = p;
							
							boolean needsSaving = false;
							
							//Keep the original DFN and set the DFN to the EDIPI if it differs
							if (StringUtils.isEmpty(vp.getDfnOriginal()))
							{
								needsSaving = true;
								// dfnOriginal is set only once, so the first DFN seen survives
								// later EDIPI rewrites.
								vp.setDfnOriginal(p.getDfn());
							}
							
							if (!StringUtils.equals(vp.getDfn(), ehrPatientEntry.getEdipi()))
							{
								needsSaving = true;
								vp.setDfn(ehrPatientEntry.getEdipi());
							}
							
							if (needsSaving)
							{
								// Any change resets the registration status to NOT_TRIED.
								vp.setRegistrationStatus(PatientTraitsAndCorrIDsContainer.RegistrationStatusType.NOT_TRIED);
								vp = vistaPatientDAO.saveOrUpdate(vp);
							}
							
							break;
						}
					}
				}
			}
		}
		
		// A found record ends the call, and nothing is re-read from the source.
		if (vp != null) return vp.getPatient();
		
		Institution stationRegistered = institutionDAO.findByStationNumber(sta3n);
		
		//get the patient entry information
		GetPatientEntry pe = null;
		if (isEHRFacility)
		{
			pe = ehrPatientDAO.getPatient(station.getCode(), dfnOrEdipi);
		}
		else
		{
			pe = pcmmService.getPatient(station.getCode(), authToken, dfnOrEdipi);
		}
		
		if (pe == null) return null; //no exception and null patient entry presumes patient has already been imported
		//otherwise this has got to be a new import, look for a pcmm record first and create a new record if none found
		Patient pt = null;
		// create the vista patient record -- always have that
		vp = new VistaPatient();
		vp.setDfn(dfnOrEdipi);
		if (isEHRFacility)
		{
			// EHR records have no VistA DFN, so the original is marked N/A.
			vp.setDfnOriginal(DFN_NOT_AVAILABLE);
		}
		vp.setVistaDeathDate(pe.getDod());
		vp.setInstitutionAndSta3n(stationRegistered);
		vp.setRegistrationStatus(PatientTraitsAndCorrIDsContainer.RegistrationStatusType.NOT_TRIED);
		
		String icn = pe.getIcn();
		if (StringUtils.isNotBlank(icn))
		{
			//either have a match or need new record
			pt = patientDAO.findByICN(icn);
			if (pt == null)
			{
				pt = new Patient();
				pt.setICN(icn);
				pt.setLastName(pe.getLastName());
			}
			// check for registered vista with same site (could be for same or remote)
			// if found, a quasi patient is needed
			boolean needsQuasiPatient = false;
			// If this ICN already has a record at this station, the new record goes on a separate
			// quasi patient with a derived ICN.
			for( VistaPatient vp1: pt.getVistaPatients())
			{
				if (vp1.getInstitution().getStationNumber().equals(stationRegistered.getStationNumber()))
				{
					needsQuasiPatient = true;
					break;
				}
			}
			if (needsQuasiPatient)
			{
				pt = new Patient();
				pt.setICN(IcnUtil.generateQuasiIcn(icn));
			}
			// if not persisted and no last name set it empty
			if (!pt.isPersistent() && pt.getLastName() == null)
			{
				// A new patient with no last name from the source gets an empty string rather than
				// null.
				pt.setLastName("");
			}
			//no need to copy over link to institution since still in import process
			//no need to for pcmm registration since not successful
			if (!pt.getVistaPatients().contains(vp)) 
			{
				pt.getVistaPatients().add(vp);
				vp.setPatient(pt);
			}
			
			//ensure VistaPatients linked to Patient before checking DAO
			pt = patientDAO.saveOrUpdate(pt);
			
			//loop through VistaPatients and see if any registered successfully
			boolean isRegisteredWithMvi = false;
			for (VistaPatient vp1 : pt.getVistaPatients())
			{
				if(vp1.getRegistrationStatus().equals(PatientTraitsAndCorrIDsContainer.RegistrationStatusType.TRIED_SUCCESS))
				{
					isRegisteredWithMvi = true;
					break;
				}
			}
			
			//only fill demographics from the import if not registered with MVI
			if(!isRegisteredWithMvi)
			{
				pt.setVistaBirthDate(pe.getDob());
				if (isEHRFacility)
				{
					pt.setFirstName(pe.getFirstName());
					pt.setLastName(pe.getLastName());
					pt.setMiddleName(pe.getMiddleName());
					pt.setPrefix(pe.getPrefix());
					pt.setSuffix(pe.getSuffix());
				}
				else
				{
					// Names are reset first, so a name with fewer tokens leaves the rest empty
					// instead of keeping the old values.
					pt.setFirstName("");
					pt.setLastName("");
					
					String name = pe.getName();
					//should have one or more commas separating last, first, middle, suffix
					if(name != null)
					{
						// Splits on any comma or space, so "DOE,JOHN Q JR" gives last DOE, first
						// JOHN, middle Q, suffix JR. Tokens after the fourth are ignored.
						StringTokenizer st = new StringTokenizer(name, ", ");
						if (st.hasMoreTokens())
						{
							pt.setLastName(st.nextToken());
						}
						if (st.hasMoreTokens())
						{
							pt.setFirstName(st.nextToken());
						}
						if (st.hasMoreTokens())
						{
							String mi = st.nextToken();
							if(StringUtils.isNotBlank(mi))
							{
								pt.setMiddleName(mi);
							}
						}
						if (st.hasMoreTokens())
						{
							String suffix = st.nextToken();
							if(StringUtils.isNotBlank(suffix))
							{
								pt.setSuffix(suffix);
							}
						}
					}
				}
				pt.setSsn(pe.getSsn());
				// The gender is looked up by its trimmed code only when the code is non-blank.
				// Otherwise the existing gender is kept.
				if(pe.getGender() != null && pe.getGender().trim().length() > 0)
				{
					pt.setGender(genderDAO.findByCode(pe.getGender().trim()));
				}
				pt.setAddressCity(pe.getCity());
				pt.setAddressState(pe.getState());
				pt.setPhone(pe.getPhone());
			}
			
			//don't add to pcmm registration list since it isn't
            if (!pt.getVistaPatients().contains(vp)) 
			{
				pt.getVistaPatients().add(vp);
			}
			// The home station becomes this import's station on every import.
			pt.setHomeStationNumber(vp.getInstitution().getStationNumber());
			
			// This only ever turns the flag on. Once true, the import never clears it.
			if(! pt.isSensitivePatient()) 
			{
				//patients could have been marked sensitive elsewhere as well
				pt.setSensitivePatient(pe.getSensitive());
			}
			
			
			// This second save stores the demographics, home station and sensitivity set after the
			// first save.
			pt = patientDAO.saveOrUpdate(pt);
			
			return pt;
			
		}
		// Reached only when the entry's ICN is blank, and the new record is never saved.
		throw new Exception("Patient does not have national ICN and can not be imported from VistA!");
	}

	@Override
	public Patient savePatient(Patient patient) {
		return patientDAO.saveOrUpdate(patient);
	}
}
