/*
 * Sorted persistence access to rooms-per-PC capacity variables, with a lookup by primary care
 * intensity.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.RoomsPerPCModelCapacityVariable;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

import java.math.BigDecimal;

public interface RoomsPerPCModelCapacityVariableDAO
	extends GenericSortedDAO<RoomsPerPCModelCapacityVariable>
{
	/**
	 * Takes a BigDecimal intensity and returns a single matching record.
	 */
	public RoomsPerPCModelCapacityVariable findRoomsPerPCModelCapacityVariable(BigDecimal primaryCareIntensity);
}
