/*
 * Finds the SupportStaffPerPCModelCapacityVariable row whose value range holds a given number. A
 * closed range is tried first; if no row matches, a row with no end value that starts at or below
 * the number is tried.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.SupportStaffPerPCModelCapacityVariable;
import gov.va.med.pcmm.persistence.dao.lookup.SupportStaffPerPCModelCapacityVariableDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.math.BigDecimal;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class SupportStaffPerPCModelCapacityVariableDAOImpl
		extends
		GenericHibernateSortedDAOImpl<SupportStaffPerPCModelCapacityVariable>
		implements
		SupportStaffPerPCModelCapacityVariableDAO
{
	@Override
	public SupportStaffPerPCModelCapacityVariable findSupportStaffPerPCModelCapacityVariable(
			BigDecimal valueInput)
	{
		// The match is half-open: for a value of 5, a row with begin 5 and end 6 matches, and a
		// row with begin 4 and end 5 does not.
		Query q = query(" from SupportStaffPerPCModelCapacityVariable p where p.beginValue <="
				+ valueInput
				+ " and (p.endValue is not null and p.endValue > "
				+ valueInput + ")");
		SupportStaffPerPCModelCapacityVariable pcamcv = null;
		try
		{
			pcamcv = (SupportStaffPerPCModelCapacityVariable) q.getSingleResult();
		}
		catch (NoResultException noex)
		{
			// Runs only after no bounded row matched, so the open-ended row covers values above
			// every closed range.
			q = query(" from SupportStaffPerPCModelCapacityVariable p where p.beginValue <="
					+ valueInput + " and (p.endValue is null)");
			try
			{
				pcamcv = (SupportStaffPerPCModelCapacityVariable) q.getSingleResult();
			}
			catch (NoResultException e)
			{
			}
		}
		// Null when neither query returns a row; each query expects a single match.
		return pcamcv;
	}
}
