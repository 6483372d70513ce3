/*
 * Flattens a staff assignment together with an already built PositionSummary into strings and
 * booleans for web service output. The two-argument constructor performs the conversion, and after
 * that the accessors only read and replace stored values.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;

import java.math.BigDecimal;
import java.time.ZonedDateTime;

public class StaffPositionAssignment {

	private PositionSummary positionSummary;
	private String staffRoleCode;
	private String staffRoleName;
	private String startDate;
	private boolean temporaryPCP;
	private boolean virtualPCP;
	private String actualFTE;
	
	/**
	 * Leaves every field at its default: null references and false booleans.
	 */
	public StaffPositionAssignment() {
	}

	/**
	 * Construct instance from a PositionSummary and StaffAssignment
	 * @param positionSummary
	 * @param sa
	 */
	public StaffPositionAssignment(PositionSummary positionSummary, StaffAssignment sa) {

		// Stores the summary reference as given. The StaffAssignment must be non-null.
		this.positionSummary = positionSummary;
		StaffRole staffRole = sa.getStaffRole();
		// A missing staff role gives empty strings for both code and name, not null.
		this.staffRoleCode = staffRole != null ? staffRole.getCode() : "";
		this.staffRoleName = staffRole != null ? staffRole.getName() : "";
		ZonedDateTime startDate = sa.getStartDate();
		// A ZonedDateTime prints in ISO-8601 form with its offset and, when it differs from the
		// offset, the zone ID in brackets. A null start date becomes an empty string.
		this.startDate = startDate != null ? startDate.toString() : "";
		this.temporaryPCP = sa.isTemporaryPcp();
		this.virtualPCP = sa.isVirtualPcp();
		// BigDecimal.toString keeps the value's scale, so 1.00 stays "1.00". A null FTE becomes an
		// empty string.
		BigDecimal currentFTEE = sa.getCurrentFTEE();
		this.actualFTE = currentFTEE != null ? currentFTEE.toString() : "";
	}
	
	public PositionSummary getPositionSummary() {
		return positionSummary;
	}
	public void setPositionSummary(PositionSummary positionSummary) {
		this.positionSummary = positionSummary;
	}
	public String getStaffRoleCode() {
		return staffRoleCode;
	}
	public void setStaffRoleCode(String staffRoleCode) {
		this.staffRoleCode = staffRoleCode;
	}
	public String getStaffRoleName() {
		return staffRoleName;
	}
	public void setStaffRoleName(String staffRoleName) {
		this.staffRoleName = staffRoleName;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public boolean isTemporaryPCP() {
		return temporaryPCP;
	}
	public void setTemporaryPCP(boolean temporaryPCP) {
		this.temporaryPCP = temporaryPCP;
	}
	public boolean isVirtualPCP() {
		return virtualPCP;
	}
	public void setVirtualPCP(boolean virtualPCP) {
		this.virtualPCP = virtualPCP;
	}
	public String getActualFTE() {
		return actualFTE;
	}
	public void setActualFTE(String actualFTE) {
		this.actualFTE = actualFTE;
	}

}
