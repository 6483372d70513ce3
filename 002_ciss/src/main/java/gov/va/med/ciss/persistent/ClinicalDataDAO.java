package gov.va.med.ciss.persistent;

import gov.va.med.ciss.model.patient.Patient;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.List;

/**
 * Data access for patient clinical data.
 */
public interface ClinicalDataDAO extends DAOOperations {

  /**
   * Gets a Patient object given its id.  If not found, null is returned.
   * @param patientId
   * @return
   * @throws DAOException
   */
  public Patient getClinicalData(EntityKey<Patient> patientId) throws DAOException;
  
  /**
   * Returns every patient the named query yields. It takes no criteria.
   */
  public List<Patient<?>> getPatients() throws DAOException; 
	
}
