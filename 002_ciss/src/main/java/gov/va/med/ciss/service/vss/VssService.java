package gov.va.med.ciss.service.vss;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.service.ServiceException;

import java.io.Serializable;
import java.util.List;

/**
 * Extends Serializable, so implementations and the state they hold must be serializable for the
 * service to be serialized. Every method reports failures as ServiceException.
 */
public interface VssService extends Serializable {
	
	/**
	 * Load the data from VSS into CISS
	 * @return the count reported by the data load
	 * @throws ServiceException
	 */
	public Integer loadData() throws ServiceException;
	
	/**
	 * Get a list of data load attempt history
	 * @return List containing VssLoadLog objects 
	 */
	public List<VssLoadLog> getLoadLogHistory() throws ServiceException;
	
	/**
	 * Get the current VSS data load log
	 */
	public VssLoadLog getCurrentLoadLog() throws ServiceException;	
	
	/**
	 * Create a VSS load attempt log (VssLoadLog)
	 * @param log
	 * @return the created log
	 * @throws ServiceException
	 */
	public VssLoadLog createLoadLog(VssLoadLog log) throws ServiceException;
	
	/**
	 * Update an existing VSS data load log
	 * @param log - VssLoadLog to update
	 * @return VssLoadLog updated instance
	 * @throws ServiceException
	 */
	public VssLoadLog updateLoadLog(VssLoadLog log) throws ServiceException;

	/**
	 * Return a list of duty stations used in a given VSS load
	 * @param loadLogId - VSS load ID 
	 * @return list of duty stations used in given VSS load
	 * @throws ServiceException if there is any error retrieving the data
	 */
	public List<VAFacility> getReconcileDutyStations(Long loadLogId) throws ServiceException;
	
}
