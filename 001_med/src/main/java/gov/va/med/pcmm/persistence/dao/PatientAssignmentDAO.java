/*
 * Extends the sorted DAO for PatientAssignment with the searches, counts and bulk changes used
 * around patient assignments. Many finders filter by a team id, a patient id, a station number and
 * an as-of ZonedDateTime or DateCriteria, and many accept trailing QueryCustomization varargs that
 * may be left empty. Methods returning a List of PatientAssignment arrays hand back groups of
 * assignments rather than single rows, and several others return int results, a BigDecimal sum or
 * Map views.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.patientAssignment.PatientProviderAndAssignment;
import gov.va.med.pcmm.persistence.impl.PatientAssignmentDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

public interface PatientAssignmentDAO extends GenericSortedDAO<PatientAssignment>
{
	/**
	 * Care type and status are wrapped in LookupCriteria over their enum values and the date in
	 * DateCriteria; providerId, teamId and roomId are boxed types, so a caller can pass null for
	 * them, and the trailing QueryCustomization values may be omitted.
	 */
	List<PatientAssignment> findAssignmentsForCriteria(DateCriteria asOfDate, Long providerId, String patientId, 
			Long teamId, String teamName, LookupCriteria<CareType.CareTypeValue> primaryCare, String patientDfn, String stationNumber, 
			LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status, Long roomId, QueryCustomization... customizations);
	/**
	 * Takes exactly the same parameters as findAssignmentsForCriteria but returns a boolean
	 * instead of the list.
	 */
	boolean existAsignmentsForCriteria(DateCriteria asOfDate, Long providerId, String patientId, 
			Long teamId, String teamName, LookupCriteria<CareType.CareTypeValue> primaryCare, String patientDfn, String stationNumber, 
			LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status, Long roomId, QueryCustomization... customizations);
	
	/**
	 * The filters differ from the search above: this count takes a position id, a numeric patient
	 * id, a patient name filter, a gender code and a patient ICN instead of provider id, patient
	 * id string and DFN, and accepts no QueryCustomization.
	 */
	int countAssignmentsForCriteria(DateCriteria dateCriteria, Long positionId, Long teamId,
			Long patientId, String patientNameFilter, LookupCriteria<CareType.CareTypeValue> primaryCare, String genderCode,
			String stationNumber, String patientIcn, LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status, Long roomId);

	/**
	 * A second overload further down adds a trailing boolean isPcmm to these same four parameters,
	 * so callers choose the form by whether they pass the flag.
	 */
	int countAssignmentsForPositionAsOfDate(long positionId, ZonedDateTime asOfDate, LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status, String stationNumber);
	
	/**
	 * Takes a list of Long ids and returns a Map from Long to Integer for the given date and
	 * status criteria.
	 */
	Map<Long, Integer> findCountsForTeams(List<Long> teamsId, ZonedDateTime asOfDate, LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status);
	/**
	 * teamId is boxed while patientId is primitive, so only the team filter can be passed as null.
	 */
	List<PatientAssignment[]> findCurrentUnapprovedPCAssignmentsInSameStation(long patientId, Long teamId, QueryCustomization... customizations);
	List<PatientAssignment> findAssignmentsOutsideOfTeamActiveIntervals(long teamId, Long patientId, ZonedDateTime asah, QueryCustomization... customizations);
	/**
	 * Pairs each PatientAssignment with a VistaPatient in the returned Map, for one team and one
	 * station number.
	 */
	Map<PatientAssignment, VistaPatient> findForVistaUpdate(long teamId, String stationNumber, QueryCustomization... customizations);
	PatientAssignment findByIENAndStationNumber(String IEN, String vistaStationNumber, QueryCustomization... customizations);
	/**
	 * Takes a primitive active flag and a PatientUnassignmentStatusReasonType, and returns the
	 * results as a SortedSet.
	 */
	SortedSet<PatientAssignment> findInactivatedAssignments(long teamId, String stationNumber, boolean active, PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType reason);
	/**
	 * Declares the concrete ArrayList as its return type rather than List.
	 */
	ArrayList<PatientAssignment> findPatientsWithRemoteAssignments(String stationNumber, boolean active);
	/**
	 * Takes a primitive team id and an IEN string and returns an int; nullifyIen further down
	 * takes the team id as a boxed Long instead.
	 */
	int updateIEN(long teamId, String ien);
	/**
	 * Both ids are boxed, so either may be passed as null; the result is an int.
	 */
	int deleteByCriteria(Long positionId, Long teamId);
	
	List<PatientAssignment> findPrimaryCarePatientAssignmentsNeedingInactivation(String stationNumber, QueryCustomization... customizations);
	
	/**
	 * Team identifiers arrive as a map from string keys to sets of strings, and the callback type
	 * is declared inside PatientAssignmentDAOImpl, so this interface depends on that class at
	 * compile time.
	 */
	List<PatientProviderAndAssignment> findPatientAndProviderEncounterTeamletAssignmentsOnSameTeamInStation(
			String stationNumber,
			LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status,
			Map<String,Set<String>> teamIdentifiers, 
			PatientAssignmentDAOImpl.BatchCallback callback, QueryCustomization... customizations);
	
	/**
	 * Has the same parameter and return types as the method above; only the trailing 1 in the name
	 * tells them apart, so a caller must pick one by name.
	 */
	List<PatientProviderAndAssignment> findPatientAndProviderEncounterTeamletAssignmentsOnSameTeamInStation1(
            String stationNumber,
            LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status,
            Map<String,Set<String>> teamIdentifiers, 
            PatientAssignmentDAOImpl.BatchCallback callback, QueryCustomization... customizations);
	
	/**
	 * The week bounds and the minimum number of providers are plain int values, with no range
	 * enforced by the signature.
	 */
	List<PatientAssignment> findStalePrimaryCarePatientAssignments(String stationNumber, int minWeeks, int maxWeeks, int minimumNumberOfProviders, QueryCustomization... customizations);
	/**
	 * teamId is required as a primitive while patientId is boxed; results come back as arrays of
	 * PatientAssignment.
	 */
	List<PatientAssignment[]> findOverlappingPatientAssignmentsToSpecificTeamInThreeDigitStations(long teamId, ZonedDateTime asOfDate, Long patientId, QueryCustomization... customizations);
	
	int nullifyIen(Long teamId, String ien);
	
	/**
	 * Returns a BigDecimal sum for one team under the given DateCriteria.
	 */
	BigDecimal sumIntensityForCriteria(DateCriteria dateCriteria, long teamId);

	int countAssignmentsForPositionAsOfDate(long positionId, ZonedDateTime asOfDate, LookupCriteria<PatientAssignmentStatus.PatientAssignmentStatusType> status, String stationNumber, boolean isPcmm);
	
	/**
	 * This method and the next share identical parameter and return types; only their names
	 * distinguish them.
	 */
	List<PatientAssignment[]> findConcurrentPCAssignmentsInSameStationForHBPCAssignment(long patientId, Long teamId, ZonedDateTime asOfDate, String stationNumber, QueryCustomization... customizations);
	List<PatientAssignment[]> findConcurrentHBPCAssignmentsInSameStationForPCAssignment(long patientId, Long teamId, ZonedDateTime asOfDate, String stationNumber, QueryCustomization... customizations);
	/**
	 * Returns a plain List of assignments, unlike the neighbouring queries that return arrays.
	 */
	List<PatientAssignment> findWithMissingDirectCareProviderAssignment(long teamId, Long patientId, ZonedDateTime asOfDate);
	/**
	 * Takes boxed patient and provider ids and a station number alongside the primitive team id
	 * and the date.
	 */
	List<PatientAssignment[]> findOverlappingAssignmentsWithinTeam(long teamId, Long patientId, Long providerId, ZonedDateTime asOfDate, String stationNumber);
}
