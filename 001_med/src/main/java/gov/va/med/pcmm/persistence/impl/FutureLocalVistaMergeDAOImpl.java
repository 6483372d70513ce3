/*
 * Finds FutureLocalVistaMerge records by exact match on their from and to identifiers. Both
 * queries run as JPQL on the inherited entity manager with named parameters and return every match
 * as a list, which is empty when none match.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.pcmm.model.FutureLocalVistaMerge;
import gov.va.med.pcmm.persistence.dao.FutureLocalVistaMergeDAO;

import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class FutureLocalVistaMergeDAOImpl extends GenericHibernateSortedDAOImpl<FutureLocalVistaMerge> implements
FutureLocalVistaMergeDAO
{

	@Override
	public List<FutureLocalVistaMerge> findFutureLocalVistaMerge(String fromIcn, String fromDfn, String fromStation, String toIcn, String toDfn, String toStation)
	{
		// All six fields must be equal. In JPQL, an equality test against a null parameter is
		// never true, so a null argument yields no rows rather than matching null columns.
		String query = "from "+ FutureLocalVistaMerge.class.getName() + " where fromIcn=:fromIcn and fromDfn=:fromDfn and fromStation=:fromStation and toIcn=:toIcn and toDfn=:toDfn and toStation=:toStation ";
		Query q = em.createQuery(query)
		.setParameter("fromIcn", fromIcn)
		.setParameter("fromDfn", fromDfn)
		.setParameter("fromStation", fromStation)
		.setParameter("toIcn", toIcn)
		.setParameter("toDfn", toDfn)
		.setParameter("toStation", toStation);
        List<FutureLocalVistaMerge> result = q.getResultList();
        return result;
	}
	
	@Override
	public List<FutureLocalVistaMerge> findFutureLocalVistaMergeForReverse(String fromIcn, String fromDfn, String fromStation, String toIcn,String toStation)
	{
		// Same match as findFutureLocalVistaMerge without toDfn, so one call can return records
		// for several toDfn values at the to station.
		String query = "from "+ FutureLocalVistaMerge.class.getName() + " where fromIcn=:fromIcn and fromDfn=:fromDfn and fromStation=:fromStation and toIcn=:toIcn and toStation=:toStation ";
		Query q = em.createQuery(query)
		.setParameter("fromIcn", fromIcn)
		.setParameter("fromDfn", fromDfn)
		.setParameter("fromStation", fromStation)
		.setParameter("toIcn", toIcn)
		.setParameter("toStation", toStation);
        List<FutureLocalVistaMerge> result = q.getResultList();
        return result;
	}
}
