/*
 * Flattens a Patient into a serializable summary: name parts, full display name, SSN, ICN, birth
 * and death dates in both original and ISO form, a sensitivity flag as text, and one sta3n/DFN
 * pair for each VistA record. The constructor copies these values once, and later changes to the
 * Patient are not seen. Identity, hashing and ordering use only fullDisplayName and icn, so a
 * sorted or hashed collection treats two summaries with the same name and ICN as one entry.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.util.StationsUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.CompareToBuilder;

/**
 * Bean class that represents domain object: PatientInfo
 * 
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
@JsonPropertyOrder({"icn", "fullDisplayName", "firstName", "middleName", "lastName",
	"prefix", "suffix", "ssn", "birthDate", "birthDateNormalized", "deathDate", "deathDateNormalized", 
	"sensitivePatient", "stationPatients"})
@XmlType(propOrder = {"icn", "fullDisplayName", "firstName", "middleName", "lastName",
	"prefix", "suffix", "ssn", "birthDate", "birthDateNormalized", "deathDate", "deathDateNormalized", 
	"sensitivePatient", "stationPatients"})
public class PatientInfo implements Comparable<PatientInfo> {

	private String firstName;
	private String middleName;
	private String lastName;
	private String prefix;
	private String suffix;
	
	// result of patient.getDisplayNameLastFirst()
	private String fullDisplayName;
	private String ssn;
	private String birthDate;
	private String birthDateNormalized;
	private String deathDate;
	private String deathDateNormalized;
	private String sensitivePatient;
	private String icn;
	// Starts empty for the no-argument constructor, and is replaced by a newly built list in the
	// Patient constructor.
	private List<VistaPatientInfo> stationPatients = new ArrayList<VistaPatientInfo>();		
	
	public PatientInfo() {}
	
	public PatientInfo(Patient pat) {
		
		// normalized dates are rendered as ISO-8601 (YYYY-MM-DD), or empty when unavailable
		VistaDate vistaBirthDate = pat.getVistaBirthDate();
		// When the VistaDate is absent, both birth date fields stay null. When it is present but
		// cannot be normalized, the original is kept and the normalized field becomes "". A
		// LocalDate of 1950-03-07 gives "1950-03-07".
		if (vistaBirthDate != null) {
			this.birthDate = vistaBirthDate.getOriginal();
			LocalDate localDate = vistaBirthDate.getNormalizedAsLocalDate();
			this.birthDateNormalized = (localDate == null ? "" : localDate.toString());
		}
		VistaDate vistaDeathDate = pat.getVistaDeathDate();
		if (vistaDeathDate !=null) {
			this.deathDate = vistaDeathDate.getOriginal();
			LocalDate localDate = vistaDeathDate.getNormalizedAsLocalDate();
			this.deathDateNormalized = (localDate == null ? "" : localDate.toString());
		}
		
		this.firstName = pat.getFirstName();
		this.fullDisplayName = pat.getDisplayNameLastFirst();
		this.icn = pat.getICN();
		this.lastName = pat.getLastName();
		this.middleName = pat.getMiddleName();
		this.prefix = pat.getPrefix();
		// Stored as the text "true" or "false", not as a JSON boolean.
		this.sensitivePatient = Boolean.toString(pat.isSensitivePatient());
		this.ssn = pat.getSsn();
		this.suffix = pat.getSuffix();
		
		// Builds one entry for each VistaPatient, following the SortedSet's iteration order. Each
		// entry pairs the DFN with the institution's station number as converted by
		// StationsUtil.getThreeDigitStationNumber. The finished list replaces the default empty
		// list.
		List<VistaPatientInfo> stationPatients = new ArrayList<VistaPatientInfo>();
		SortedSet<VistaPatient> vistaPatients = pat.getVistaPatients();
		for (VistaPatient vp : vistaPatients) {
			VistaPatientInfo vpi = new VistaPatientInfo();
			vpi.setDfn(vp.getDfn());
			vpi.setSta3n(StationsUtil.getThreeDigitStationNumber(vp.getInstitution().getStationNumber()));
			stationPatients.add(vpi);
		}
		this.stationPatients = stationPatients;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((fullDisplayName == null) ? 0 : fullDisplayName.hashCode());
		result = prime * result + ((icn == null) ? 0 : icn.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check means an instance of a subclass never equals a PatientInfo, even
		// with the same name and ICN.
		if (getClass() != obj.getClass())
			return false;
		PatientInfo other = (PatientInfo) obj;
		if (fullDisplayName == null) {
			if (other.fullDisplayName != null)
				return false;
		} else if (!fullDisplayName.equals(other.fullDisplayName))
			return false;
		if (icn == null) {
			if (other.icn != null)
				return false;
		} else if (!icn.equals(other.icn))
			return false;
		return true;
	}

	@Override
	public int compareTo(PatientInfo o) {
		// Returning 0 whenever equals is true keeps the ordering consistent with equals. Otherwise
		// the display name is compared first, then the ICN, and CompareToBuilder ranks null below
		// non-null. A null argument fails at the o.getFullDisplayName() call.
		if (this.equals(o)) return 0;
		return new CompareToBuilder().append(this.fullDisplayName, o.getFullDisplayName()).append(this.icn, o.getIcn()).toComparison();
	}
	
	// @JsonProperty has no name here, so the JSON key is the getter's own property name, such as
	// "fullDisplayName", unlike the spaced labels in the assignment classes.
	@JsonProperty
	@XmlElement
	public String getFullDisplayName() {
		return fullDisplayName;
	}

	public void setFullDisplayName(String fullDisplayName) {
		this.fullDisplayName = fullDisplayName;
	}

	@JsonProperty
	@XmlElement
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@JsonProperty
	@XmlElement
	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	@JsonProperty
	@XmlElement
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@JsonProperty
	@XmlElement
	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	@JsonProperty
	@XmlElement
	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	@JsonProperty
	@XmlElement
	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	@JsonProperty
	@XmlElement
	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	@JsonProperty
	@XmlElement
	public String getBirthDateNormalized() {
		return birthDateNormalized;
	}

	public void setBirthDateNormalized(String birthDateNormalized) {
		this.birthDateNormalized = birthDateNormalized;
	}

	@JsonProperty
	@XmlElement
	public String getDeathDate() {
		return deathDate;
	}

	public void setDeathDate(String deathDate) {
		this.deathDate = deathDate;
	}

	@JsonProperty
	@XmlElement
	public String getDeathDateNormalized() {
		return deathDateNormalized;
	}

	public void setDeathDateNormalized(String deathDateNormalized) {
		this.deathDateNormalized = deathDateNormalized;
	}

	@JsonProperty
	@XmlElement
	public String getSensitivePatient() {
		return sensitivePatient;
	}

	public void setSensitivePatient(String sensitivePatient) {
		this.sensitivePatient = sensitivePatient;
	}

	@JsonProperty
	@XmlElement
	public String getIcn() {
		return icn;
	}

	public void setIcn(String icn) {
		this.icn = icn;
	}

	/**
	 * List of sta3n/dfn pairs for each station where this patient has records.
	 */
	@JsonProperty
    @XmlElementWrapper(name = "stationPatients")
	@XmlElement(name="stationPatient")
	public List<VistaPatientInfo> getStationPatients() {
		return stationPatients;
	}

	public void setStationPatients(List<VistaPatientInfo> stationPatients) {
		this.stationPatients = stationPatients;
	}
	
}
