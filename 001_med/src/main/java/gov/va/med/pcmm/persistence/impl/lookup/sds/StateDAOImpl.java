/*
 * Lists the state rows that have a FIPS code, sorted by name. One list keeps only the rows whose
 * code is at most the last state's; the other keeps them all.
 */
package gov.va.med.pcmm.persistence.impl.lookup.sds;

import gov.va.med.pcmm.model.lookup.sds.States;
import gov.va.med.pcmm.persistence.dao.lookup.sds.StateDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateDAOImpl;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class StateDAOImpl extends GenericHibernateDAOImpl<States> implements StateDAO
{
	/** The highest FIPS code of a state (Wyoming); territories have higher ones. */
	private static final String LAST_STATE_FIPS_CODE = "56";

	@SuppressWarnings("unchecked")
	@Override
	public List<States> findListOfStatesInUSA()
	{
		// fipsCode is compared as a string, so the cut-off holds only for zero-padded two-digit
		// codes: "06" <= "56" is true, but "6" sorts after "56" and would be left out.
		return query("from " + States.class.getName()
				+ " s where s.fipsCode is not null and s.fipsCode <= :lastStateFipsCode order by s.name")
				.setParameter("lastStateFipsCode", LAST_STATE_FIPS_CODE)
				.getResultList();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<States> findListOfStatesAndTerritoriesInUSA()
	{
		// Rows with a null FIPS code are left out of both lists.
		return query("from " + States.class.getName() + " s where s.fipsCode is not null order by s.name")
				.getResultList();
	}
}
