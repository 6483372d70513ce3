/*
 * Fetches the single PrimaryCareIntensity row for an institution, matched on the institution's id,
 * through the constructQuery helper of the sorted base class, and returns null when there is no
 * such row.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.PrimaryCareIntensity;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.dao.lookup.PrimaryCareIntensityDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class PrimaryCareIntensityDAOImpl extends GenericHibernateSortedDAOImpl<PrimaryCareIntensity> implements
			PrimaryCareIntensityDAO {
	@Override
	
	public PrimaryCareIntensity findPrimaryCareIntensity(Institution inst) {
		
		StringBuilder sb = new StringBuilder();
		PrimaryCareIntensity pci = null;
		
		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> params = new HashMap<String, Object>();
		
		sb.append("from ").append(PrimaryCareIntensity.class.getName()).append("  m ");
		
		// With a null institution no condition is added, so the query spans every row;
		// getSingleResult then succeeds only if exactly one row exists and throws
		// NonUniqueResultException when there are several.
		if (inst != null) {
			whereClauseItems.add("m.institution.id = :instId");
			params.put("instId", inst.getId());
	
		}
			
				
		Query q = constructQuery(em, sb, whereClauseItems, params, null);
		try {
			// Only NoResultException is caught, so an institution without a row yields null while
			// other persistence exceptions propagate.
			pci = (PrimaryCareIntensity) q.getSingleResult();	
		} catch (NoResultException e ) {
			// return null
		}
		return pci;
	}

}
