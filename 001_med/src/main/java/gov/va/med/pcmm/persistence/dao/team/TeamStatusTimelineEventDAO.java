package gov.va.med.pcmm.persistence.dao.team;

import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

import java.time.ZonedDateTime;
import java.util.List;

/**
 * The Interface TeamStatusTimelineEventDAO.
 */
public interface TeamStatusTimelineEventDAO extends GenericSortedDAO<TeamStatusTimelineEvent>
{

	/**
	 * Update IEN.
	 *
	 * @param id the id
	 * @param ien the ien
	 * @return the int
	 */
	public int updateIEN(long id, String ien);

	/**
	 * Each result is an array of events. teamId is boxed, so a null can be passed.
	 */
	public List<TeamStatusTimelineEvent[]> findEventsWithSameEffectiveDate(Long teamId, ZonedDateTime effectiveDate);

	/**
	 * Unlike updateIEN, this takes a boxed id.
	 */
	public int nullifyIen(Long id, String ien);
}
