package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.lookup.TeamRoleVistaStationData;
import gov.va.med.pcmm.persistence.dao.GenericDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.List;

/**
 * Data access for the VistA data (IENs) of the team roles at each station.
 */
public interface TeamRoleVistaStationDataDAO extends GenericDAO<TeamRoleVistaStationData>
{
	List<TeamRoleVistaStationData> findByCriteria(TeamRole.TeamRoleType teamRoleType, String stationNumber, QueryCustomization... customization);
}
