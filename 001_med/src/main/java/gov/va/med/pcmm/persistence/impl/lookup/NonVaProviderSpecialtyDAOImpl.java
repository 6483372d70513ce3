/*
 * Repository bean for NonVaProviderSpecialty lookup rows; it declares no methods of its own and
 * relies wholly on the generic Hibernate lookup base class.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.NonVaProviderSpecialty;
import gov.va.med.pcmm.persistence.dao.lookup.NonVaProviderSpecialtyDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class NonVaProviderSpecialtyDAOImpl extends
		GenericHibernateLookupDAOImpl<NonVaProviderSpecialty> implements
		NonVaProviderSpecialtyDAO {

	
}
