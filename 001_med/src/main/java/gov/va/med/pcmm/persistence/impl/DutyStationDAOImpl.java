/*
 * Persists changes to a DutyStation by JPA merge on the pcmm entity manager.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.ciss.model.security.DutyStation;
import gov.va.med.pcmm.persistence.dao.DutyStationDAO;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

@Repository
public class DutyStationDAOImpl implements DutyStationDAO
{
    @PersistenceContext(unitName="pcmmEntityManagerFactory")
    protected EntityManager em;

    
    /*
     * Manually merge a duty station using JPA entity manager merge.
     */
    @Override
	public DutyStation updateDutyStation(DutyStation dutyStation)
	{
    	// merge copies state onto a managed instance and returns it. The returned object, not the
    	// argument, is the one the persistence context tracks from then on.
    	DutyStation result = em.merge(dutyStation);
    	return result;
	}


}
