/*
 * Sorted persistence access to intensity-adjustment capacity variables, with a lookup by a primary
 * care intensity value.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.PrimaryCareIntensityAdjustmentModelCapacityVariable;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

import java.math.BigDecimal;

public interface PrimaryCareIntensityAdjustmentModelCapacityVariableDAO
	extends GenericSortedDAO<PrimaryCareIntensityAdjustmentModelCapacityVariable>
{
	/**
	 * Takes a BigDecimal intensity and returns a single matching capacity variable record.
	 */
	public PrimaryCareIntensityAdjustmentModelCapacityVariable findPrimaryCareIntensityAdjustmentModelCapacityVariable(BigDecimal primaryCareIntensity);
}
