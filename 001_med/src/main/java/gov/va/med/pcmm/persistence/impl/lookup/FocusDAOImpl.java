package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.persistence.dao.lookup.FocusDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

/**
 * Hibernate based implementation of {@link FocusDAO}
 */
@Repository
public class FocusDAOImpl extends GenericHibernateLookupDAOImpl<Focus> implements FocusDAO {

}
