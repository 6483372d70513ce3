/*
 * Declares the data-access operations for the VSS load. They cover reloading the data, keeping a
 * log of load runs, listing duty stations for one log, and removing invalid or duplicate patient
 * rows and email addresses. General persistence operations come from DAOOperations.
 */
package gov.va.med.ciss.persistent.vss;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.service.vss.VssLoadLog;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.List;

public interface VssDAO extends DAOOperations
{
	
	/**
	 * Returns the row count that the implementation reads after loading.
	 */
	public Integer loadData() throws DAOException;
	
	public List<VssLoadLog> getLoadLogHistory() throws DAOException;
	
	public VssLoadLog getCurrentLoadLog() throws DAOException;
	
	public VssLoadLog createLoadLog(VssLoadLog loadLog) throws DAOException;
	
	public VssLoadLog updateLoadLog(VssLoadLog loadLog) throws DAOException;
	
	public List<VAFacility> getReconcileDutyStations(Long loadLogId) throws DAOException;
	
	public Integer deleteInvalidPatients() throws DAOException;
	
	public Integer deleteDuplicatePatients() throws DAOException;
	
	public void deleteNonGovEmailAddress() throws DAOException;
}
