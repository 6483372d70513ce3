/*
 * Lookup-table access to NotificationType values, inheriting everything from GenericLookupDAO.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.NotificationType;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;

public interface NotificationTypeDAO
	extends GenericLookupDAO<NotificationType>
{
}
