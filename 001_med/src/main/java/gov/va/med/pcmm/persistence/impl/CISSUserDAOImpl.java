/*
 * Updates CISSUser rows with a bulk JPQL statement that skips version checks, and reads VA codes
 * tied to traveling veteran coordinator roles through a native SQL join. The update collects SET
 * assignments and a parameter map, optionally bumps the version column, executes, and then flushes
 * when the generic DAO's flag is set and a transaction is active.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.pcmm.model.lookup.CISSRoleType;
import gov.va.med.pcmm.persistence.dao.CISSUserDAO;
import gov.va.med.pcmm.service.impl.PCMMTerminologyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Repository
public class CISSUserDAOImpl implements CISSUserDAO
{
    @PersistenceContext(unitName = "pcmmEntityManagerFactory")
    protected EntityManager em;
    
    @Autowired
    protected PCMMTerminologyService pcmmTerminologyService;

	@Override
	public int updateFieldsWithoutVersionCheck(long cissUserID, boolean incrementVersion, String lastVisitedDutyStationNumber)
	{
		// The station is the only field this update can set, so a null leaves nothing to change.
		// Without this check the SET list would be empty and the statement malformed.
		if (lastVisitedDutyStationNumber == null) {
			throw new IllegalArgumentException("No updates specified");
		}
			
		// generate list of update instructions
		List<String> updateItems = new ArrayList<String>();

		// collect parameters
		Map<String, Object> params = new HashMap<String, Object>();
		
        if (lastVisitedDutyStationNumber != null)
        {
             // Resolves the station number to its VAFacility entity through the terminology
             // service, because the update assigns the association itself rather than a raw code.
             VAFacility lastVisitedDutyStation = (VAFacility) pcmmTerminologyService.getByCode(VAFacility.class, lastVisitedDutyStationNumber);

            updateItems.add("lastVisitedDutyStation = :lastVisitedDutyStation");
            params.put("lastVisitedDutyStation", lastVisitedDutyStation);
        }
        
	    // construct query
		StringBuilder sb = new StringBuilder();
		sb.append("update ").append(CISSUser.class.getName()).append(" set ");
		// Example: with incrementVersion true, the statement reads update <CISSUser class name>
		// set version = version + 1, lastVisitedDutyStation = :lastVisitedDutyStation where id =
		// :cissUserID.
		if (incrementVersion)
		{
			sb.append("version = version + 1, ");
		}
		sb.append(StringUtils.join(updateItems, ", "));
		sb.append(" where id = :cissUserID");
		
		// now add cissUserID to parameters
		params.put("cissUserID", cissUserID);
		
		// now execute query
	    Query q = em.createQuery(sb.toString());
	    // Every placeholder written into the statement, including cissUserID, needs a matching map
	    // entry, because only map entries are bound here.
	    for (Map.Entry<String, Object> param : params.entrySet())
	    {
	    	q.setParameter(param.getKey(), param.getValue());
	    }

	    int changes = q.executeUpdate();

		// EntityManager.flush requires an active transaction, so the flush runs only when a real
		// transaction exists and the shared flag in GenericHibernateDAOImpl is on.
		if (GenericHibernateDAOImpl.FLUSH_EVERY_OPERATION && TransactionSynchronizationManager.isActualTransactionActive()) {
			em.flush();
		}

		return changes;
	}

	@Override
	public List<String> getVaCodesForTVCUserRoles() 
	{
		Query query = null;
		// The two role names come from the CISSRoleType enum and are concatenated into the SQL.
		// The query selects vaCode for person classes whose classification links to either role.
		// With no DISTINCT, a code linked through more than one row appears more than once.
		String q = "select tt1.vaCode from SDSADM.STD_PersonClass tt1 join pcmm.PCM_STD_PERSON_CLASS_CLASSIFICATION_CISS_ROLE tt2 on tt2.PERSON_CLASS_CLASSIFICATION_ID=tt1.classification_id join ciss.ROLE tt3 on tt3.ROLE_ID=tt2.CISS_ROLE_ID where tt3.ROLE_NAME='" + CISSRoleType.TRAVELING_VETERAN_COORDINATOR.getName() + "' OR tt3.ROLE_NAME='" + CISSRoleType.TRAVELING_VETERAN_COORDINATOR_BACKUP.getName() + "'";				       
		query = em.createNativeQuery(q);
		return query.getResultList();
	}
}
