/*
 * Spring repository for BinaryObject that adds nothing to the generic Hibernate operations it
 * inherits.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.BinaryObject;
import gov.va.med.pcmm.persistence.dao.BinaryObjectDAO;

import org.springframework.stereotype.Repository;

@Repository
public class BinaryObjectDAOImpl extends GenericHibernateDAOImpl<BinaryObject>
		implements BinaryObjectDAO {

}
