/*
 * Reads one application parameter by its name through a JPQL query.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.ApplicationParameter;
import gov.va.med.pcmm.persistence.dao.ApplicationParametersDAO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ApplicationParametersDAOImpl extends GenericHibernateDAOImpl<ApplicationParameter> implements ApplicationParametersDAO
{
	@Override
	public ApplicationParameter findByName(String name)
	{
		@SuppressWarnings("unchecked")
		List<ApplicationParameter> results = query("from " + ApplicationParameter.class.getName() + " a where a.parameterName = :name")
				.setParameter("name", name)
				.getResultList();
		// Gives null when no row has the name; with several matches and no order by, which one
		// comes back is not fixed.
		return results.isEmpty() ? null : results.get(0);
	}
}
