package gov.va.med.pcmm.persistence.dao.position;

import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.SortedSet;

public interface PositionStatusTimelineEventDAO extends GenericSortedDAO<PositionStatusTimelineEvent> {

	/**
	 * @return all position status timeline events, eager loading the StatusType on each event (e.g., to avoid laziness
	 * 		exceptions when returned as detached objects).
	 */
	public SortedSet<PositionStatusTimelineEvent> findByPosition(long positionId);
	
	/**
	 * Returns the number of rows changed, as nullifyIen does.
	 */
	public int updateIEN(long id, String ien);

    /**
     * Each result element is an array of events that share the effective date;
     * excludeTimelineEventId is boxed and leaves that event out of the search.
     */
    public List<PositionStatusTimelineEvent[]> findEventsWithSameEffectiveDate(long PositionId, Long excludeTimelineEventId, ZonedDateTime effectiveDate);

    /**
     * Nulls-out the ien for the position status timeline record after verification.
     * @param id - the id of the position timeline event
     * @param ien - the IEN that should be removed from the record
     * @return number of rows changed
     */
    public int nullifyIen(Long id, String ien);
}
