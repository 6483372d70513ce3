package gov.va.med.pcmm.service;

import gov.va.med.ciss.model.rpc.VistaFteeRecord;
import gov.va.med.ciss.model.rpc.VistaPatientTeamAssignment;
import gov.va.med.ciss.model.rpc.VistaPositionAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaPreceptorAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaTeam;
import gov.va.med.ciss.model.rpc.VistaTeamHistory;
import gov.va.med.ciss.model.rpc.VistaTeamPosition;
import gov.va.med.ciss.model.rpc.VistaTeamPositionAssignment;
import gov.va.med.ciss.model.rpc.VistaTeamPositionHistory;
import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;

import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * An interface which exposes the VistaObjectFactoryService.
 *
 */
public interface VistaObjectFactoryService {

	/**
	 * Builds a VistaTeam object, given a provided {@link Team} object.
	 *
	 * @param team Team object
	 * @return VistaTeam object
	 */
	public VistaTeam buildVistaTeam(Team team);

	/**
	 * Builds a VistaTeamHistory object, given a provided {@link TeamStatusTimelineEvent} object.
	 *
	 * @param statusEvent TeamStatusTimelineEvent object
	 * @param localZoneId ZoneId object related to the institutional time zone
	 * @return VistaTeamHistory object
	 */
	public VistaTeamHistory buildVistaTeamHistory(TeamStatusTimelineEvent statusEvent, ZoneId localZoneId);

	/**
	 * Builds a VistaTeamPosition object, given a provided {@link Position} object.
	 *
	 * @param position Position object
	 * @param teamRole String representing the team role
	 * @return VistaTeamPosition object
	 */
	public VistaTeamPosition buildVistaTeamPosition(Position position, String teamRole);

	/**
	 * Builds a VistaTeamPositionHistory object, given a provided {@link PositionStatusTimelineEvent} object.
	 *
	 * @param statusEvent PositionStatusTimelineEvent object
	 * @param localZoneId ZoneId object related to the institutional time zone
	 * @return VistaTeamPositionHistory object
	 */
	public VistaTeamPositionHistory buildVistaTeamPositionHistory(PositionStatusTimelineEvent statusEvent, ZoneId localZoneId);

	/**
	 * Builds a VistaPatientTeamAssignment object, given a provided {@link PatientAssignment} object.
	 *
	 * @param patientTeamAssignment PatientAssignment object
	 * @param teamPositionRelationshipName String representing the team position relationship
	 * @param localZoneId ZoneId object related to the institutional time zone
	 * @param operationType String representing the assignment operation type
	 * @param operationDate ZonedDateTime object related to the assignment operation
	 * @return VistaPatientTeamAssignment object
	 */
	public VistaPatientTeamAssignment buildVistaPatientTeamAssignment(PatientAssignment patientTeamAssignment,
			String teamPositionRelationshipName, ZoneId localZoneId, String operationType, ZonedDateTime operationDate);

	/**
	 * Builds a VistaTeamPositionAssignment object, given a provided {@link PatientPositionAssignment} object.
	 *
	 * @param patientPositionAssignment PatientPositionAssignment object
	 * @param localZoneId ZoneId object related to the institutional time zone
	 * @param teamPositionRelationshipName String representing the team position relationship
	 * @param operationDate ZonedDateTime object related to the assignment operation
	 * @return VistaTeamPositionAssignment object
	 */
	public VistaTeamPositionAssignment buildVistaTeamPositionAssignment(PatientPositionAssignment patientPositionAssignment,
			ZoneId localZoneId, String teamPositionRelationshipName, ZonedDateTime operationDate);

	/**
	 * Builds a VistaPositionAssignmentHistory object, given a provided {@link StaffAssignment} object.
	 *
	 * @param staffAssignment StaffAssignment object
	 * @param isPreceptor boolean value to flag preceptor assignment
	 * @param localZoneId ZoneId object related to the institutional time zone
	 * @param teamPositionRelationshipName String representing the team position relationship
	 * @return VistaPositionAssignmentHistory object
	 */
	public VistaPositionAssignmentHistory buildVistaPositionAssignmentHistory(StaffAssignment staffAssignment, boolean isPreceptor, ZoneId localZoneId,
			String teamPositionRelationshipName);

	/**
	 * Builds a VistaFteeRecord object, given a provided {@link StaffAssignmentTimelineEvent} object.
	 *
	 * @param timelineEvent StaffAssignmentTimelineEvent object
	 * @param localZoneId ZoneId object related to the institutional time zone
	 * @param teamPositionRelationshipName String representing the team position relationship
	 * @return VistaFteeRecord object
	 */
	public VistaFteeRecord buildVistaPositionAssignmentHistoryFTEEEntry(StaffAssignmentTimelineEvent timelineEvent, ZoneId localZoneId,
			String teamPositionRelationshipName);

	/**
	 * Builds a VistaPreceptorAssignmentHistory object, given a provided {@link PreceptorAssignment} object.
	 * 
	 * @param preceptorAssignment PreceptorAssignment object
	 * @param isActive boolean value to flag active assignment
	 * @param localZoneId ZoneId object related to the institutional time zone
	 * @param teamPositionRelationshipName String representing the team position relationship
	 * @return VistaPreceptorAssignmentHistory object
	 */
	public VistaPreceptorAssignmentHistory buildVistaPreceptorAssignmentHistory(PreceptorAssignment preceptorAssignment, boolean isActive, ZoneId localZoneId,
			String teamPositionRelationshipName);

	/**
	 * Retrieves the IEN (internal entry number) for a given user, identified by their unique id at a given station.
	 *
	 * @param userId the current user's unique id
	 * @param stationId the current station
	 * @return IEN (internal entry number) as a String
	 */
	public String getIENForAuditUser(String userId, String stationId);
}
