/*
 * Spring repository for TeamStatusChangeReason lookup rows behind the TeamStatusChangeReasonDAO
 * interface; all of its queries are inherited from the generic lookup base class.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.TeamStatusChangeReason;
import gov.va.med.pcmm.persistence.dao.lookup.TeamStatusChangeReasonDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class TeamStatusChangeReasonDAOImpl extends
		GenericHibernateLookupDAOImpl<TeamStatusChangeReason> implements
		TeamStatusChangeReasonDAO
{

}
