/*
 * Records one access to a sensitive patient's record: who accessed it, when, at which institution
 * and for which DFN, as a row of PCMM_SENSITIVE_PATIENTS_ACCESS_LOG. The institution is joined by
 * station number rather than by its id. Equality covers DFN, institution, user and time, and
 * compareTo sorts entries by institution, DFN, access time and then user. Field and getter
 * auto-detection is off for JSON, so only annotated getters are serialized.
 */
package gov.va.med.pcmm.model.patient.history;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.patient.Patient;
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

@Entity
@Table(name = "PCMM_SENSITIVE_PATIENTS_ACCESS_LOG", schema = "PCMM")
@AttributeOverrides({
  @AttributeOverride(name = "id", column = @Column(name = "PCMM_SENSITIVE_PATIENTS_ACCESS_LOG_ID")) })
@JsonAutoDetect(
  fieldVisibility = Visibility.NONE,
  getterVisibility = Visibility.NONE,
  isGetterVisibility = Visibility.NONE
)
public class SensitivePatientAccessLogEntry extends AbstractPCMMPersistentWithVersion<SensitivePatientAccessLogEntry>
  implements Comparable<SensitivePatientAccessLogEntry> {
  
  private static final long serialVersionUID = -889507421903419939L;

  // Unlike patient and institution, the DFN carries no @NotNull rule.
  private String dfn;
  @NotNull
  private Patient patient;
  @NotNull
  private Institution institution;
  private String accessedBy;
  private ZonedDateTime accessedDate;

  // Gives 0 only for equal entries, otherwise 1 or -1; CompareToBuilder puts null before non-null.
  // With the same institution and DFN, an entry accessed at 09:00 against one at 10:00 returns -1.
  @Override
  public int compareTo(SensitivePatientAccessLogEntry u) {
    if (equals(u)) {
      return 0;
    }
    return ((new CompareToBuilder()).
      append(getInstitution(), u.getInstitution()).
      append(getDfn(), u.getDfn()).
      append(getAccessedDate(), u.getAccessedDate()).
      append(getAccessedBy(), u.getAccessedBy())
      .toComparison() > 0) ? 1 : -1;
  }

  // Compares the whole Institution objects through their own equals, together with DFN, user and
  // access time; the patient link is not compared.
  @Override
  protected boolean requiredEquals(SensitivePatientAccessLogEntry oo) {
    return (new EqualsBuilder().
      append(getDfn(), oo.getDfn()).
      append(getInstitution(), oo.getInstitution()).
      append(getAccessedBy(), oo.getAccessedBy()).
      append(getAccessedDate(), oo.getAccessedDate())
      .isEquals());
  }

  // Hashes DFN, the institution's id through nullSafeGetId, user and access time, the same four
  // values requiredEquals compares.
  @Override
  protected int requiredHashCode() {
    return (new HashCodeBuilder().
      append(getDfn()).
      append(nullSafeGetId(getInstitution())).
      append(getAccessedBy()).
      append(getAccessedDate()).toHashCode());
  }

  @Column(name = "DFN", length = 30)
  @JsonProperty
  public String getDfn() {
    return dfn;
  }
  public void setDfn(String dfn) {
    this.dfn = dfn;
  }

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "PCMM_PATIENT_ID")
  @JsonProperty
  public Patient getPatient() {
    return this.patient;
  }
  public void setPatient(Patient patient) {
    this.patient = patient;
  }

  // The join uses the Institution's stationNumber column instead of its primary key, so the stored
  // value is the station number.
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "STATION_NUMBER", referencedColumnName = "stationNumber")
  public Institution getInstitution() {
    return this.institution;
  }
  public void setInstitution(Institution institution) {
    this.institution = institution;
  }

  @Column(name = "RECORD_ACCESSED_BY", length = 30)
  @JsonProperty
  public String getAccessedBy() {
    return accessedBy;
  }
  public void setAccessedBy(String accessedBy) {
    this.accessedBy = accessedBy;
  }

  // Stored with the persistentDateTime type and written to JSON by ZonedDateTimeSerializer.
  @Column(name = "RECORD_ACCESSED_DATE")
  @Type(type = "persistentDateTime")
  @JsonSerialize(using = ZonedDateTimeSerializer.class)
  @JsonProperty
  public ZonedDateTime getAccessedDate() {
    return accessedDate;
  }
  public void setAccessedDate(ZonedDateTime accessedDate) {
    this.accessedDate = accessedDate;
  }
}
