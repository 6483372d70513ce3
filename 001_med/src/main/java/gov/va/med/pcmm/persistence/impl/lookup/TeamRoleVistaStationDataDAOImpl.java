/*
 * Queries TeamRoleVistaStationData rows filtered by team role type and station number, either of
 * which may be null to skip that filter. Extra joins from the first query customization are added
 * to the base query, and then the where items and named parameters go to the inherited
 * constructQuery. Results are stored in a Spring cache.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.lookup.TeamRoleVistaStationData;
import gov.va.med.pcmm.persistence.dao.lookup.TeamRoleVistaStationDataDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.util.StationsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository
public class TeamRoleVistaStationDataDAOImpl
		extends GenericHibernateDAOImpl<TeamRoleVistaStationData>
		implements TeamRoleVistaStationDataDAO
{
	private static final Logger log = LoggerFactory
			.getLogger(TeamRoleVistaStationDataDAOImpl.class);

	/**
	 * The cache key is built from all arguments, so repeated calls with equal arguments skip the
	 * database.
	 */
	@Override
	@Cacheable("queries.teamRoleVistaStationDataDAO")
	public List<TeamRoleVistaStationData> findByCriteria(
			TeamRole.TeamRoleType teamRoleType, String stationNumber,
			QueryCustomization... customization)
	{
		StringBuilder sb = new StringBuilder("from ").append(
				TeamRoleVistaStationData.class.getName()).append(" t");

		// Joins must follow the alias t and come before any where clause, so they are appended
		// here; only the first customization supplies joins.
		if (ArrayUtils.isNotEmpty(customization))
		{
			customization[0].appendRemainingJoins(sb, "t");
		}

		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> params = new HashMap<String, Object>();
		// The role type is matched by its code, not by entity identity.
		if (teamRoleType != null)
		{
			whereClauseItems.add("t.teamRole.code = :teamRoleTypeCode");
			params.put("teamRoleTypeCode", teamRoleType.getCode());
		}
		if (stationNumber != null)
		{
			whereClauseItems
					.add("t.vistaStationData.stationNumber = :stationNumber");
			// The station number is normalized by StationsUtil before comparison with stored
			// station numbers.
			params.put("stationNumber",
					StationsUtil.getThreeDigitStationNumber(stationNumber));
		}

		Query q = this.constructQuery(em, sb, whereClauseItems, params, null,
				customization);
		List<TeamRoleVistaStationData> lst = q.getResultList();
		return lst;
	}
}
