package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.SupportStaffPerPCModelCapacityVariable;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

import java.math.BigDecimal;

/**
 * Data access for the support staff per PC model capacity variables.
 */
public interface SupportStaffPerPCModelCapacityVariableDAO extends GenericSortedDAO<SupportStaffPerPCModelCapacityVariable>
{
	/**
	 * Takes a BigDecimal so a decimal input keeps its exact value for the lookup.
	 */
	SupportStaffPerPCModelCapacityVariable findSupportStaffPerPCModelCapacityVariable(BigDecimal valueInput);
}
