/*
 * Declares data access for surrogate staff assignments, extending GenericDAO. Each query is scoped
 * to one staff assignment ID and takes a surrogate assignment ID to leave out. The conflict
 * queries return arrays of matching entities, while the self-assignment query returns untyped
 * Object arrays.
 */
package gov.va.med.pcmm.persistence.dao.surrogateStaffAssignment;

import gov.va.med.pcmm.model.surrogateStaffAssignment.SurrogateStaffAssignment;
import gov.va.med.pcmm.persistence.dao.GenericDAO;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.SortedSet;

/**
 * The Interface SurrogateStaffAssignmentDAO.
 */
public interface SurrogateStaffAssignmentDAO extends GenericDAO<SurrogateStaffAssignment>
{

	/**
	 * The excluded ID here is a primitive long, so it cannot be null, unlike the Long exclusion
	 * parameter of the other three queries.
	 */
	public SortedSet<SurrogateStaffAssignment> findSurrogateStaffAssignments(long staffAssignmentId, long excludeSurrogateStaffAssignmentId);

	List<SurrogateStaffAssignment[]> findOverlappingSurrogateStaffAssignment(long staffAssignmentId, Long excludeSurrogateStaffAssignmentId, ZonedDateTime endOfEndOfEffectiveDate, String position);

	List<SurrogateStaffAssignment[]> findDuplicateSurrogateStaffAssignment(long executingStaffAssignmentId, Long excludeSurrogateStaffAssignmentId, ZonedDateTime effectiveDate, String position);

	List<Object[]> findSurrogateStaffAssignmentsToSelf(long executingStaffAssignmentId,
			Long excludeSurrogateStaffAssignmentId, ZonedDateTime effectiveDate, String position);
}
