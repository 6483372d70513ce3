/*
 * Read-only row describing a team position, its patient counts and capacity, and the staff
 * assigned to it. The Jackson annotation hides fields and exposes only public getters, so JSON
 * property names come from the getters. For example, isTeamRoleIsPrimaryCare yields
 * "teamRoleIsPrimaryCare".
 */
package gov.va.med.pcmm.persistence.dao.position;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import org.apache.commons.lang3.StringUtils;

@JsonAutoDetect(fieldVisibility = Visibility.NONE ,
					getterVisibility = Visibility.PUBLIC_ONLY,
					isGetterVisibility = Visibility.PUBLIC_ONLY)
public class PositionAndStaffAssignment {

	private long teamId;

	private long positionId;
	private String positionRoleAndDescription;
	private String teamRoleCode;
	private boolean teamRoleIsPrimaryCare;

	/**
	 * These are primitives and cannot be null, and the constructor stores them as given with no
	 * range check.
	 */
	private int activePatients;
	private int pendingPatients;
	private int positionCapacity;

	/**
	 * Boxed, unlike teamId and positionId, so it can hold null; the staff getters below turn null
	 * text into an empty string.
	 */
	private Long staffAssignmentId;
	private String staffName;
	private String staffPhone;
	private String staffEmail;

	public PositionAndStaffAssignment(long teamId, long positionId, String positionRoleAndDescription,
        String teamRoleCode, boolean teamRoleIsPrimaryCare, int activePatients, int pendingPatients, int positionCapacity,
        Long staffAssignmentId, String staffName, String staffPhone, String staffEmail) {
        this.teamId = teamId;
        this.positionId = positionId;
        this.positionRoleAndDescription = positionRoleAndDescription;
        this.teamRoleCode = teamRoleCode;
        this.teamRoleIsPrimaryCare = teamRoleIsPrimaryCare;
        this.activePatients = activePatients;
        this.pendingPatients = pendingPatients;
        this.positionCapacity = positionCapacity;
        this.staffAssignmentId = staffAssignmentId;
        this.staffName = staffName;
        this.staffPhone = staffPhone;
        this.staffEmail = staffEmail;
    }

    public long getTeamId() {
		return teamId;
	}

	public long getPositionId() {
		return positionId;
	}

	public String getPositionRoleAndDescription() {
		return positionRoleAndDescription;
	}

	public String getTeamRoleCode() {
		return teamRoleCode;
	}

	public int getActivePatients() {
		return activePatients;
	}

	public int getPendingPatients() {
		return pendingPatients;
	}

	public int getPositionCapacity() {
		return positionCapacity;
	}

	public Long getStaffAssignmentId() {
		return staffAssignmentId;
	}

	/**
	 * defaultString returns "" for null, so the name is never null; staffPhone and staffEmail work
	 * the same way, while positionRoleAndDescription and teamRoleCode are returned as stored.
	 */
	public String getStaffName() {
		return StringUtils.defaultString(staffName);
	}

	public boolean isTeamRoleIsPrimaryCare() {
		return teamRoleIsPrimaryCare;
	}

    public String getStaffPhone() {
        return StringUtils.defaultString(staffPhone);
    }

    public String getStaffEmail() {
        return StringUtils.defaultString(staffEmail);
    }
}
