package gov.va.med.pcmm.persistence.dao.modelTeam;

import gov.va.med.pcmm.model.modelTeam.ModelTeamPosition;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

/**
 * Data access for the positions of the model teams.
 */
public interface ModelTeamPositionDAO extends GenericSortedDAO<ModelTeamPosition>
{
}
