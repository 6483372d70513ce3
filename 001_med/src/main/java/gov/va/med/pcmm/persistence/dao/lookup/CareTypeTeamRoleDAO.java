/*
 * Persistence access to links between care types and team roles, searchable by care type name and
 * short name.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.persistence.dao.GenericDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.Comparator;
import java.util.List;

public interface CareTypeTeamRoleDAO
	extends GenericDAO<CareTypeTeamRole>
{
	public List<CareTypeTeamRole> findByCriteria(String careTypeName,
	                                             String shortName,
	                                             QueryCustomization... customizations);

	/**
	 * Returns a Comparator, so callers can sort TeamRole values in an order chosen per care type
	 * value.
	 */
	public Comparator<TeamRole> getTeamRoleComparatorForCareType(CareType.CareTypeValue careTypeValue);
}
