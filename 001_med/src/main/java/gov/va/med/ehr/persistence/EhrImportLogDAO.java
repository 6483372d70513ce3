package gov.va.med.ehr.persistence;

import gov.va.med.ehr.model.ImportLog;

import java.time.ZonedDateTime;
import java.util.List;

/**
 * Data access for EHR Import Log entity.
 */
public interface EhrImportLogDAO {

	/**
	 * Returns the import logs meeting the criteria. Any criteria set to null is not used in the search.
	 * Earliest and latest date must specified in the same timezone (i.e. both are local to the site or both are UTC).
	 * @param importType the type of import
	 * @param onOrAfterTime get records <i>on or after</i> this date. If null, get all records before beforeTime.
	 * @param beforeTime get records <i>before</i> this date. If null, get all records on or after onOrAfterTime.
	 */
	public List<ImportLog> findByCriteria(ImportLogType importType, ZonedDateTime onOrAfterTime, ZonedDateTime beforeTime);
	
	/**
	 * Returns the latest import log entry for the given type but prior to the given date.
	 * @param importType the type of import
	 * @param date the date the log entry must have preceded
	 */
	public ImportLog findLatestImportLogPriorTo(ImportLogType importType, ZonedDateTime date);
	
	/**
	 * getName, not the constant name, is the value stored in and matched against IMPORT_TYPE.
	 * Changing a name string stops matches with rows already stored under the old value.
	 */
	public enum ImportLogType {
		ENCOUNTER("Encounter"),
		PATIENT("Patient"),
		STAFF("Staff");
		
		private String name;

		private ImportLogType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
