package gov.va.med.pcmm.persistence.dao.alert;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.persistence.dao.GenericDAO;

import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * Alert access. The Long and Boolean filters are boxed so callers can pass null.
 */
public interface AlertDAO
	extends GenericDAO<Alert>
{
	/**
	 * Results are grouped per facility in a SortedMap, each holding a SortedSet of that facility's
	 * alerts.
	 */
	SortedMap<VAFacility, SortedSet<Alert>> findAlertsForCriteria(CISSUser user, Collection<Long> facilityIds,
	                                                              ZonedDateTime startDate,
	                                                              Boolean displayOnly,
	                                                              AlertTemplate.AlertTemplateType alertTemplateType,
			                                                      Long patientId, Long staffId, Long teamId, Long positionId);

	/**
	 * Answers a yes or no question for one user without loading the alerts.
	 */
	boolean userHasActiveAlerts(CISSUser user);

	/**
	 * Delete criteria using JPQL values.
	 *
	 * @param type  the desired type of AlertTemplate (optional)
	 * @param displayOnly  include display-only alerts
	 * @param patientId  A patient ID as a JPQL criteria (optional)
	 * @param staffId  A staff ID as a JPQL criteria (optional)
	 * @param teamId  A team ID as a JPQL criteria (optional)
	 * @param positionId  A position ID as a JPQL criteria (optional)
	 * @param providerFirstInitial  The provider's first name initial
	 * @param providerLastName  The provider's last name
	 * @return the number of records deleted
	 */
	int deleteByCriteria(AlertTemplate.AlertTemplateType type, Boolean displayOnly, Long patientId, Long staffId, Long teamId,
			Long positionId, String providerFirstInitial, String providerLastName);

	/**
	 * Takes a whole Alert and reports only a boolean.
	 */
	boolean checkDuplicate(Alert alert);

	/**
	 * Keyed by VAFacility like findAlertsForCriteria, but each facility maps to a single Long.
	 */
	SortedMap<VAFacility, Long> getAlertSummary(CISSUser user);
}
