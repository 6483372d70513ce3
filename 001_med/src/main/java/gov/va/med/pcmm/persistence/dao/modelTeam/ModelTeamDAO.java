/*
 * Declares a single lookup of a model team by care type, focus and institution.
 */
package gov.va.med.pcmm.persistence.dao.modelTeam;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.modelTeam.ModelTeam;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

/**
 * Data access for the model teams.
 */
public interface ModelTeamDAO extends GenericSortedDAO<ModelTeam>
{
	/**
	 * Returns one ModelTeam rather than a list; the customizations are varargs and may be left
	 * out.
	 */
	ModelTeam findModelTeam(CareType careType, Focus focus, Institution institution, QueryCustomization... customization);
}
