/*
 * Maps one patient's record at one VistA institution, keyed by DFN, to a row of
 * PCMM_VISTA_PATIENT, with lazy links to the shared Patient and to the Institution. Field and
 * getter auto-detection is switched off for JSON, so output comes only from explicitly annotated
 * getters. The death date is held in three forms: a LocalDate, the raw VistA string and a cached
 * VistaDate. setVistaDeathDate keeps all three in step, and getVistaDeathDate rebuilds the cache
 * from the raw string after a load. Identity rests on DFN plus institution id, and institution and
 * sta3n can only be set together through setInstitutionAndSta3n.
 */
package gov.va.med.pcmm.model.patient;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.ciss.service.mvi.hl7v3.client.transferObjects.PatientTraitsAndCorrIDsContainer.RegistrationStatusType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.web.conversion.json.LocalDateSerializer;
import gov.va.med.pcmm.web.conversion.json.VistaDateSerializer;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.LocalDate;
import java.time.ZonedDateTime;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "PCMM_VISTA_PATIENT", schema = "PCMM")
@AttributeOverrides({
  @AttributeOverride(name = "id", column = @Column(name = "PCMM_VISTA_PATIENT_ID")) })
@JsonAutoDetect(
  fieldVisibility = Visibility.NONE,
  getterVisibility = Visibility.NONE,
  isGetterVisibility = Visibility.NONE
)
public class VistaPatient extends AbstractPCMMPersistentWithVersion<VistaPatient> implements Comparable<VistaPatient> {

  private static final long serialVersionUID = -1207845227302313398L;

  // Starting value of cprsHeaderLine for new instances; that column is neither inserted nor
  // updated through this entity.
  public static final String DEFAULT_CPRS_HEADER = "NONE";

  @NotNull
  private String dfn;
  @NotNull
  private Patient patient;
  @NotNull
  private Institution institution;
  private LocalDate deathDate;
  private String deathDateFromVista;
  // Not mapped to a column: built on demand from deathDateFromVista, or set directly by
  // setVistaDeathDate.
  private VistaDate vistaDeathDate;
  private Long lastPCAssignCountSyncedToVista;
  private String cprsHeaderLine = DEFAULT_CPRS_HEADER;
  // Starts true, so a new instance reports that its CPRS header needs synchronizing until the flag
  // is cleared.
  private boolean cprsHeaderLineSynchronizationNeeded = true;
  private ZonedDateTime cprsHeaderLastSynchronizedDate;
  // Stored through its code in MVI_REGISTRATION_IND; a new instance starts at NOT_TRIED.
  private RegistrationStatusType registrationStatus = RegistrationStatusType.NOT_TRIED;
  private String mviCorrelatedIcn;
  @NotNull
  private String sta3n;
  private String dfnOriginal;

  @JsonSerialize(using = VistaDateSerializer.class)
  @JsonProperty
  @Transient
  public VistaDate getVistaDeathDate() {
    // A loaded entity has only the two death-date columns filled, so the first call parses the raw
    // VistA string and caches the result. It returns null while that string is null.
    if (vistaDeathDate == null) {
      String deathDateFromVista = getDeathDateFromVista();
      if (deathDateFromVista != null) {
        vistaDeathDate = new VistaDate(deathDateFromVista);
      }
    }
    return vistaDeathDate;
  }
  // Writing through here keeps both death-date columns consistent with the VistaDate: a null
  // clears both, otherwise one gets the normalized LocalDate and the other the original VistA
  // text.
  public void setVistaDeathDate(VistaDate vistaDate) {
    this.vistaDeathDate = vistaDate;
    if (vistaDate == null) {
      setDeathDate(null);
      setDeathDateFromVista(null);
    }
    else {
      setDeathDate(vistaDate.getNormalizedAsLocalDate());
      setDeathDateFromVista(vistaDate.getOriginal());
    }
  }

  // The only public way to set the institution; it copies sta3n from the same Institution so the
  // two never disagree. A null institution throws NullPointerException at getSta3n.
  public void setInstitutionAndSta3n(Institution institution) {
    setInstitution(institution);
    setSta3n(institution.getSta3n());
  }

  // Equal when DFN and the institution id from nullSafeGetId both match; patient, sta3n,
  // dfnOriginal and death date don't take part.
  @Override
  protected boolean requiredEquals(VistaPatient oo) {
    return (new EqualsBuilder().
      append(getDfn(), oo.getDfn()).
      append(nullSafeGetId(getInstitution()), nullSafeGetId((oo.getInstitution())))
      .isEquals());
  }

  // Hashes the same two values requiredEquals compares, so equal records give equal hash codes.
  @Override
  protected int requiredHashCode() {
    return (new HashCodeBuilder().
      append(getDfn()).
      append(nullSafeGetId(getInstitution())).toHashCode());
  }

  // Returns 0 only for equal records, otherwise only 1 or -1, ordering by institution's natural
  // order and then by DFN as a string. For the same institution, DFN "100" sorts before "20",
  // because '1' < '2', so the result is -1.
  @Override
  public int compareTo(VistaPatient u) {
    if (equals(u)) {
      return 0;
    }
    return ((new CompareToBuilder()).
      append(getInstitution(), u.getInstitution()).
      append(getDfn(), u.getDfn())
      .toComparison() > 0) ? 1 : -1;
  }

  @Override
  public String toString() {
    return VistaPatient.class.getSimpleName() + ": DFN=" + getDfn();
  }

  @Column(name = "DFN", length = 30)
  @JsonProperty
  public String getDfn() {
    return dfn;
  }
  public void setDfn(String dfn) {
    this.dfn = dfn;
  }

  @Column(name = "MVI_CORRELATED_ICN", length = 30)
  @JsonProperty
  public String getMviCorrelatedIcn() {
    return mviCorrelatedIcn;
  }
  public void setMviCorrelatedIcn(String mviCorrelatedIcn) {
    this.mviCorrelatedIcn = mviCorrelatedIcn;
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

  @Column(name = "LAST_PC_ASSIGN_COUNT_SYNCED_TO_VISTA")
  public Long getLastPCAssignCountSyncedToVista() {
    return this.lastPCAssignCountSyncedToVista;
  }
  public void setLastPCAssignCountSyncedToVista(Long lastPCAssignCountSyncedToVista) {
    this.lastPCAssignCountSyncedToVista = lastPCAssignCountSyncedToVista;
  }

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "VA_INSTITUTION_ID")
  public Institution getInstitution() {
    return this.institution;
  }
  private void setInstitution(Institution institution) {
    this.institution = institution;
  }

  // Persists the enum as its code and reads a null status as a null column; on load getByCode
  // turns the stored code back into the enum.
  @Column(name = "MVI_REGISTRATION_IND")
	protected String getRegistrationStatusTypeCode() {
		return (registrationStatus != null) ? registrationStatus.getCode() : null;
	}
  protected void setRegistrationStatusTypeCode(String registrationStatusTypeCode) {
  	registrationStatus = RegistrationStatusType.getByCode(registrationStatusTypeCode);
	}

	// Transient enum view of the same field the code column reads and writes.
	@Transient
	public RegistrationStatusType getRegistrationStatus() {
		return registrationStatus;
	}
	public void setRegistrationStatus(RegistrationStatusType registrationStatus) {
		this.registrationStatus = registrationStatus;
	}

	// Not insertable or updatable here, so setCprsHeaderLine changes only the in-memory value and
	// never the stored header.
	@Column(name = "CPRS_HEADER_TEXT", length = 245, insertable = false, updatable = false)
	public String getCprsHeaderLine() {
		return cprsHeaderLine;
	}
	public void setCprsHeaderLine(String cprsHeaderLine) {
		this.cprsHeaderLine = cprsHeaderLine;
	}

	// Hibernate's yes_no type stores this boolean as 'Y' or 'N'.
	@Column(name = "CPRS_HEADER_VISTA_SYNC_NEEDED_IND")
	@Type(type = "yes_no")
  public boolean isCprsHeaderLineSynchronizationNeeded() {
		return cprsHeaderLineSynchronizationNeeded;
	}
	public void setCprsHeaderLineSynchronizationNeeded(boolean cprsHeaderLineSynchronizationNeeded) {
		this.cprsHeaderLineSynchronizationNeeded = cprsHeaderLineSynchronizationNeeded;
	}

	// Read-only column like the header text; the value set here is not written back.
	@Column(name = "CPRS_HEADER_LAST_VISTA_SYNC_DATE", insertable = false, updatable = false)
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@Type(type = "persistentDateTime")
	public ZonedDateTime getCprsHeaderLastSynchronizedDate() {
		return cprsHeaderLastSynchronizedDate;
	}
	public void setCprsHeaderLastSynchronizedDate(ZonedDateTime cprsHeaderLastSynchronizedDate) {
		this.cprsHeaderLastSynchronizedDate = cprsHeaderLastSynchronizedDate;
	}

	// We make these package so they are not directly accessible outside the model/patient/*
	// package and classes we control calling them must be in the same package. Note
	// that accessed through getVistaDeathDate/setVistaDeathDate
	@Column(name = "DEATH_DATE")
  @JsonSerialize(using = LocalDateSerializer.class)
  @Type(type = "persistentLocalDate")
	LocalDate getDeathDate() {
		return deathDate;
	}
	// Setting either raw death-date column directly leaves any cached vistaDeathDate as it was,
	// since getVistaDeathDate rebuilds only when the cache is null.
	void setDeathDate(LocalDate deathDate) {
		this.deathDate = deathDate;
	}

	// We make these package so they are not directly accessible outside the model/patient/*
	// package and classes we control calling them must be in the same package. Note
	// that accessed through getVistaDeathDate/setVistaDeathDate
  @Column(name = "DEATH_DATE_VISTA_FORMAT")
	String getDeathDateFromVista() {
		return deathDateFromVista;
	}
	void setDeathDateFromVista(String deathDateFromVista) {
		this.deathDateFromVista = deathDateFromVista;
	}

	// Has no public setter; it is filled only from the institution in setInstitutionAndSta3n.
	@Column(name = "sta3n")
	public String getSta3n() {
		return sta3n;
	}
  private void setSta3n(String sta3n) {
    this.sta3n = sta3n;
  }

  // Stored apart from dfn and ignored by equals, hashCode and compareTo.
  @Column(name = "DFN_ORIGINAL", length = 30)
  @JsonProperty
  public String getDfnOriginal() {
    return dfnOriginal;
  }
  
  public void setDfnOriginal(String dfnOriginal) {
    this.dfnOriginal = dfnOriginal;
  }
}
