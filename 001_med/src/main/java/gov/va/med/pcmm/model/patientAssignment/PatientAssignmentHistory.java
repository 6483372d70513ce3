/*
 * Maps history rows of PCMM.TEAM_PATIENT_ASSIGN_H on top of the fields of
 * AbstractPatientAssignment, marked @Immutable so Hibernate does not write updates to them.
 * Equality, hash and ordering all rest on the pair of teamPatientAssignId and the inherited id.
 * With auto-detection off, JSON takes only members annotated @JsonProperty.
 */
package gov.va.med.pcmm.model.patientAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Immutable;

@Entity
@Immutable
@Table(name = "TEAM_PATIENT_ASSIGN_H", schema = "PCMM")
@AttributeOverrides({
	// The inherited id property is read from TEAM_PATIENT_ASSIGN_H_ID in this table.
	@AttributeOverride(name = "id", column = @Column(name = "TEAM_PATIENT_ASSIGN_H_ID")) 
	})
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class PatientAssignmentHistory extends AbstractPatientAssignment<PatientAssignmentHistory>
{
	private static final long serialVersionUID = 2486655890868018893L;
	
	private Long teamPatientAssignId;


	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getTeamPatientAssignId()).append(getId()).toHashCode();
	}

	// Returns 0 only when equals holds. Otherwise it never returns 0 and orders by
	// teamPatientAssignId, then id, with nulls first. For example, 5 against 7 gives -1, and 7
	// against 5 gives 1.
	@Override
	public int compareTo (PatientAssignmentHistory o)
	{
		if (equals(o))
			return 0;
		
		return (new CompareToBuilder().append(getTeamPatientAssignId(), o.getTeamPatientAssignId())
				.append(getId(), o.getId()).toComparison() < 0) ? -1 : 1;
	}
	
	@Override
	protected boolean requiredEquals(PatientAssignmentHistory o) {
		return new EqualsBuilder().append(getId(), o.getId()).append(getTeamPatientAssignId(), o.getTeamPatientAssignId()).isEquals();
	}

	/**
	 * @return the teamPatientAssignId
	 */
	@Column(name = "TEAM_PATIENT_ASSIGN_ID")
	@JsonProperty
	public Long getTeamPatientAssignId() {
		return teamPatientAssignId;
	}

	/**
	 * @param teamPatientAssignId the teamPatientAssignId to set
	 */
	public void setTeamPatientAssignId(Long teamPatientAssignId) {
		this.teamPatientAssignId = teamPatientAssignId;
	}
}
