package gov.va.med.pcmm.persistence.dao.lookup.sds;

import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.dao.GenericDAO;

import java.util.List;

/**
 * Data access for the institutions (VA stations and divisions, SDS).
 */
public interface InstitutionDAO extends GenericDAO<Institution>
{
	/**
	 * @return the institution with the station number (e.g. "442" or "442GA"), or null
	 */
	Institution findByStationNumber(String stationNumber);

	/**
	 * @return the institution with the station number that still treats patients (not deactivated), or null
	 */
	Institution findTreatingFacilityByStationNumber(String stationNumber);

	/**
	 * @return the institutions whose station number starts with the three digit station number, i.e. the station
	 *         and its divisions, ordered by station number
	 */
	List<Institution> getInstitutionsWithSameCodePrefix(String threeDigitStationNumber);

	/**
	 * @return the institution of the team (empty if there is no such team)
	 */
	List<Institution> findByCriteria(long teamId);
}
