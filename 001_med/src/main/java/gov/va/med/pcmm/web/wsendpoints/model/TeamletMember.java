package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import gov.va.med.pcmm.model.lookup.TeamRole;

import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.CompareToBuilder;

/**
 * TeamletMember class used by JAXB to bind to a TeamletMember xml element 
 * or JSON object serialized as a TeamletMember.
 * 
 *
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.PUBLIC_ONLY, isGetterVisibility=Visibility.PUBLIC_ONLY )
@JsonPropertyOrder({"teamRole", "staffContact"})
@XmlType(propOrder={"teamRole", "staffContact"})
public class TeamletMember implements Comparable<TeamletMember> {

	// Public getters are auto-detected for JSON here, so both properties are serialized without
	// @JsonProperty. Any new public getter would appear in the output too.
	private TeamRole teamRole;
	private StaffContact staffContact;

	/**
	 * Default constructor
	 */
	public TeamletMember() {

	}

	/**
	 * Convenience constructor
	 * @param teamRole
	 * @param staffContact
	 */
	public TeamletMember(TeamRole teamRole, StaffContact staffContact) {
		this.teamRole = teamRole;
		this.staffContact = staffContact;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same two fields as equals; keep them in step so equal members hash alike.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((staffContact == null) ? 0 : staffContact.hashCode());
		result = prime * result
				+ ((teamRole == null) ? 0 : teamRole.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an instance of a subclass is never equal to a TeamletMember.
		if (getClass() != obj.getClass())
			return false;
		TeamletMember other = (TeamletMember) obj;
		if (staffContact == null) {
			if (other.staffContact != null)
				return false;
		} else if (!staffContact.equals(other.staffContact))
			return false;
		if (teamRole == null) {
			if (other.teamRole != null)
				return false;
		} else if (!teamRole.equals(other.teamRole))
			return false;
		return true;
	}

	// Orders by teamRole, then staffContact. A null field sorts before a non-null one, non-null
	// values must be Comparable, and a null tm throws NullPointerException.
	@Override
	public int compareTo(TeamletMember tm) {
		return new CompareToBuilder().append(teamRole, tm.teamRole)
				.append(staffContact, tm.staffContact).toComparison();
	}
	
	/**
	 * Returns the teamRole value.
	 * @return TeamRole
	 */
	public TeamRole getTeamRole() {
		return teamRole;
	}

	/**
	 * Sets the teamRole.
	 * @param teamRole the teamRole to set
	 */
	public void setTeamRole(TeamRole teamRole) {
		this.teamRole = teamRole;
	}

	/**
	 * Returns the staffContact.
	 * @return StaffContact
	 */
	public StaffContact getStaffContact() {
		return staffContact;
	}

	/**
	 * Sets the staffContact.
	 * @param staffContact the staffContact to set
	 */
	public void setStaffContact(StaffContact staffContact) {
		this.staffContact = staffContact;
	}


}
