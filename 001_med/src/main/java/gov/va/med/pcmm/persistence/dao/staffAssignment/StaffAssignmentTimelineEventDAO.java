/*
 * Declares data access for staff assignment timeline events on top of GenericSortedDAO, adding a
 * per-team search for events sharing an effective date and two IEN update methods that return int.
 */
package gov.va.med.pcmm.persistence.dao.staffAssignment;

import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.util.List;

/**
 * The Interface StaffAssignmentTimelineEventDAO.
 */
public interface StaffAssignmentTimelineEventDAO extends GenericSortedDAO<StaffAssignmentTimelineEvent>
{

	public List<StaffAssignmentTimelineEvent[]> findWithDuplicateEffectiveDatesForTeam(long teamID, Long excludeTeamPositionID, ZonedDateTime effectiveDate, QueryCustomization... queryCustomizations);

	public int updateIEN(long id, String ien);

	/**
	 * Here nullifyIen takes the expected IEN and updateIEN does not, the reverse of
	 * StaffAssignmentDAO, so callers must follow each signature as written.
	 */
	public int nullifyIen(Long id, String expectedIEN, String ien);
}
