package gov.va.med.pcmm.persistence.dao.lookup.sds;

import gov.va.med.pcmm.model.lookup.sds.States;
import gov.va.med.pcmm.persistence.dao.GenericDAO;

import java.util.List;

/**
 * Data access for the states (SDS), which carry their FIPS code: the 50 states and the District of Columbia have
 * codes 01 to 56, the US territories higher ones, other countries' provinces none.
 */
public interface StateDAO extends GenericDAO<States>
{
	/**
	 * @return the states of the USA and the District of Columbia, by name
	 */
	List<States> findListOfStatesInUSA();

	/**
	 * @return the states, the District of Columbia and the territories of the USA, by name
	 */
	List<States> findListOfStatesAndTerritoriesInUSA();
}
