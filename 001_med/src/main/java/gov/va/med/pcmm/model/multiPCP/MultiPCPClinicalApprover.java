/*
 * Holds one clinical approver that is either a CISSUser or a Staff record, with type recording
 * which of the two is filled. Each constructor goes through the matching setter, and a non-null
 * argument clears the other reference and switches type, so at most one side is set.
 * getDisplayName and getUniqueId branch on type and throw when neither side was ever set. Because
 * the JPA annotations sit on getters, persistence reads and writes through these accessors, and
 * JSON output includes only public getters.
 */
package gov.va.med.pcmm.model.multiPCP;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.web.conversion.json.CISSUserSerializer;

import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import org.apache.commons.lang3.text.WordUtils;

@Embeddable
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY,
		isGetterVisibility = Visibility.PUBLIC_ONLY)
public class MultiPCPClinicalApprover implements Comparable<MultiPCPClinicalApprover> {

	public enum MultiPCPClinicalApproverType {
		CISS_USER, STAFF
	}

	private CISSUser clinicalApproverUser;
	private Staff clinicalApproverStaff;
	private MultiPCPClinicalApproverType type;

	/**
	 * No-arg constructor for JPA; type stays null until a setter runs, so the display name and id
	 * getters throw before then.
	 */
	protected MultiPCPClinicalApprover() {
	}

	public MultiPCPClinicalApprover(CISSUser clinicalApproverUser) {
		setClinicalApproverUser(clinicalApproverUser);
	}

	public MultiPCPClinicalApprover(Staff clinicalApproverStaff) {
		setClinicalApproverStaff(clinicalApproverStaff);
	}

	@Transient
	@JsonProperty
	public String getDisplayName() {
		// Chooses the source by type rather than by which reference is non-null; both branches
		// normalize case, so "SMITH, JOHN" becomes "Smith, John".
		if (type == MultiPCPClinicalApproverType.CISS_USER) {
			return WordUtils.capitalizeFully(clinicalApproverUser.getFullName());
		}
		else if (type == MultiPCPClinicalApproverType.STAFF) {
			return WordUtils.capitalizeFully(clinicalApproverStaff.getDisplayNameLastFirst());
		}
		else {
			throw new NullPointerException("Neither the user or staff field was set");
		}
	}

	@Transient
	@JsonProperty
	public String getUniqueId() {
		// Converts the numeric key to text, so a staff id of 42 yields "42".
		if (type == MultiPCPClinicalApproverType.CISS_USER) {
			return String.valueOf(clinicalApproverUser.getId());
		}
		else if (type == MultiPCPClinicalApproverType.STAFF) {
			return String.valueOf(clinicalApproverStaff.getId());
		}
		else {
			throw new NullPointerException("Neither the user or staff field was set");
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Staff is mixed in before user; a null side adds 0, so with only a user set the result is
		// 31 * (31 + 0) + userHash.
		result = prime * result + ((clinicalApproverStaff == null) ? 0 : clinicalApproverStaff.hashCode());
		result = prime * result + ((clinicalApproverUser == null) ? 0 : clinicalApproverUser.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		MultiPCPClinicalApprover other = (MultiPCPClinicalApprover) obj;
		// Equality compares both references field by field and ignores type, which follows from
		// whichever side is set.
		if (clinicalApproverStaff == null) {
			if (other.clinicalApproverStaff != null) return false;
		}
		else if (!clinicalApproverStaff.equals(other.clinicalApproverStaff)) return false;
		if (clinicalApproverUser == null) {
			if (other.clinicalApproverUser != null) return false;
		}
		else if (!clinicalApproverUser.equals(other.clinicalApproverUser)) return false;
		return true;
	}

	@Override
	public int compareTo(MultiPCPClinicalApprover o) {
		// Equal approvers return 0 without building display names.
		if (this.equals(o)) {
			return 0;
		}
		// Compares display names ignoring case and reduces the result to exactly 1 or -1.
		return this.getDisplayName().compareToIgnoreCase(o.getDisplayName()) > 0 ? 1 : -1;
	}

	@Transient
	public MultiPCPClinicalApproverType getType() {
		return type;
	}

	/**
	 * Lazily loaded many-to-one on CLINICAL_APPROVER_ID, written to JSON through
	 * CISSUserSerializer.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CLINICAL_APPROVER_ID")
	@JsonProperty
	@JsonSerialize(using = CISSUserSerializer.class)
	public CISSUser getClinicalApproverUser() {
		return clinicalApproverUser;
	}

	/**
	 * A null argument only nulls the user and leaves the staff reference and type as they were.
	 */
	public void setClinicalApproverUser(CISSUser clinicalApproverUser) {
		this.clinicalApproverUser = clinicalApproverUser;
		if (this.clinicalApproverUser != null) {
			this.clinicalApproverStaff = null;
			this.type = MultiPCPClinicalApproverType.CISS_USER;
		}
	}

	/**
	 * Lazily loaded many-to-one on CLINICAL_APPROVER_STAFF_ID, serialized with default handling.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CLINICAL_APPROVER_STAFF_ID")
	@JsonProperty
	public Staff getClinicalApproverStaff() {
		return clinicalApproverStaff;
	}

	/**
	 * Mirrors setClinicalApproverUser: a non-null staff clears the user and sets type to STAFF.
	 */
	public void setClinicalApproverStaff(Staff clinicalApproverStaff) {
		this.clinicalApproverStaff = clinicalApproverStaff;
		if (this.clinicalApproverStaff != null) {
			this.clinicalApproverUser = null;
			this.type = MultiPCPClinicalApproverType.STAFF;
		}
	}

}
