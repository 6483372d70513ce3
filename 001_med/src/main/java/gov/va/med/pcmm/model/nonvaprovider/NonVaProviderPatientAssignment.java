/*
 * Maps one assignment of a non-VA provider to a patient, running from a required start date to an
 * optional end date. It records the one role, specialty and category chosen for that assignment,
 * plus an optional practice and coordinating team. Every link is a lazy many-to-one on its own
 * foreign key column. Equality, hashing and ordering all use the assignment date and the ids of
 * the patient and provider, read through the inherited nullSafeGetId, so the linked objects are
 * not loaded and compared whole. Sorting puts the newest assignment first.
 */
package gov.va.med.pcmm.model.nonvaprovider;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.model.lookup.NonVaProviderSpecialty;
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

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Pivot table that assigns Non-VA Providers to Patients
 */
@Entity
@Table(name = "NON_VA_PROVIDER_PATIENT_RELATIONSHIP", schema = "PCMM") 
@AttributeOverrides( @AttributeOverride(name = "id", column = @Column(name = "NON_VA_PROVIDER_PATIENT_RELATIONSHIP_ID")))
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class NonVaProviderPatientAssignment extends AbstractPCMMPersistentWithVersion<NonVaProviderPatientAssignment>  implements Comparable<NonVaProviderPatientAssignment> 
{
  // ----------------------------------------------------------------------
  // Static variables.
  // ----------------------------------------------------------------------
  private static final long serialVersionUID = -8600739735690028321L;
  
  // ----------------------------------------------------------------------
  // Class Variables
  // ----------------------------------------------------------------------
  @NotNull
  private NonVaProvider provider; 
  
  // Required: @NotNull fails validation when no patient is set.
  @NotNull
  private Patient patient;
  
  // Required; for form binding the text is month and day without leading zeros, a four-digit year,
  // then 24-hour hours and minutes.
  @NotNull
  @DateTimeFormat(pattern="M/d/yyyy HH:mm")
  private ZonedDateTime assignmentDate;
  
  // Optional and bound with the same text format as the assignment date.
  @DateTimeFormat(pattern="M/d/yyyy HH:mm")
  private ZonedDateTime unassignmentDate;
    
  // Optional; no @NotNull, so an assignment may have no coordinating team.
  private Team coordinationTeam;
  
  // Each assignment holds one role in its own column, kept apart from the provider's roles set.
  @NotNull
  private NonVaProviderRole role;
  
  @NotNull
  private NonVaProviderSpecialty specialty;
  
  // Required like role and specialty; only the category column of this row records it.
  @NotNull
  private NonVaProviderCategory category;
  
  // Optional: the practice the provider worked from for this assignment.
  private NonVaPractice practice;
  
  // ----------------------------------------------------------------------
  // PCMMPersistent methods.
  // ----------------------------------------------------------------------
  @Override 
  protected boolean requiredEquals(NonVaProviderPatientAssignment o)
  {
    // Two assignments are equal when their start date and their patient and provider ids match;
    // role, specialty, category, practice, team and end date are ignored.
    return new EqualsBuilder()
              .append(getAssignmentDate(), o.getAssignmentDate())
              .append(nullSafeGetId(getPatient()), nullSafeGetId(o.getPatient()))
              .append(nullSafeGetId(getProvider()), nullSafeGetId(o.getProvider()))
              .isEquals();
  }
  
  @Override
  protected int requiredHashCode()
  {    
    // Hashes the same three values as requiredEquals to stay consistent with it.
    return new HashCodeBuilder()
      .append(getAssignmentDate())
      .append(nullSafeGetId(getPatient()))
      .append(nullSafeGetId(getProvider()))
      .toHashCode();
  }

  @Override
  public int compareTo(NonVaProviderPatientAssignment o) 
  {
    // The date arguments are swapped so a later start date sorts first; ties fall back to
    // ascending patient id, then provider id, and an unequal pair never yields 0.
    if(this.equals(o)) return 0;
    
    // Newest assignment date first.
    return new CompareToBuilder()
      .append(o.getAssignmentDate(), this.getAssignmentDate())
      .append(nullSafeGetId(getPatient()), nullSafeGetId(o.getPatient()))
      .append(nullSafeGetId(getProvider()), nullSafeGetId(o.getProvider()))
      .toComparison() > 0 ? 1 : -1;
  }

  // ----------------------------------------------------------------------
  // Setters/Getters
  // ----------------------------------------------------------------------
  @ManyToOne(fetch=FetchType.LAZY)
  @JoinColumn(name = "NON_VA_PROVIDER_ID")
  @JsonProperty
  public NonVaProvider getProvider() { return provider; }
  // Changing the provider changes equality and hashing, so avoid it while the assignment sits in a
  // hash set.
  public void setProvider(NonVaProvider provider) { this.provider = provider; }
  
  /** Get the Team which coordinates care with this assignment. May be null.
   * 
   * Unidirectional many-to-one association to Team */
  @ManyToOne(fetch=FetchType.LAZY)
  @JoinColumn(name = "TEAM_ID")
  @JsonProperty
  public Team getCoordinationTeam() { return coordinationTeam; }
  // Passing null clears the coordinating team, which the TEAM_ID column allows.
  public void setCoordinationTeam(Team coordinationTeam) { this.coordinationTeam = coordinationTeam; }
  
  @ManyToOne(fetch=FetchType.LAZY)
  @JoinColumn(name = "NON_VA_PRACTICE_ID")
  @JsonProperty
  public NonVaPractice getPractice() { return practice; }
  // Passing null clears the practice link.
  public void setPractice(NonVaPractice practice) { this.practice = practice; }
  
  @ManyToOne(fetch=FetchType.LAZY)
  @JoinColumn(name = "PCM_STD_NON_VA_PROVIDER_SPECIALTY_ID")
  @JsonProperty
  public NonVaProviderSpecialty getSpecialty() { return specialty; }
  public void setSpecialty(NonVaProviderSpecialty specialty) { this.specialty = specialty; }
  
  @ManyToOne(fetch=FetchType.LAZY)
  @JoinColumn(name = "PCM_STD_NON_VA_PROVIDER_ROLE_ID")
  @JsonProperty
  public NonVaProviderRole getRole() { return role; }
  public void setRole(NonVaProviderRole role) { this.role = role; }
  
  @ManyToOne(fetch=FetchType.LAZY)
  @JoinColumn(name = "PCM_STD_NON_VA_PROVIDER_CATEGORY_ID")
  @JsonProperty
  public NonVaProviderCategory getCategory() { return category; }
  public void setCategory(NonVaProviderCategory category) { this.category = category; }
  
  @ManyToOne(fetch=FetchType.LAZY)
  @JoinColumn(name = "PCMM_PATIENT_ID")
  @JsonProperty
  public Patient getPatient() { return patient; }
  // Changing the patient also changes equality, hashing and sort position.
  public void setPatient(Patient patient) { this.patient = patient; }
  
  @Column(name = "START_DATE")
  @Type(type="persistentDateTime")
  @JsonSerialize(using=ZonedDateTimeSerializer.class)
  @JsonProperty
  public ZonedDateTime getAssignmentDate() { return assignmentDate; }
  // Stored in START_DATE through the persistentDateTime Hibernate type and written to JSON by
  // ZonedDateTimeSerializer; changing it moves the assignment in sorted order.
  public void setAssignmentDate(ZonedDateTime assignmentDate) { this.assignmentDate = assignmentDate; }
  
  /** The date the assignment ended. */
  @Column(name = "END_DATE")
  @Type(type="persistentDateTime")
  @JsonSerialize(using=ZonedDateTimeSerializer.class)
  @JsonProperty
  public ZonedDateTime getUnassignmentDate() { return unassignmentDate; }
  // The endDate argument fills the END_DATE column; null leaves the assignment without an end
  // date.
  public void setUnassignmentDate(ZonedDateTime endDate) { this.unassignmentDate = endDate; }
}
