/*
 * Converts PCMM domain objects (teams, positions, patient assignments, staff and preceptor
 * assignments, FTEE events) into VistA RPC records whose fields are mostly strings. Each build
 * method first resets RpcInvocationErrorInfoHolder and stores its source object under
 * "RPC_OBJECT", then copies IENs and maps booleans to "1"/"0" style codes. Dates are shifted to
 * the station's time zone by nullSafeWithZone and then formatted by VistaDate. Some builders query
 * DAOs: active preceptor assignments, station-specific team role IEN overrides, and VistA user IDs
 * for audit user names through getIENForAuditUser. The patient assignment builders pick codes by
 * comparing start dates with the station transition date.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.ciss.model.rpc.VistaFteeRecord;
import gov.va.med.ciss.model.rpc.VistaPatientTeamAssignment;
import gov.va.med.ciss.model.rpc.VistaPositionAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaPreceptorAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaTeam;
import gov.va.med.ciss.model.rpc.VistaTeamHistory;
import gov.va.med.ciss.model.rpc.VistaTeamPosition;
import gov.va.med.ciss.model.rpc.VistaTeamPositionAssignment;
import gov.va.med.ciss.model.rpc.VistaTeamPositionHistory;
import gov.va.med.ciss.service.vista.RpcInvocationErrorInfoHolder;
import gov.va.med.pcmm.model.AppUserVistaInfo;
import gov.va.med.pcmm.model.PreceptorAssignment;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.NotificationType;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.lookup.TeamRoleVistaStationData;
import gov.va.med.pcmm.model.notification.NotificationDistributionRule;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.dao.AppUserVistaInfoDAO;
import gov.va.med.pcmm.persistence.dao.PreceptorAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.lookup.TeamRoleVistaStationDataDAO;
import gov.va.med.pcmm.service.VistaObjectFactoryService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation of service to convert PCMM model objects into VistA model
 * objects.
 * 
 * @see gov.va.med.pcmm.service.VistaObjectFactoryService
 */
@Service
public class VistaObjectFactoryServiceImpl implements VistaObjectFactoryService {
	
	
	/**
	 * Returns dt unchanged when either argument is null; otherwise it returns the same instant in
	 * tz. For example, 15:00Z with America/New_York in winter becomes 10:00-05:00, so VistaDate
	 * formats station-local clock time.
	 */
	private ZonedDateTime nullSafeWithZone(ZonedDateTime dt, ZoneId tz) {
		return dt == null || tz == null ? dt : dt.withZoneSameInstant(tz);
	}
	
	
	@Override
	public VistaTeam buildVistaTeam(Team team) {
		// Clears the holder before storing the team, the same reset-then-put order every builder
		// here uses.
		RpcInvocationErrorInfoHolder.reset();
		RpcInvocationErrorInfoHolder.put("RPC_OBJECT", team);

		VistaTeam result = new VistaTeam();

		result.setIen(team.getIen());
		result.setName(team.getName());
		result.setDescription(team.getDescription());
		result.setMaxPatients(String.valueOf(team.getFinalCapacity()));
		result.setStation(team.getInstitution().getCode());

		CareType careType = team.getCareType();
		// The flag is "1" for both primary care and primary care HBPC care types and "0" for any
		// other care type.
		result.setPrimaryCare(careType.isPrimaryCare() || careType.isPrimaryCareHBPC() ? "1" : "0");
		result.setClosedToAssignments(team.isTeamClosed() ? "1" : "0");

		// The VistA purpose field carries the care type's IEN, not a text value.
		result.setPurpose(String.valueOf(careType.getIEN()));

		// Hardcode values of restrict consult and service department.

		result.setRestrictConsult("0");
		result.setServiceDepartment("3");

		return result;
	}



	@Override
	public VistaTeamHistory buildVistaTeamHistory(TeamStatusTimelineEvent teamHistory, ZoneId stationTimeZone) {
		RpcInvocationErrorInfoHolder.reset();
		RpcInvocationErrorInfoHolder.put("RPC_OBJECT", teamHistory);
		VistaTeamHistory result = new VistaTeamHistory();

		result.setIen(teamHistory.getIen());
		result.setTeam(teamHistory.getTeam().getIen());
		// The effective date is moved to the station zone before formatting; a null date or zone
		// skips the shift.
		result.setEffectiveDate(VistaDate.formatDateTime(nullSafeWithZone(teamHistory.getEffectiveDate(), stationTimeZone)));
		result.setStatus(String.valueOf(teamHistory.getStatus().getIEN()));
		// With no change reason, the fixed code "17" is sent; otherwise the reason's IEN is sent.
		result.setStatusReason(teamHistory.getStatusChangeReason() == null ?
				"17" : teamHistory.getStatusChangeReason().getIEN());

		return result;
	}
	
	
	/**
	 * Used only by buildVistaTeamPosition to find the position's preceptor assignment active at
	 * the time of the call.
	 */
	@Autowired
	private PreceptorAssignmentDAO preceptorAssignmentDAO;
	
	
	/**
	 * Holds per-station IEN overrides for team roles, looked up by role lookup type and station
	 * number.
	 */
	@Autowired
	private TeamRoleVistaStationDataDAO teamRoleVistaStationDataDAO;

	
	/**
	 * Tells whether the team role is treated by VistA as an associate provider:
	 * resident physician, associate provider, or nurse practitioner / physician
	 * assistant associate provider.
	 * 
	 * @param teamRole
	 * @return
	 */
	private boolean isVistaAssociateProviderRole(TeamRole teamRole) {
		TeamRole.TeamRoleType lookupType = teamRole.getLookupType();
		// Exactly four lookup types count; any other role, including a plain primary care role,
		// returns false.
		return lookupType == TeamRole.TeamRoleType.RESIDENT_PHYSICIAN ||
				lookupType == TeamRole.TeamRoleType.ASSOCIATE_PROVIDER ||
				
				lookupType == TeamRole.TeamRoleType.NURSE_PRACTITIONER_ASSOCIATE_PROVIDER ||
				lookupType == TeamRole.TeamRoleType.PHYSICIAN_ASSISTANT_ASSOCIATE_PROVIDER;
	}
	

	@Override
	public VistaTeamPosition buildVistaTeamPosition(Position position, String stationNumber) {
		RpcInvocationErrorInfoHolder.reset();
		RpcInvocationErrorInfoHolder.put("RPC_OBJECT", position);
		VistaTeamPosition result = new VistaTeamPosition();

		result.setIen(position.getIen());
		result.setDescription(position.getDescription());
		
		// Fetches preceptor assignments for this position id that are active as of now; only the
		// first result is used below.
		List<PreceptorAssignment> pas = preceptorAssignmentDAO.findByCriteria(null, null, null, null, Arrays.asList(position.getId()), null, DateCriteria.activeAsOfDate(ZonedDateTime.now()));
		
		// The preceptor position is set only when an assignment exists and both its preceptor
		// staff assignment and that assignment's position are non-null; otherwise the field stays
		// unset.
		if(!pas.isEmpty()) {
			PreceptorAssignment pa = pas.get(0);
			StaffAssignment preceptorSA = pa.getPreceptor();
			if(preceptorSA != null) {
				Position preceptorPos = preceptorSA.getPosition();
				if(preceptorPos != null) {
					result.setPreceptorPosition(preceptorPos.getIen());
				}
			}
		}

		CareType careType = position.getTeam().getCareType();
		
		// "1" when the team role is itself primary care, or when a primary care / HBPC team has an
		// associate provider role with an active preceptor. A resident physician on a primary care
		// team with a preceptor gets "1"; without a preceptor gets "0".
		result.setPrimaryPractitioner(position.getTeamRole().isPrimaryCare() ||
				((careType.isPrimaryCare() || careType.isPrimaryCareHBPC())
						&& isVistaAssociateProviderRole(position.getTeamRole()) && !pas.isEmpty()) ? "1" : "0");
		
		result.setMaxPatients(String.valueOf(position.getFinalCapacity()));
		result.setTeam(position.getTeam().getIen());
		
		TeamRole teamRole = position.getTeamRole();
		
		
		// Overrides for MHTC team roles.
		
		String roleIEN = null;
		// positionStr starts null, so the blank check inside the primary care branch always passes
		// there.
		String positionStr = null;
		
		// Only the plain primary care flag is checked here; HBPC teams skip the staff role
		// override.
		if(careType.isPrimaryCare()) {
			// See if there is an override defined.
			
			StaffRole currentStaffRole = position.getCurrentStaffRole();
			if(currentStaffRole != null) {
				if(StringUtils.isBlank(positionStr)) {
					// Always send over the position.
					positionStr = currentStaffRole.getDescription();
				}
				if(currentStaffRole.getPcTeamRoleIEN() != null) {
					// It is an MHTC team role and there is a defined IEN override.
					roleIEN = currentStaffRole.getPcTeamRoleIEN();
				}
			}
		}
		
		// This path runs when no staff-role IEN was found. It uses the team role's IEN unless the
		// first station data row has a non-null ienOverride.
		if(roleIEN == null) {
			// Either not MHTC or no override defined in DB.
			// IEN from the team role, possibly overridden for the station.
			
			roleIEN = String.valueOf(teamRole.getIEN());
			
			// Only the first matching row for this role type and station is consulted; any further
			// rows are ignored.
			List<TeamRoleVistaStationData> list = (teamRoleVistaStationDataDAO.findByCriteria(
						position.getTeamRole().getLookupType(), stationNumber));

			if(!list.isEmpty()) {
				TeamRoleVistaStationData data = list.get(0);
				String ienOverride = data.getIenOverride();
				
				if(ienOverride != null) {
					roleIEN = ienOverride;
				}
			}
		}
		
		// Falls back to the team role description when there is no staff role or its description
		// is blank.
		if(StringUtils.isBlank(positionStr)) {
			positionStr = position.getTeamRole().getDescription();
		}
		
		result.setRoleName(roleIEN);
		// StringUtils.left cuts the text to at most 30 characters and passes null through as null.
		result.setPosition(StringUtils.left(positionStr, 30));
		

		// Default values: N means not notified.
		
		result.setDeathMessage("N");
		// Each message flag starts at "N" and each preceptor flag starts at "0"; the rule loop
		// below can only raise them.
		result.setPreceptorDeathMessage("0");
		
		result.setInpatientMessage("N");
		result.setPreceptorInpatientMessage("0");
		
		result.setTeamMessage("N");
		result.setPreceptorTeamMessage("0");
		
		// No rule type in the loop below maps to consult, so these two values are always sent as
		// set here.
		result.setConsultMessage("N");
		result.setPreceptorConsultMessage("0");

		result.setAutomaticInactivationMessage("N");
		result.setPreceptorInactivationMessage("0");		
		
		// Every enabled rule is matched by notification type code. It sets "T" for all team
		// patients or "P" otherwise, and "1" on the preceptor flag when the rule includes the
		// preceptor. A later rule of the same type overwrites the message letter, but a preceptor
		// "1" is never set back to "0".
		Collection<NotificationDistributionRule> positionNotificationRules = position.getNotificationDistributionRules();
		
		if(positionNotificationRules != null) {
			for(NotificationDistributionRule rule : positionNotificationRules) {
				if(rule.isDoNotSend()) {
					// Rule is disabled.
					continue;
				}
				
				NotificationType nt = rule.getNotificationType();
				
				if(NotificationType.NotificationTypeValue.DEATH.getCode().equals(nt.getCode())) {
					result.setDeathMessage(rule.isForAllTeamPatients() ?
							"T" : "P");
					
					if(rule.isIncludePreceptor()) {
						result.setPreceptorDeathMessage("1");
					}
				}
				else if(NotificationType.NotificationTypeValue.INPATIENT.getCode().equals(nt.getCode())) {
					result.setInpatientMessage(rule.isForAllTeamPatients() ?
							"T" : "P");
					
					if(rule.isIncludePreceptor()) {
						result.setPreceptorInpatientMessage("1");
					}
				}
				else if(NotificationType.NotificationTypeValue.AUTOMATIC_INACTIVATION.getCode().equals(nt.getCode())) {
					result.setAutomaticInactivationMessage(rule.isForAllTeamPatients() ?
							"T" : "P");
					
					if(rule.isIncludePreceptor()) {
						result.setPreceptorInactivationMessage("1");
					}
				}
				else if(NotificationType.NotificationTypeValue.TEAM.getCode().equals(nt.getCode())) {
					result.setTeamMessage(rule.isForAllTeamPatients() ?
							"T" : "P");
					
					if(rule.isIncludePreceptor()) {
						result.setPreceptorTeamMessage("1");
					}
				}
				
				
				if(rule.isForAllTeamPatients()) {
				}
			}
		}

		return result;
	}


	@Override
	public VistaTeamPositionHistory buildVistaTeamPositionHistory(
			PositionStatusTimelineEvent positionHistory, ZoneId stationTimeZone) {
		RpcInvocationErrorInfoHolder.reset();
		RpcInvocationErrorInfoHolder.put("RPC_OBJECT", positionHistory);
		VistaTeamPositionHistory result = new VistaTeamPositionHistory();

		result.setIen(positionHistory.getIen());
		result.setTeamPosition(positionHistory.getPosition().getIen());
		result.setEffectiveDate(VistaDate.formatDateTime(nullSafeWithZone(positionHistory.getEffectiveDate(), stationTimeZone)));
		result.setStatus(String.valueOf(positionHistory.getStatus().getIEN()));
		// With no change reason, the fixed code "18" is sent; otherwise the reason's IEN is sent.
		result.setStatusReason(positionHistory.getStatusChangeReason() == null ?
				"18" : positionHistory.getStatusChangeReason().getIEN());

		return result;
	}

	
	@Override
	public VistaPatientTeamAssignment buildVistaPatientTeamAssignment(PatientAssignment patientAssignment,
			String vistaPatientDFN, ZoneId stationTimeZone, String stationNumber, ZonedDateTime stationTransitionDate) {
		RpcInvocationErrorInfoHolder.reset();
		RpcInvocationErrorInfoHolder.put("RPC_OBJECT", patientAssignment);
		VistaPatientTeamAssignment result = new VistaPatientTeamAssignment();
		
		result.setIen(patientAssignment.getIen());
		
		result.setAssignedDate(VistaDate.formatDateTime(nullSafeWithZone(patientAssignment.getStartDate(), stationTimeZone)));
		result.setTeamDischargeDate(VistaDate.formatDateTime(nullSafeWithZone(patientAssignment.getEndDate(), stationTimeZone)));
	
		String code;
		
		// Assignments before the station transition keep their legacy type;
		// specialty teams get code 99.
		
		if(patientAssignment.getStartDate() == null || patientAssignment.getStartDate().isBefore(stationTransitionDate)) {
			code = patientAssignment.getLegacyAssignmentType();
		}
		else {
			CareType careType = patientAssignment.getTeam().getCareType();
			
			if(!careType.isPrimaryCare() && !careType.isPrimaryCareHBPC()) {
				code = "99";
			}
			else {
				if(patientAssignment.getAssignmentStatus().isPending()) {
					code = "98";
				}
				else
				{
					code = "1";
				}
			}
			
		}
		result.setAssignmentType(code);
		
		
		String createdBy = patientAssignment.getRecordCreatedBy();
		// Audit user strings are turned into VistA user IENs for this station; an unresolvable
		// user yields null.
		String ien = getIENForAuditUser(createdBy, stationNumber);
		result.setUserEntered(ien);
		
		result.setDateTimeEntered(VistaDate.formatDateTime(nullSafeWithZone(patientAssignment.getRecordCreatedDate(), stationTimeZone)));
		
		String modifiedBy = patientAssignment.getRecordModifiedBy();
		ien = getIENForAuditUser(modifiedBy, stationNumber);
		result.setLastEditedBy(ien);
		
		result.setDateTimeLastEdited(VistaDate.formatDateTime(nullSafeWithZone(patientAssignment.getRecordModifiedDate(), stationTimeZone)));
		
		result.setPatient(vistaPatientDFN);
		result.setPurpose(null);
		result.setRestrictConsults("0");

		// Status is the unassignment reason's code, or null while the assignment has no reason.
		result.setStatus(patientAssignment.getUnassignmentReason() != null ?
				patientAssignment.getUnassignmentReason().getCode() : null);
		
		result.setTeamAssigned(patientAssignment.getTeam().getIen());
		
		return result;
	}

	
	@Override
	public VistaTeamPositionAssignment buildVistaTeamPositionAssignment(
			PatientPositionAssignment patientPositionAssignment, ZoneId stationTimeZone, String stationNumber, ZonedDateTime stationTransitionDate) {
		RpcInvocationErrorInfoHolder.reset();
		RpcInvocationErrorInfoHolder.put("RPC_OBJECT", patientPositionAssignment);
		PatientAssignment patientAssignment = patientPositionAssignment.getPatientAssignment();
		Position position = patientPositionAssignment.getPosition();
		VistaTeamPositionAssignment result = new VistaTeamPositionAssignment();

		result.setIen(patientPositionAssignment.getIen());
		
		// The automatic inactivation fields are always sent as null.
		result.setDateFlaggedForInactivation(null);
		result.setExtendAutomaticInactivation(null);
		result.setExtensionComment(null);
		result.setDateDisInactivated(null);
		
		String createdBy = patientPositionAssignment.getRecordCreatedBy();
		String ien = getIENForAuditUser(createdBy, stationNumber);
		result.setUserEntered(ien);
		
		result.setDateTimeEntered(VistaDate.formatDateTime(nullSafeWithZone(patientPositionAssignment.getRecordCreatedDate(), stationTimeZone)));
		
		String modifiedBy = patientPositionAssignment.getRecordModifiedBy();
		ien = getIENForAuditUser(modifiedBy, stationNumber);
		result.setLastEditedBy(ien);
		
		result.setDateTimeLastEdited(VistaDate.formatDateTime(nullSafeWithZone(patientPositionAssignment.getRecordModifiedDate(), stationTimeZone)));
		
		result.setPatientTeamAssignment(patientAssignment.getIen());
		result.setTeamPosition(position.getIen());
		
		result.setPositionAssignedDate(VistaDate.formatDateTime(nullSafeWithZone(patientPositionAssignment.getStartDate(), stationTimeZone)));

		String pcRole;
		
		// Same transition rule as the team assignment: before the transition or with no start, the
		// legacy PC role is sent.
		if(patientPositionAssignment.getStartDate() == null || patientPositionAssignment.getStartDate().isBefore(stationTransitionDate)) {
			pcRole = patientPositionAssignment.getLegacyPCRole();
		}
		else {
			// After the transition, the default is "0". It becomes "1" only on primary care / HBPC
			// teams whose role is primary care or an associate provider role; unlike
			// buildVistaTeamPosition, no preceptor is required.
			pcRole = "0";
			
			CareType careType = position.getTeam().getCareType();
			
			if(careType.isPrimaryCare() || careType.isPrimaryCareHBPC()) {
				TeamRole tr = position.getTeamRole();
				
				if(tr.isPrimaryCare()) {
					pcRole = "1";
				}
				else if(isVistaAssociateProviderRole(tr)) {
					pcRole = "1";
				}
			}
		}
		result.setPcRole(pcRole);
		
		result.setPositionAssignedDate(VistaDate.formatDateTime(nullSafeWithZone(patientPositionAssignment.getStartDate(), stationTimeZone)));
		result.setPositionUnassignedDate(VistaDate.formatDateTime(nullSafeWithZone(patientPositionAssignment.getEndDate(), stationTimeZone)));
		
		String unassignmentCode = null;
		// The team assignment's unassignment reason takes precedence. If there is none but this
		// position assignment has an end date, the provider change code is sent; if neither holds,
		// the status is null.
		PatientUnassignmentStatusReason unassignmentStatus = patientAssignment.getUnassignmentReason();
		
		if(unassignmentStatus != null) {
			unassignmentCode = unassignmentStatus.getCode();
		}
		else if(patientPositionAssignment.getEndDate() != null) {
			// Ended without a team unassignment reason: report a provider change.
			unassignmentCode = PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType.PROVIDER_CHANGE.getCode();
		}
		
		result.setStatus(unassignmentCode);
	
		return result;
	}
	

	@Override
	public VistaPositionAssignmentHistory buildVistaPositionAssignmentHistory(StaffAssignment staffAssignment,
					boolean useStaffAssignmentEndDate, ZoneId stationTimeZone, String stationNumber) {
		RpcInvocationErrorInfoHolder.reset();
		RpcInvocationErrorInfoHolder.put("RPC_OBJECT", staffAssignment);
		VistaPositionAssignmentHistory result = new VistaPositionAssignmentHistory();

		result.setPractitioner(String.valueOf(staffAssignment.getStaff().getIen()));
		
		Position position = staffAssignment.getPosition();
		result.setTeamPosition(position.getIen());
		
		// In end-date mode the effective date is one minute before the end (08:00 becomes 07:59),
		// with the end-date IEN and status "0". The end date must be non-null here or minusMinutes
		// throws.
		if (useStaffAssignmentEndDate)
		{
			ZonedDateTime effectiveDate = staffAssignment.getEndDate();
			effectiveDate = effectiveDate.minusMinutes(1);
			
			result.setEffectiveDate(VistaDate.formatDateTime(nullSafeWithZone(effectiveDate, stationTimeZone)));
			result.setIen(staffAssignment.getEndDateIen());
			result.setStatus("0");
			
			// A missing unassignment reason falls back to the fixed code "22".
			if(staffAssignment.getUnassignmentReason() == null) {
				// Default value for a missing unassignment reason.
				
				result.setStatusReason("22");
			}
			else {
				result.setStatusReason(staffAssignment.getUnassignmentReason().getIEN());
			}
		}
		else
		{
			// In start mode, the first element of the reversed timeline is taken as the most
			// recent event. Its FTEE is sent with two decimals rounded half up: 0.875 becomes
			// "0.88" and 1 becomes "1.00".
			List<StaffAssignmentTimelineEvent> timelineReversed = staffAssignment.getTimelineReversed();
			
			if(!timelineReversed.isEmpty()) {
				// Send the most recent FTEE for the assignment.
				
				StaffAssignmentTimelineEvent mostRecentEvent = timelineReversed.get(0);
				
				BigDecimal mostRecentFTEE = mostRecentEvent.getFtee();
				
				if(mostRecentFTEE != null) {
					 String ftee = mostRecentFTEE.setScale(2, RoundingMode.HALF_UP).toPlainString();
					 result.setPrimaryCareFteEquivalent(ftee);
				}
			}

			
			ZonedDateTime effectiveDate = staffAssignment.getStartDate();
			
			result.setEffectiveDate(VistaDate.formatDateTime(nullSafeWithZone(effectiveDate, stationTimeZone)));
			result.setIen(staffAssignment.getStartDateIen());
			result.setStatus("1");
			// Start records always carry status "1" and reason "21".
			result.setStatusReason("21");
		}

		// The care type comes from the staff assignment's team, while the role list comes from the
		// position's team role.
		CareType careType = staffAssignment.getTeam().getCareType();
		
		// The first care type team role whose care type equals the team's decides the flag from
		// its encounter qualification.
		for(CareTypeTeamRole cttr : position.getTeamRole().getTeamRoleCareTypes()) {
			if(cttr.getCareType().equals(careType)) {
				result.setTeamletAssignment(cttr.isEncounterQualification() ? "1" : "0");
				break;
			}
		}

		// When no role entry matched, primary care and HBPC teams get "0" and other care types
		// "1".
		if(result.getTeamletAssignment() == null) {
			result.setTeamletAssignment((careType.isPrimaryCare() || careType.isPrimaryCareHBPC()) ? "0" : "1");
		}
		
		// The modifier is reported as the entering user, but the entry time is the record creation
		// date.
		String modifiedBy = staffAssignment.getRecordModifiedBy();
		String ien = getIENForAuditUser(modifiedBy, stationNumber);
		result.setEnteredBy(ien);
		
		result.setDateTimeEntered(VistaDate.formatDateTime(nullSafeWithZone(staffAssignment.getRecordCreatedDate(), stationTimeZone)));
		
		return result;
	}



	@Override
	public VistaFteeRecord buildVistaPositionAssignmentHistoryFTEEEntry(
			StaffAssignmentTimelineEvent staffAssignment, ZoneId stationTimeZone, String stationNumber) {
		RpcInvocationErrorInfoHolder.reset();
		RpcInvocationErrorInfoHolder.put("RPC_OBJECT", staffAssignment);
		
		VistaFteeRecord record = new VistaFteeRecord();
		
		// The FTEE entry links to its parent through the owning staff assignment's start-date IEN.
		record.setParentAssignmentIen(staffAssignment.getAssignment().getStartDateIen());
		
		record.setDate(VistaDate.formatDateTime(nullSafeWithZone(staffAssignment.getEffectiveDate(), stationTimeZone)));
		record.setIen(staffAssignment.getIen());
		
		BigDecimal fteeObj = staffAssignment.getFtee();
	
		// A null FTEE is sent as null; otherwise it is scaled to two decimals, half up, in plain
		// notation, so 0.5 becomes "0.50".
		String ftee = fteeObj == null ? null : fteeObj.setScale(2, RoundingMode.HALF_UP).toPlainString();
		
		record.setValue(ftee);
	
		// As elsewhere, the last modifier is resolved to a VistA IEN for the station.
		String modifiedBy = staffAssignment.getRecordModifiedBy();
		String ien = getIENForAuditUser(modifiedBy, stationNumber);
		record.setEnteredBy(ien);
		
		return record;
	}
	

	@Override
	public VistaPreceptorAssignmentHistory buildVistaPreceptorAssignmentHistory(
			PreceptorAssignment preceptorAssignment, boolean useEndDate, ZoneId stationTimeZone, String stationNumber) {
		RpcInvocationErrorInfoHolder.reset();
		RpcInvocationErrorInfoHolder.put("RPC_OBJECT", preceptorAssignment);
		VistaPreceptorAssignmentHistory result = new VistaPreceptorAssignmentHistory();
		
		// useEndDate chooses the end IEN and date; otherwise the start IEN and date are used.
		result.setIen(useEndDate ? preceptorAssignment.getEndDateIen() : preceptorAssignment.getStartDateIen());
		
		ZonedDateTime effectiveDate = useEndDate ? preceptorAssignment.getEndDate() : preceptorAssignment.getStartDate();
		
		result.setEffectiveDate(VistaDate.formatDateTime(nullSafeWithZone(effectiveDate, stationTimeZone)));
		result.setStatus(useEndDate ? "0" : "1");
		// The reason follows the status just set: "0" (end) gives "29" and "1" (start) gives "28".
		result.setStatusReason(result.getStatus().equals("0") ?
				"29" :
				"28");
		
		// Both the preceptee and preceptor staff assignments must have positions, or these calls
		// throw.
		result.setTeamPosition(preceptorAssignment.getPreceptee().getPosition().getIen());
		result.setPreceptorTeamPosition(preceptorAssignment.getPreceptor().getPosition().getIen());
		
		String modifiedBy = preceptorAssignment.getRecordModifiedBy();
		String ien = getIENForAuditUser(modifiedBy, stationNumber);
		result.setUserEntering(ien);
		
		result.setEnteredDateTime(VistaDate.formatDateTime(nullSafeWithZone(preceptorAssignment.getRecordCreatedDate(), stationTimeZone)));
		
		return result;
	}
	
	
	/**
	 * Maps an Active Directory name plus station number to a VistA user record, used by
	 * getIENForAuditUser.
	 */
	@Autowired
	private AppUserVistaInfoDAO appUserVistaInfoDAO;
	
	
	@Override
	public String getIENForAuditUser(String auditUserEntry, String stationNumber) {
		// A null entry yields null without a lookup.
		if(auditUserEntry == null) {
			return null;
		}
		
		// Without brackets, the whole entry is used as the lookup name.
		String vhaID = auditUserEntry;
		
		int leftBracketIndex = auditUserEntry.indexOf("[");
		
		// With a "[", a closing "]" after it is required or the result is null. Digits inside are
		// returned directly, so "Smith [12345]" yields "12345". Non-numeric text becomes the
		// lookup name, so "Smith [ABC]" looks up "ABC". A digit string too long for a long fails
		// parseLong and is looked up as a name.
		if(leftBracketIndex != -1) {
			// The VHA ID is encompassed in square brackets.
			
			int rightBracketIndex = auditUserEntry.indexOf("]", leftBracketIndex);
			
			if(rightBracketIndex == -1) {
				return null;
			}
			
			String bracketVal = auditUserEntry.substring(leftBracketIndex + 1, rightBracketIndex);
		
			try {
				Long.parseLong(bracketVal);
				// It is a VistA ID so return it.
				return bracketVal;
			} catch (NumberFormatException e) {
				// vhaID within brackets.
					
				vhaID = bracketVal;
			}
		}
		
		// The looked-up record's VistA id is returned; no match for this name and station gives
		// null.
		AppUserVistaInfo info = appUserVistaInfoDAO.findByActiveDirectoryNameAndStationNumber(vhaID, stationNumber);
		
		if(info != null) {
			return info.getVistaId();
		}
		
		return null;
	}
}
