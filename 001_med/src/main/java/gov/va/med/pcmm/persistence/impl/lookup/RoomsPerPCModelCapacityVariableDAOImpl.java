/*
 * Looks up the RoomsPerPCModelCapacityVariable row whose value range holds a given number, using
 * the inherited query helper. It first tries rows with a closed range and then, if none matches,
 * rows that start at or below the value and have no end.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.RoomsPerPCModelCapacityVariable;
import gov.va.med.pcmm.persistence.dao.lookup.RoomsPerPCModelCapacityVariableDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.math.BigDecimal;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class RoomsPerPCModelCapacityVariableDAOImpl
		extends
		GenericHibernateSortedDAOImpl<RoomsPerPCModelCapacityVariable>
		implements
		RoomsPerPCModelCapacityVariableDAO
{
	@Override
	public RoomsPerPCModelCapacityVariable findRoomsPerPCModelCapacityVariable(
			BigDecimal valueInput)
	{
		// The range is half-open, so begin is included and end is excluded: for a value of 3, a
		// row with begin 2 and end 4 matches, but a row with begin 3 and end 3 does not.
		Query q = query(" from "
				+ RoomsPerPCModelCapacityVariable.class.getName()
				+ " p where p.beginValue <="
				+ valueInput
				+ " and (p.endValue is not null and p.endValue > "
				+ valueInput + ")");
		RoomsPerPCModelCapacityVariable pcamcv = null;
		try
		{
			pcamcv = (RoomsPerPCModelCapacityVariable) q.getSingleResult();
		}
		catch (NoResultException noex)
		{
			// Reached only when no bounded row matches, so an open-ended row acts as the catch-all
			// for the top of the scale.
			q = query(" from RoomsPerPCModelCapacityVariable p where p.beginValue <="
					+ valueInput + " and (p.endValue is null)");
			try
			{
				pcamcv = (RoomsPerPCModelCapacityVariable) q.getSingleResult();
			}
			catch (NoResultException e)
			{
			}
		}
		// Null when neither query finds a row; getSingleResult expects at most one match per
		// query.
		return pcamcv;
	}
}
