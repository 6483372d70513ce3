/*
 * Finds institutions by full station number, by the first three characters of the station number,
 * or through a team. Station strings from callers pass through ESAPIValidator before they are
 * bound. The treating-facility lookup reuses the station lookup and drops deactivated
 * institutions.
 */
package gov.va.med.pcmm.persistence.impl.lookup.sds;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateDAOImpl;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class InstitutionDAOImpl extends GenericHibernateDAOImpl<Institution> implements InstitutionDAO
{
	@Override
	public Institution findByStationNumber(String stationNumber)
	{
		// Returning early keeps trim below from ever seeing null.
		if (stationNumber == null)
		{
			return null;
		}
		@SuppressWarnings("unchecked")
		List<Institution> results = query("from " + Institution.class.getName() + " i where i.stationNumber = :stationNumber")
				.setParameter("stationNumber", ESAPIValidator.validateStringInput(stationNumber.trim(), ESAPIValidationType.ACCESS_CONTROL_DB))
				.getResultList();
		// When several institutions share a station number, the first row returned is taken; the
		// query has no order by clause.
		return results.isEmpty() ? null : results.get(0);
	}

	@Override
	public Institution findTreatingFacilityByStationNumber(String stationNumber)
	{
		Institution institution = findByStationNumber(stationNumber);
		// An institution with any deactivation date counts as not treating, and so does one that
		// is not found.
		return institution == null || institution.getDeactivationDate() != null ? null : institution;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Institution> getInstitutionsWithSameCodePrefix(String threeDigitStationNumber)
	{
		// SUBSTRING is 1-based, so station 442GA has prefix 442; unlike findByStationNumber, the
		// input is not trimmed here.
		return query("from " + Institution.class.getName()
				+ " i where SUBSTRING(i.stationNumber, 1, 3) = :sta3n order by i.stationNumber")
				.setParameter("sta3n", ESAPIValidator.validateStringInput(threeDigitStationNumber, ESAPIValidationType.ACCESS_CONTROL_DB))
				.getResultList();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Institution> findByCriteria(long teamId)
	{
		// A team id matches at most one team, so the list holds that team's institution, or is
		// empty if there is no such team.
		return query("select t.institution from " + Team.class.getName() + " t where t.id = :teamId")
				.setParameter("teamId", teamId)
				.getResultList();
	}
}
