/*
 * Carries one patient's team assignment as a display row and defines how such rows are identified
 * and ordered. Identity rests on the assignment id alone. equals and hashCode both use only that
 * field, so two rows with the same id are equal whatever their other values, and two rows with
 * null ids are equal too. compareTo puts primary care rows ahead of the rest and orders each group
 * by its own rule. JSON output is read from the fields, since getter detection is switched off.
 */
package gov.va.med.pcmm.web.patient;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;
import java.util.List;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Pojo class used to display patient assignment history from team perspective. 
 * 
 *
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class PatientTeamAssignmentsForm implements Comparable<PatientTeamAssignmentsForm> {
	
	/** The id of the Team field */
	private Long teamId;
	/**
	 * The only field used by equals and hashCode, and the only way compareTo can return 0.
	 */
	private Long assignmentId;	
	private String teamName;
	private String careType;
	private String careTypeCode;
	private String focus;
	private ZonedDateTime assignDate;
	private String institutionName;
	private String stationNumber;
	private List<StaffAssignment> directCareProviders;
	private List<StaffAssignment> allProviders;
	private String status;
	private PatientAssignmentStatus.PatientAssignmentStatusType assignmentStatus;
	private ZonedDateTime deAssignDate;
	private String deAssignReason;
	private String allowAssignmentManipulation;
	private ZonedDateTime firstEncounterDate;
	private ZonedDateTime lastEncounterDate;
	private String lastEncounterStaff;
	private ZonedDateTime autoInactivationDate;
	/**
	 * Defaults to "n" for any row whose setter is never called.
	 */
	private String revertable = "n";
	private String sta3n;
	
	@Override
	 public final boolean equals(Object o) {
		 if (this == o) return true;
		 // Comparing exact classes instead of using instanceof means a subclass instance never
		 // equals a base instance. Since equals is final, subclasses cannot change that.
		 if (o == null || !o.getClass().equals(getClass())) return false;		
		 PatientTeamAssignmentsForm oo = (PatientTeamAssignmentsForm) o;
		 return new EqualsBuilder().append(this.getAssignmentId(), oo.getAssignmentId()).isEquals();
	 }

	 @Override
	 public final int hashCode() {
		 // Hashes the same single field that equals compares, so rows that are equal always share
		 // a hash code.
		 return new HashCodeBuilder().append(this.getAssignmentId()).toHashCode();
	 }
	 
	 /* (non-Javadoc)
	  * @see java.lang.Comparable#compareTo(java.lang.Object)
	  * 
	  * Primary care assignments sort before all others; among primary care, by assignment status
	  * sort order, then first encounter date. Others fall back to care type, institution and assign date.
	  * 
	  */
	 @Override
	 public int compareTo(PatientTeamAssignmentsForm u) {
		 // Equal assignment ids end the comparison with 0 before any other field is read.
		 if (this.equals(u)) return 0;
		 // A null argument fails equals and lands here, so this row sorts before it.
		 if (u == null) return -1;

		// This rule is computed for every pair but returned only when neither row is primary care.
		// The builder result is flipped: a positive result gives -1, so rows sort descending by
		// care type code, then institution name, then assign date. A zero result gives 1, never 0.
		// For example, with equal care type codes, institution "B" against "A" gives a positive
		// builder result, so the "B" row comes first.
		int standardComparisionRule = new CompareToBuilder()
			.append(this.getCareTypeCode(), u.getCareTypeCode())
			.append(this.getInstitutionName(), u.getInstitutionName())
			.append(this.getAssignDate(), u.getAssignDate())
			.toComparison() > 0 ? -1 : 1;
		 
		 // Both care type codes must be non-null here, since equals is called on them directly. A
		 // row counts as primary care when its code matches either of the two primary care codes.
		 boolean thisInstanceIsPriCare = this.getCareTypeCode().equals(CareType.CareTypeValue.PRIMARY_CARE.getCode())
				|| this.getCareTypeCode().equals(CareType.CareTypeValue.PRIMARY_CARE_HBPC.getCode());
		 boolean comparedToInstanceIsPriCare = u.getCareTypeCode().equals(CareType.CareTypeValue.PRIMARY_CARE.getCode())
				|| u.getCareTypeCode().equals(CareType.CareTypeValue.PRIMARY_CARE_HBPC.getCode()); 
		 
		 // A primary care row sorts before any other row, whichever side of the call it is on.
		 if (thisInstanceIsPriCare && !comparedToInstanceIsPriCare) return -1;
		 if (!thisInstanceIsPriCare && comparedToInstanceIsPriCare) return 1;

		 if (thisInstanceIsPriCare && comparedToInstanceIsPriCare) {
			 // Unlike the rule above, this one is ascending. Sort order values 1 and 2 give a
			 // negative builder result and so -1, putting the sort-order-1 row first. Ties on both
			 // keys also give -1. Both rows need a non-null assignment status here.
			 return new CompareToBuilder()
					 .append(this.getAssignmentStatus().getSortOrder(), u.getAssignmentStatus().getSortOrder())
					 .append(this.getFirstEncounterDate(), u.getFirstEncounterDate())
					 .toComparison() > 0 ? 1 : -1;
		 }
		 
		 return standardComparisionRule;
	 }

	public String getAllowAssignmentManipulation() {
		return allowAssignmentManipulation;
	}
	public void setAllowAssignmentManipulation(String allowAssignmentManipulation) {
		this.allowAssignmentManipulation = allowAssignmentManipulation;
	}

	public Long getTeamId() {
		return teamId;
	}
	public void setTeamId( Long teamId ) {
		this.teamId = teamId;
	}
	
	public String getDeAssignReason() {
		return deAssignReason;
	}
	public void setDeAssignReason(String deAssignReason) {
		this.deAssignReason = deAssignReason;
	}
	
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getDeAssignDate() {
		return deAssignDate;
	}
	public void setDeAssignDate(ZonedDateTime deAssignDate) {
		this.deAssignDate = deAssignDate;
	}
	public List<StaffAssignment> getDirectCareProviders() {
		return directCareProviders;
	}
	public void setDirectCareProviders( List<StaffAssignment> directCareProviders ) {
		this.directCareProviders = directCareProviders;
	}
	public List<StaffAssignment> getAllProviders() {
		return allProviders;
	}
	public void setAllProviders( List<StaffAssignment> allProviders ) {
		this.allProviders = allProviders;
	}
	
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	
	public String getCareType() {
		return careType;
	}
	public void setCareType(String careType) {
		this.careType = careType;
	}
	
	public String getCareTypeCode() {
		return careTypeCode;
	}
	public void setCareTypeCode(String careTypeCode) {
		this.careTypeCode = careTypeCode;
	}
	
	public String getFocus() {
		return focus;
	}
	public void setFocus(String focus) {
		this.focus = focus;
	}
	
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getAssignDate() {
		return assignDate;
	}
	public void setAssignDate(ZonedDateTime assignDate) {
		this.assignDate = assignDate;
	}
	
	public String getInstitutionName() {
		return institutionName;
	}
	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}
	
	public String getStationNumber() {
		return stationNumber;
	}
	public void setStationNumber(String stationNumber) {
		this.stationNumber = stationNumber;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public PatientAssignmentStatusType getAssignmentStatus() {
		return assignmentStatus;
	}

	public void setAssignmentStatus(PatientAssignmentStatusType assignmentStatus) {
		this.assignmentStatus = assignmentStatus;
	}
	
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getLastEncounterDate() {
		return lastEncounterDate;
	}

	public void setLastEncounterDate(ZonedDateTime lastEncounterDate) {
		this.lastEncounterDate = lastEncounterDate;
	}
	
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getAutoInactivationDate() {
		return autoInactivationDate;
	}
	
	public void setAutoInactivationDate(ZonedDateTime autoInactivationDate) {
		this.autoInactivationDate = autoInactivationDate;
	}

	public Long getAssignmentId() {
		return assignmentId;
	}

	public void setAssignmentId(Long assignmentId) {
		this.assignmentId = assignmentId;
	}
	
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getFirstEncounterDate() {
		return firstEncounterDate;
	}

	public void setFirstEncounterDate(ZonedDateTime firstEncounterDate) {
		this.firstEncounterDate = firstEncounterDate;
	}

	public String getRevertable() {
		return revertable;
	}

	public void setRevertable(String revertable) {
		this.revertable = revertable;
	}

	public String getLastEncounterStaff() {
		return lastEncounterStaff;
	}

	public void setLastEncounterStaff(String lastEncounterStaff) {
		this.lastEncounterStaff = lastEncounterStaff;
	}

	public String getSta3n() {
		return sta3n;
	}

	public void setSta3n(String sta3n) {
		this.sta3n = sta3n;
	}
	
}
