/*
 * Builds a read-only patient search row for JSON, either from a Patient entity or from a
 * PatientSearchResult. Both paths go through one private constructor. When the patient is
 * sensitive, that constructor masks the SSN, birth and death strings and drops the LocalDate dob
 * and dod. Jackson reads only public getters, so SENSITIVE, which has no getter, stays out of the
 * output. Rows are equal and hashed by patient id alone, and they sort by display name, then id.
 */
package gov.va.med.pcmm.web.patient;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.persistence.impl.patient.PatientSearchResult;
import gov.va.med.pcmm.web.conversion.json.LocalDateSerializer;

import java.time.LocalDate;
import java.time.ZoneId;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY, isGetterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class PatientSearchResultsBatchForm implements Comparable<PatientSearchResultsBatchForm>{
	private long patientId;
	private boolean patientSensitive;
	private String patientName;
	private String patientSSN;
	private String patientGender;
	private String birthDate;
	private String deathDate;
	private LocalDate dob;
	private LocalDate dod;
	private String city;
	private String state;
	private boolean active;
	/**
	 * This is package-private with no getter, so Jackson never serializes it; the constructor
	 * writes the same text as literals.
	 */
	final String SENSITIVE = "*SENSITIVE*";

	/**
	 * Masking keys off patientSensitive alone, whatever the callers passed. When it is true, the
	 * SSN and both date strings become *SENSITIVE* and dob and dod become null. When it is false,
	 * the date strings go through DateUtils.dateFormatDefault.
	 */
	private PatientSearchResultsBatchForm(long patientId,
		boolean patientSensitive, String patientName, String patientSSN,
		String patientGender, String birthDate, String deathDate, String city, String state, boolean active, LocalDate dob, LocalDate dod) {
		this.patientId = patientId;
		this.patientSensitive = patientSensitive;
		this.patientName = patientName;
		this.patientSSN = patientSensitive ? "*SENSITIVE*" : patientSSN;
		this.patientGender = patientGender;
		this.birthDate = patientSensitive ? "*SENSITIVE*" : DateUtils.dateFormatDefault(birthDate);
		this.deathDate = patientSensitive ? "*SENSITIVE*" : DateUtils.dateFormatDefault(deathDate);
		this.city = city;
		this.state = state;
		this.active = active;
		this.dob = patientSensitive ? null : dob;
		this.dod = patientSensitive ? null : dod;
	}

	/**
	 * The patient's gender must be non-null, because getName is called on it. A null deathDate is
	 * passed on as an empty string. The active flag comes from the caller.
	 */
	public PatientSearchResultsBatchForm(Patient p, VistaDate deathDate, ZoneId patientZone, boolean active) {
		this(p.getId(), p.isSensitivePatient(), p.getDisplayName(), p
				.getSsnDisplay(), p.getGender().getName(),
				p.getBirthDateDisplay(), deathDate == null ? "" : deathDate
						.getDescriptionWithZone(patientZone), p.getAddressCity(), p.getAddressState(), active, p.getBirthDate(), p.getDeathDate());
	}

	/**
	 * The display strings come from Patient's static helpers, which also receive the sensitive
	 * flag. The active flag is taken from isCernerActive.
	 */
	public PatientSearchResultsBatchForm(PatientSearchResult f, ZoneId patientZone) {
		this(f.getId(), f.isSensitive(),
				Patient.getDisplayName(null, f.getFirstName(), f.getMiddleName(), f.getLastName(), f.getSuffix()),
				Patient.getSsnDisplay(f.isSensitive(), f.getSsn()),
				f.getGender(),
				Patient.getVistaDateDisplay(f.isSensitive(), f.getDobVistaFormat(), patientZone),
				Patient.getVistaDateDisplay(f.isSensitive(), f.getDodVistaFormat(), patientZone),
				f.getCity(),
				f.getState(),
				f.isCernerActive(), f.getDob(), f.getDod());
	}

	/**
	 * Equal ids return 0, which matches equals. Otherwise rows compare by name, then id; for the
	 * same name, ids 5 and 7 give a negative result. CompareToBuilder orders null names first.
	 */
	@Override
	public int compareTo(PatientSearchResultsBatchForm u) {
		if (equals(u)) {
		    return 0;
		}
		return new CompareToBuilder().append(getPatientName(), u.getPatientName())
				.append(getPatientId(), u.getPatientId()).toComparison();
	}

	/**
	 * The exact-class check means an instance of a subclass is never equal to an instance of this
	 * class.
	 */
	@Override
	public boolean equals(Object o) {
	    if (this == o) {
	    	return true;
	    }
	    if (o == null || !(o.getClass().equals(getClass()))) {
	    	return false;
	    }
	    PatientSearchResultsBatchForm oo = (PatientSearchResultsBatchForm) o;
	    return new EqualsBuilder().append(getPatientId(), oo.getPatientId()).isEquals();
	}

	/**
	 * The hash uses only patientId, matching equals, so rows with the same id collapse in hash
	 * sets.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getPatientId()).toHashCode();
	 }

	public long getPatientId() {
		return patientId;
	}

	public boolean isPatientSensitive() {
		return patientSensitive;
	}

	public String getPatientName() {
		return patientName;
	}

	public String getPatientSSN() {
		return patientSSN;
	}

	public String getPatientGender() {
		return patientGender;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public String getDeathDate() {
		return deathDate;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public boolean isActive() {
		return active;
	}

	@JsonSerialize(using = LocalDateSerializer.class)
	public LocalDate getDob() {
		return dob;
	}

	@JsonSerialize(using = LocalDateSerializer.class)
	public LocalDate getDod() {
		return dod;
	}

}
