package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.sds.PersonClass;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.threeten.extra.Interval;

/**
 * Staff access with sorted results. Staff records are keyed per station, so the finders below pair
 * an identifier with a station number.
 */
public interface StaffDAO
	extends GenericSortedDAO<Staff>
{
	/**
	 * The IEN is looked up together with the station number, so an IEN alone is not treated as
	 * unique.
	 */
	public Staff findByIenAndStationNumber(String ien,
	                                       String stationNumber);

	/**
	 * Takes the same station pairing as the IEN finder, but with a boxed Long Cerner id.
	 */
	public Staff findByCernerIdAndStationNumber(Long cernerId,
	                                             String stationNumber);

	/**
	 * Triggers a search for staff by any segment of a partial name.
	 *
	 * @param partialName  look for staff whose name match this value
	 * @param queryCustomizations optional, allows caller to customize the query
	 * @return the list of resulting staff
	 */
	public Collection<Staff> findByPartialName(String partialName,
	                                         QueryCustomization... queryCustomizations);

	public List<Staff> findByCriteria(String firstName,
	                                String middleName,
	                                String lastName,
									String ien,
	                                String stationNumber,
									String vaCode,
	                                StaffRole staffRole,
	                                QueryCustomization... queryCustomizations);

	/**
	 * The criteria are the same as findByCriteria, but results come in a SortedSet, so staff that
	 * compare as equal collapse into one entry.
	 */
	public SortedSet<Staff> findByCriteriaSorted(String firstName,
												String middleName,
												String lastName,
												String ien,
												String stationNumber,
												String vaCode,
												StaffRole staffRole,
												QueryCustomization... queryCustomizations);

	public List<String> getVaCodes4StaffRole(StaffRole staffRole);

	public List<PersonClass> getPersonClasses4StaffRole(StaffRole staffRole);

	/**
	 * Returns a list of Staff entity IDs whose EDIPIs need to be retrieved from the Master Person Index.
	 *
	 * @param stationNumber station number to query Staff entities for
	 * @return list of Staff ids that need to have their EDIPIs retrieved
	 */
	public List<Long> findStaffIDsRequiringEDIPIRetrievalFromMPI(String stationNumber);

	/**
	 * Each staff member maps to a list of Intervals, so one member can have several separate
	 * spans. Intervals are half-open: start included, end excluded.
	 */
	public Map<Staff, List<Interval>> findEncounterQualifiedTeamletMembers(long teamId,
																		   Interval interval,
																		   QueryCustomization... queryCustomizations);

	public List<Staff> findByFirstNameMiddleNameLastNameStationNumber(String firstName,
																	  String middleName,
																	  String lastName,
																	  String stationNumber);
}
