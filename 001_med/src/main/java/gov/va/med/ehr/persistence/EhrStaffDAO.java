package gov.va.med.ehr.persistence;

import gov.va.med.ciss.model.rpc.SearchProviderEntry;

import java.util.List;

/**
 * Data access for EHR Staff entity.
 */
public interface EhrStaffDAO {

	/**
	 * Returns list of staff matching the provided criteria.
	 */
	public List<SearchProviderEntry> searchStaff(String stationNumber, String lastName, String firstName, String mi, String ssn, String namePrefix);
	
	/**
	 * Returns list of staff matching the provided EDIPI.
	 */
	public List<SearchProviderEntry> searchStaff(Long edipi, String stationNumber);
	
}
