/*
 * Declares a file load with a batch size and an error cap, follow-up steps that update, add or
 * delete records, and the creation and lookup of load logs and their error records.
 */
package gov.va.med.ciss.service.paid;

import gov.va.med.ciss.model.terminology.VAFacility;

import java.io.Serializable;
import java.util.List;

public interface PaidService extends Serializable {

	/**
	 * Takes the data file, its format file and a file for rejected rows; the returned count comes
	 * from the implementation.
	 */
	public Integer loadData(String dataFileName, String dataFormatFileName, String errorFileName, int batchSize, int maxErrorCount);

	public List<VAFacility> getReconcileDutyStations(Long loadId);

	public List<PaidLoadLog> getPaidLoadLogHistory();

	public PaidLoadLog getCurrentPaidLoadLog();

	public PaidLoadLog createPaidLoadLog(PaidLoadLog log);

	public PaidLoadLog updatePaidLoadLog(PaidLoadLog log);

	public PaidLoadErrors createPaidLoadErrors(PaidLoadErrors errros);

	public Integer updateDutyStations();

	public Integer deleteInvalidPatients();

	public Integer deleteDuplicatePatients();

	/**
	 * The only step here that returns nothing, so callers get no count from it.
	 */
	public void deleteNonGovEmailAddress();

 	public Integer processDuplicates();

	public Integer updatePatient();

	public Integer addPatients();

	public Integer updateAddress();

	public Integer updateEmail();

	public Integer updateWorkprofile();

}
