/*
 * Repository bean for PositionStatusChangeReason lookup rows; it declares no methods of its own,
 * so every query it offers comes from the generic Hibernate lookup base class, typed to this
 * entity.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason;
import gov.va.med.pcmm.persistence.dao.lookup.PositionStatusChangeReasonDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class PositionStatusChangeReasonDAOImpl extends
			GenericHibernateLookupDAOImpl<PositionStatusChangeReason> implements
			PositionStatusChangeReasonDAO {

	//No extra operations needed.

}
