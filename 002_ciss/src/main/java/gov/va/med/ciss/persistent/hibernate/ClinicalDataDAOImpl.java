/*
 * Reads patients through two named queries: one fetches a single patient by key value, and one
 * lists all patients.
 */
package gov.va.med.ciss.persistent.hibernate;

import gov.va.med.ciss.model.patient.Patient;
import gov.va.med.ciss.persistent.ClinicalDataDAO;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;

import java.util.List;

public class ClinicalDataDAOImpl extends GenericDAOImpl implements ClinicalDataDAO{
	
	private static final long serialVersionUID = -8806842826868162650L;
	private static final String PATIENT_FINDALL_NAMED_QUERY = "clinicalDataQuery_getPatients";
	private static final String GET_CLINICALDATA_NAMED_QUERY = "clinicalDataQuery_FindByPatientId";
	private static final String PATIENT_ID_PARAM = "patientId";
	
	@Override
	public Patient getClinicalData(EntityKey<Patient> patientId)
			throws DAOException {
		// A null key returns null without running a query.
		if(patientId == null){
			return null;
		}		
		try{
			// The key value is bound to the query's "patientId" parameter.
			List<Patient<?>> lst = findByNamedQueryAndNamedParam(GET_CLINICALDATA_NAMED_QUERY, PATIENT_ID_PARAM, patientId.getKeyValue());
			// Returns the first row if several match, or null when the result is null or empty.
			return (lst == null || lst.isEmpty()? null : lst.iterator().next());
		}catch(Exception e){
			// Any failure is wrapped, and the message shows the key's string form.
			throw new DAOException("Failed to get Clinial Data for PatientId = " + patientId, e);
		}
	}	
	
	@Override
	public List<Patient<?>> getPatients() throws DAOException {
	    // Passes null parameters to the query, and any exception propagates as thrown.
	    return (List<Patient<?>>) findByNamedQuery(PATIENT_FINDALL_NAMED_QUERY, null);
	}
}
