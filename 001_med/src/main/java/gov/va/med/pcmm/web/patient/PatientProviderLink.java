/*
 * Records one staff member's link to a patient: start and end dates, the staff, the unassignment
 * reason and the team role. All Jackson autodetection is off, so the @JsonProperty fields decide
 * what is serialized. Links sort by start date through compareTo.
 */
package gov.va.med.pcmm.web.patient;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.StaffUnassignReason;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import org.apache.commons.lang3.builder.CompareToBuilder;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class PatientProviderLink implements Comparable<PatientProviderLink> {
	@JsonProperty
	private ZonedDateTime startDate;
	@JsonProperty
	private ZonedDateTime endDate;
	@JsonProperty
	private Staff staff;
	@JsonProperty
	private StaffUnassignReason unassignmentReason;
	@JsonProperty
	private TeamRole teamRole;
	
	/**
	 * Only equals returns 0, and equals is not overridden here, so that means the same object. Any
	 * other link returns 1 when this start date is later and -1 otherwise. Distinct links with
	 * equal start dates therefore never compare as 0. CompareToBuilder orders a null start date
	 * before a non-null one.
	 */
	@Override
	public int compareTo(PatientProviderLink o) {
		if (equals(o)) {
			return 0;
		}
		return new CompareToBuilder().append(getStartDate(), o.getStartDate()).toComparison() > 0 ? 1 : -1;
	}
	
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getStartDate() {
		return startDate;
	}
	public void setStartDate(ZonedDateTime startDate) {
		this.startDate = startDate;
	}
	
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getEndDate() {
		return endDate;
	}
	public void setEndDate(ZonedDateTime endDate) {
		this.endDate = endDate;
	}

	public Staff getStaff() {
		return staff;
	}
	
	public void setStaff(Staff staff) {
		this.staff = staff;
	}

	public StaffUnassignReason getUnassignmentReason() {
		return unassignmentReason;
	}
	public void setUnassignmentReason(StaffUnassignReason unassignmentReason) {
		this.unassignmentReason = unassignmentReason;
	}

	public TeamRole getTeamRole() {
		return teamRole;
	}
	public void setTeamRole(TeamRole teamRole) {
		this.teamRole = teamRole;
	}

}
