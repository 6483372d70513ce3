/*
 * Lookup-table access to JobExecutionType values, inheriting everything from GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface JobExecutionTypeDAO
		extends GenericLookupDAO<JobExecutionType>
{
}
