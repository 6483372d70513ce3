/*
 * Finds the capacity variable row whose value band holds a given number. Bands include beginValue
 * and exclude endValue; a band with no endValue has no upper limit and is tried only when no
 * closed band matches.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.PrimaryCareIntensityAdjustmentModelCapacityVariable;
import gov.va.med.pcmm.persistence.dao.lookup.PrimaryCareIntensityAdjustmentModelCapacityVariableDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.math.BigDecimal;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class PrimaryCareIntensityAdjustmentModelCapacityVariableDAOImpl extends GenericHibernateSortedDAOImpl<PrimaryCareIntensityAdjustmentModelCapacityVariable> implements
			PrimaryCareIntensityAdjustmentModelCapacityVariableDAO {

	@Override
	
	public PrimaryCareIntensityAdjustmentModelCapacityVariable findPrimaryCareIntensityAdjustmentModelCapacityVariable(BigDecimal valueInput) {
		
		// valueInput is written into the query text through BigDecimal's toString; e.g. 2.5
		// matches a band from 2.0 to 3.0 but not one from 1.0 to 2.5.
		Query q = query(" from PrimaryCareIntensityAdjustmentModelCapacityVariable p " + 
						 "where p.beginValue <="+valueInput + 
						 " and (p.endValue is not null and p.endValue > " + valueInput +")"); 
		
		PrimaryCareIntensityAdjustmentModelCapacityVariable pcamcv = null;
		try { 
		    pcamcv = (PrimaryCareIntensityAdjustmentModelCapacityVariable) q.getSingleResult();
		} catch (NoResultException noex ) {
			// Fallback to a band with no upper limit whose start is at or below the value, e.g. a
			// band starting at 3.0 with no end catches 7.2.
			q = query(" from PrimaryCareIntensityAdjustmentModelCapacityVariable p " + 
							 "where p.beginValue <="+valueInput + 
							 " and (p.endValue is null)"); 
			
			// try a single result again but this will be without upper value and we will catch the exception. Just use the initial null
			try { 
			    pcamcv = (PrimaryCareIntensityAdjustmentModelCapacityVariable) q.getSingleResult();
			} catch (NoResultException noe2) {
				
			}
			
		}
		
		// Null when no band, closed or open-ended, holds the value.
		return pcamcv;
	}

}
