/*
 * Declares overlap checks over position status timeline intervals within one team, each returning
 * matched intervals as arrays. Every method takes a position ID to exclude and an effective date.
 * The first three identify the team by a Team object, the last by a primitive team ID.
 */
package gov.va.med.pcmm.persistence.dao.views;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.views.PositionStatusTimelineInterval;

import java.time.ZonedDateTime;
import java.util.List;

public interface PositionStatusTimelineIntervalDAO {

	List<PositionStatusTimelineInterval[]> findOverlappingActiveLeadPositionsInTeam(
			Team team, Long excludePositionId, ZonedDateTime effectiveDate);
	
	List<PositionStatusTimelineInterval[]> findOverlappingActivePrimaryContactPositionsInTeam(
			Team team, Long excludePositionId, ZonedDateTime effectiveDate);

	List<PositionStatusTimelineInterval[]> findOverlappingActiveSecondaryContactPositionsInTeam(
			Team team, Long excludePositionId, ZonedDateTime effectiveDate);

	List<PositionStatusTimelineInterval[]> findOverlappingActiveAllowOnePositionsInTeam(
			long teamId, Long excludePositionId, ZonedDateTime effectiveDate);
}
