/*
 * Looks up one InstitutionAndVisn view row by its id and returns null when none matches. Spring
 * caches results per id, so repeated calls with the same id skip the query.
 */
package gov.va.med.pcmm.persistence.impl.views;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.views.InstitutionAndVisn;
import gov.va.med.pcmm.persistence.dao.views.InstitutionAndVisnDAO;

import javax.persistence.NoResultException;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository
public class InstitutionAndVisnDAOImpl extends AbstractDerivedPersistentDAOImpl implements InstitutionAndVisnDAO {

	@Override
	@Cacheable("queries.institutionAndVisnDAO")
	public InstitutionAndVisn getForStationId(long institutionId) {
		try {
			// The id is turned into a string, passed through the validator and parsed back to a
			// Long before it is bound as the named parameter.
			return (InstitutionAndVisn) query("from " + InstitutionAndVisn.class.getName() + " i where i.id = :institutionId")
					.setParameter("institutionId", Long.valueOf(ESAPIValidator.validateLongInput(new Long(institutionId).toString(), ESAPIValidationType.ACCESS_CONTROL_DB)))
					.getSingleResult();
		} catch (NoResultException e) {
			return null;
		}
	}
	
	
	
}
