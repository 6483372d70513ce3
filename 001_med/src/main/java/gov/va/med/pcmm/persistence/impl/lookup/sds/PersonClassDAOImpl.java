/*
 * Finds a person class by its VA code or by its NUCC code. Both go through one helper that queries
 * the named property and returns the first match, or null.
 */
package gov.va.med.pcmm.persistence.impl.lookup.sds;

import gov.va.med.pcmm.model.lookup.sds.PersonClass;
import gov.va.med.pcmm.persistence.dao.lookup.sds.PersonClassDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateDAOImpl;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PersonClassDAOImpl extends GenericHibernateDAOImpl<PersonClass> implements PersonClassDAO
{
	@Override
	public PersonClass findByVaCode(String vaCode)
	{
		return findFirst("vaCode", vaCode);
	}

	@Override
	public PersonClass findByNuccCode(String nuccCode)
	{
		return findFirst("nuccCode", nuccCode);
	}

	/**
	 * property is spliced into the query text, so it must be a mapped property name; only the two
	 * fixed names above are passed in.
	 */
	private PersonClass findFirst(String property, String value)
	{
		@SuppressWarnings("unchecked")
		List<PersonClass> results = query("from " + PersonClass.class.getName() + " p where p." + property + " = :value")
				.setParameter("value", value)
				.getResultList();
		return results.isEmpty() ? null : results.get(0);
	}
}
