/*
 * Finds the AppUserVistaInfo record that ties an application user to one institution, matched by
 * station number and either the user ID or the activeDirectoryName argument. Both lookups run a
 * JPQL query through the inherited query helper and pass each argument through ESAPIValidator
 * before binding it. Both are cached under the same Spring cache name, keyed by their arguments.
 * When no row matches, the result is null instead of an exception.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.AppUserVistaInfo;
import gov.va.med.pcmm.persistence.dao.AppUserVistaInfoDAO;
import gov.va.med.pcmm.util.StationsUtil;

import javax.persistence.NoResultException;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository
public class AppUserVistaInfoDAOImpl extends GenericHibernateDAOImpl<AppUserVistaInfo> implements AppUserVistaInfoDAO
{
	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.persistence.dao.AppUserVistaInfoDAO#findByAppUserIdAndStationNumber(java.lang.Long, java.lang.String)
	 */
	@Override
	@Cacheable("queries.appUserVistaInfoDAO")
	public AppUserVistaInfo findByAppUserIdAndStationNumber(Long appUserId, String stationNumber)
	{
		try
		{
			// The station number is bound as given here, whereas the name-based lookup first
			// converts it with StationsUtil to three digits. The user ID goes to its string form
			// for the validator and back to Long, so a null appUserId throws NullPointerException
			// before any query runs.
			return (AppUserVistaInfo) query(
				"from " + AppUserVistaInfo.class.getName() + 
				" where institution.stationNumber = :stationNumber and user.id = :appUserId")
				.setParameter("stationNumber", ESAPIValidator.validateStringInput(stationNumber, ESAPIValidationType.ACCESS_CONTROL_DB))
				.setParameter("appUserId", Long.valueOf(ESAPIValidator.validateLongInput(appUserId.toString(),ESAPIValidationType.ACCESS_CONTROL_DB)))
				.getSingleResult();
		}
		catch (NoResultException e)
		{
			// Only the no-row case becomes null; if several rows match, NonUniqueResultException
			// is not caught and propagates.
			return null;
		}
	}
	
	/* (non-Javadoc)
	 * @see gov.va.med.pcmm.persistence.dao.AppUserVistaInfoDAO#findByActiveDirectoryNameAndStationNumber(java.lang.String, java.lang.String)
	 */
	@Override
	@Cacheable("queries.appUserVistaInfoDAO")
	public AppUserVistaInfo findByActiveDirectoryNameAndStationNumber(String activeDirectoryName, String stationNumber)
	{
		try
		{
			// The activeDirectoryName argument is compared with user.userCredentials.userID, and
			// the station number is normalised to three digits before validation.
			return (AppUserVistaInfo) query(
				"from " + AppUserVistaInfo.class.getName() + 
				" where institution.stationNumber = :stationNumber and user.userCredentials.userID = :activeDirectoryName")
				.setParameter("stationNumber", ESAPIValidator.validateStringInput(StationsUtil.getThreeDigitStationNumber(stationNumber),ESAPIValidationType.ACCESS_CONTROL_DB))
				.setParameter("activeDirectoryName", ESAPIValidator.validateStringInput(activeDirectoryName,ESAPIValidationType.ACCESS_CONTROL_DB))
				.getSingleResult();
		}
		catch (NoResultException e)
		{
			return null;
		}
	}


}
