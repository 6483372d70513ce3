/*
 * Registers a team status timeline interval repository bean that defines no queries of its own.
 */
package gov.va.med.pcmm.persistence.impl.views;

import gov.va.med.pcmm.persistence.dao.views.TeamStatusTimelineIntervalDAO;

import org.springframework.stereotype.Repository;

@Repository
public class TeamStatusTimelineIntervalDAOImpl extends AbstractDerivedPersistentDAOImpl implements TeamStatusTimelineIntervalDAO {


	
}
