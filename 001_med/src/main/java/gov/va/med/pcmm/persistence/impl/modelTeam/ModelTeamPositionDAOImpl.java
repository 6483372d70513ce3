/*
 * Spring repository for ModelTeamPosition entities that declares no queries of its own, so every
 * operation comes from GenericHibernateSortedDAOImpl.
 */
package gov.va.med.pcmm.persistence.impl.modelTeam;

import gov.va.med.pcmm.model.modelTeam.ModelTeamPosition;
import gov.va.med.pcmm.persistence.dao.modelTeam.ModelTeamPositionDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class ModelTeamPositionDAOImpl extends GenericHibernateSortedDAOImpl<ModelTeamPosition> implements ModelTeamPositionDAO {

}
