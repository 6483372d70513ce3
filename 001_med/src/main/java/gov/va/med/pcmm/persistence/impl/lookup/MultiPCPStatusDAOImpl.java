/*
 * Data access for MultiPCPStatus lookup rows; it adds nothing and takes all its queries from the
 * generic Hibernate lookup base class.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.MultiPCPStatus;
import gov.va.med.pcmm.persistence.dao.lookup.MultiPCPStatusDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class MultiPCPStatusDAOImpl extends GenericHibernateLookupDAOImpl<MultiPCPStatus> implements
		MultiPCPStatusDAO {


}
