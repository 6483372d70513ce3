/*
 * Maps one panel placement request row to a JPA entity that links a patient and a station, an
 * optional group and team, and lookup values for requester, reason and status, along with an
 * effective date and free-text comments. The mapping annotations sit on the getters, so the
 * persistence layer reads and writes state through the getter and setter pairs, while the bean
 * validation constraints sit on the fields. Equality, hashing and ordering all rest on the same
 * three keys: patient id, institution id and effective date.
 */
package gov.va.med.pcmm.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.lookup.PanelPlacementRequestReason;
import gov.va.med.pcmm.model.lookup.PanelPlacementRequester;
import gov.va.med.pcmm.model.lookup.PanelPlacementStatus;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;
import org.springframework.format.annotation.DateTimeFormat;

@Entity
@Table(name = "PANEL_PLACEMENT_REQUEST", schema="PCMM")
@AttributeOverrides(@AttributeOverride(name = "id", 
	column = @Column(name = "PANEL_PLACEMENT_REQUEST_ID"))
	)
@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE, getterVisibility=JsonAutoDetect.Visibility.NONE, isGetterVisibility=JsonAutoDetect.Visibility.NONE)
public class PanelPlacementRequestAssignment extends AbstractPCMMPersistentWithVersion<PanelPlacementRequestAssignment>  implements Comparable<PanelPlacementRequestAssignment> {
	private static final long serialVersionUID = -1485867692387849976L;
	// Bean validation requires patient, station, requester, reason, status and effective date,
	// while group and team may be left null.
	@NotNull(message = "Please enter a Patient Id.")
	private Patient patient;
	@NotNull(message = "Please select a Station.")
	private Institution institution;
	private Group group;
	private Team team;
	@NotNull(message = "Please select a Requester.")
	private PanelPlacementRequester panelPlacementRequester;
	@NotNull(message = "Please select a Request Reason.")
	private PanelPlacementRequestReason panelPlacementRequestReason;
	@NotNull(message = "Please enter a placement status.")
	private PanelPlacementStatus panelPlacementStatus;
	// The MM/dd/yyyy pattern tells Spring how to parse bound form text into this field.
	@NotNull(message = "Please enter an Effective Date.")
	@DateTimeFormat(pattern = "MM/dd/yyyy")
	private ZonedDateTime effectiveDate;
	// Validation rejects comments longer than 250 characters, and a null value passes because
	// @Size ignores null.
	@Size(max = 250, message = "The comments field must be less than or equals to 250 characters.")
	private String comments;
	
	@Override
	protected boolean requiredEquals(PanelPlacementRequestAssignment o) {
		// Two requests are equal when patient id, institution id and effective date all match.
		// Group, team, the three lookups and comments take no part, so two requests that differ
		// only in status count as equal.
		return new EqualsBuilder().append(nullSafeGetId(getPatient()), nullSafeGetId(o.getPatient()))
				.append(nullSafeGetId(getInstitution()), nullSafeGetId(o.getInstitution()))
				.append(getEffectiveDate(), o.getEffectiveDate()).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		// Hashes exactly the keys that requiredEquals compares, so equal objects get equal hash
		// codes. A key added to one method must be added to the other.
		return new HashCodeBuilder().append(nullSafeGetId(getPatient())).append(nullSafeGetId(getInstitution()))
				.append(getEffectiveDate()).toHashCode();
	}

	@Override
	public int compareTo(PanelPlacementRequestAssignment o) {
		// Only equal objects return 0, and every other pair is mapped to 1 or -1, so an unequal
		// pair never ties even when the builder finds all keys the same.
		if(equals(o)) return 0; 
		// The other object's date is appended first, which reverses the order so that later dates
		// sort earlier. For example, if this date is day 5 and the other is day 3, the builder
		// compares day 3 with day 5 and gets a negative value, so the method returns -1 and this
		// request comes first. Patient id, then institution id, break date ties.
		return new CompareToBuilder().append(o.getEffectiveDate(), getEffectiveDate()) // sort in reverse by date
				.append(nullSafeGetId(getPatient()), nullSafeGetId(o.getPatient()))
				.append(nullSafeGetId(getInstitution()), nullSafeGetId(o.getInstitution())).toComparison() > 0 ? 1 : -1;
	}
	
	// This is a lazy many-to-one join, so the patient row is loaded only on first access, which
	// needs an open persistence session.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCMM_PATIENT_ID")
	@JsonProperty
	public Patient getPatient() {
		return patient;
	}
	
	public void setPatient(Patient patient) {
		this.patient = patient;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "VA_FACILITY_ID")
	@JsonProperty
	public Institution getInstitution() {
		return institution;
	}
	
	public void setInstitution(Institution institution) {
		this.institution = institution;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCMM_GROUP_ID")
	@JsonProperty	
	public Group getGroup() {
		return group;
	}
	
	public void setGroup(Group group) {
		this.group = group;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TEAM_ID")
	@JsonProperty	
	public Team getTeam() {
		return team;
	}
	
	public void setTeam(Team team) {
		this.team = team;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_PANEL_PLACEMENT_REQUESTER_ID")
	@JsonProperty	
	public PanelPlacementRequester getPanelPlacementRequester() {
		return panelPlacementRequester;
	}
	
	public void setPanelPlacementRequester(PanelPlacementRequester panelPlacementRequester) {
		this.panelPlacementRequester = panelPlacementRequester;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_PATIENT_PANEL_PLACEMENT_REASON_ID")
	@JsonProperty	
	public PanelPlacementRequestReason getPanelPlacementRequestReason() {
		return panelPlacementRequestReason;
	}
	
	public void setPanelPlacementRequestReason(PanelPlacementRequestReason panelPlacementRequestReason) {
		this.panelPlacementRequestReason = panelPlacementRequestReason;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_PANEL_PLACEMENT_STATUS_ID")
	@JsonProperty	
	public PanelPlacementStatus getPanelPlacementStatus() {
		return panelPlacementStatus;
	}
	
	public void setPanelPlacementStatus(PanelPlacementStatus panelPlacementStatus) {
		this.panelPlacementStatus = panelPlacementStatus;
	}
	
	// The date is stored through the persistentDateTime Hibernate type and written to JSON by
	// ZonedDateTimeSerializer.
	@Column(name = "EFFECTIVE_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getEffectiveDate() {
		return effectiveDate;
	}
	
	public void setEffectiveDate(ZonedDateTime effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	
	@Column(name = "COMMENTS")		
	@JsonProperty
	public String getComments() {
		return comments;
	}
	
	public void setComments(String comments) {
		this.comments = comments;
	}

}
