/*
 * Data-access contract for notification distribution rules, extending the generic sorted DAO with
 * one filtered lookup.
 */
package gov.va.med.pcmm.persistence.dao.notification;

import gov.va.med.pcmm.model.notification.NotificationDistributionRule;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.SortedSet;

public interface NotificationDistributionRuleDAO extends GenericSortedDAO<NotificationDistributionRule> {

	/**
	 * Filters by configuration id and team id; the varargs customizations adjust the query and may
	 * be omitted entirely.
	 */
	public SortedSet<NotificationDistributionRule> findByCriteriaSorted(Long notificationConfigId, Long teamId,
			QueryCustomization... customizations);

}
