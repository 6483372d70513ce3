/*
 * Gives Spring a repository bean for MultiPCPStatusReason lookups; every query it offers comes
 * from the generic Hibernate lookup base class, typed to this entity.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.MultiPCPStatusReason;
import gov.va.med.pcmm.persistence.dao.lookup.MultiPCPStatusReasonDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class MultiPCPStatusReasonDAOImpl extends
		GenericHibernateLookupDAOImpl<MultiPCPStatusReason> implements
		MultiPCPStatusReasonDAO {

	// No extra methods needed.
}
