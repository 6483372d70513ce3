/*
 * Lookup-table access to NotificationCategory values, inheriting every operation from
 * GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.NotificationCategory;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface NotificationCategoryDAO
	extends GenericLookupDAO<NotificationCategory>
{
}
