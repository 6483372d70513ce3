/*
 * Declares no methods; it only names a type for team status interval access.
 */
package gov.va.med.pcmm.persistence.dao.views;

public interface TeamStatusTimelineIntervalDAO {
}
