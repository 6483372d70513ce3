/*
 * Turns a staff assignment, or a team role with no staff member, into a flat contact of role name,
 * name, phone and pager for web service output. Equality, hash code and ordering all use the same
 * four fields, so sets and sorted collections treat two contacts with equal values as one. Jackson
 * auto-detection is off, so only the getters marked @JsonProperty are written, under labels such
 * as "Team Role".
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.CompareToBuilder;

/**
 * Bean class that represents domain object: StaffContact, a team member the patient can be put in touch with:
 * the team role of the member's position, the member's name, phone and pager.
 * 
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
@JsonPropertyOrder({"teamRoleName", "name", "phone", "pager"})
@XmlType(propOrder = {"teamRoleName", "name", "phone", "pager"})
public class StaffContact implements Comparable<StaffContact> {

	private String teamRoleName;
	private String name;
	private String phone;
	private String pager;

	public StaffContact() {
	}

	/**
	 * Contact for the staff member of a staff assignment, in the team role of the assignment's position.
	 * @param staffAssignment
	 */
	public StaffContact(StaffAssignment staffAssignment) {
		Staff staff = staffAssignment.getStaff();
		// Without a staff member, name, phone and pager stay null and only the role can be filled.
		if (staff != null) {
			this.name = staff.getDisplayName();
			this.phone = staff.getPhoneNumber();
			this.pager = staff.getBeeperNumber();
		}
		// Both the position and its team role are checked, so if either is missing teamRoleName
		// stays null.
		if (staffAssignment.getPosition() != null && staffAssignment.getPosition().getTeamRole() != null) {
			this.teamRoleName = staffAssignment.getPosition().getTeamRole().getName();
		}
	}

	/**
	 * Contact for a team role whose position has no staff member assigned.
	 * @param teamRole
	 */
	public StaffContact(TeamRole teamRole) {
		// Only the role name is set. The other three fields stay null, and each is written as a
		// nil element in XML.
		this.teamRoleName = teamRole.getName();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((pager == null) ? 0 : pager.hashCode());
		result = prime * result + ((phone == null) ? 0 : phone.hashCode());
		result = prime * result + ((teamRoleName == null) ? 0 : teamRoleName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StaffContact other = (StaffContact) obj;
		return equal(name, other.name) && equal(pager, other.pager) && equal(phone, other.phone)
				&& equal(teamRoleName, other.teamRoleName);
	}

	// Null-safe string test: two nulls are equal, and a null never equals a non-null value.
	private static boolean equal(String a, String b) {
		return (a == null) ? b == null : a.equals(b);
	}

	@Override
	public int compareTo(StaffContact o) {
		// Orders by role name first, then by name, phone and pager. CompareToBuilder puts null
		// before any non-null value, so a role-only contact sorts ahead of a staffed contact with
		// the same role.
		return new CompareToBuilder().append(teamRoleName, o.teamRoleName).append(name, o.name)
				.append(phone, o.phone).append(pager, o.pager).toComparison();
	}

	// The JSON name is "Team Role", but the XML element keeps the property name teamRoleName, so
	// the two formats use different labels.
	@JsonProperty("Team Role")
	@XmlElement(nillable=true)
	public String getTeamRoleName() {
		return teamRoleName;
	}

	public void setTeamRoleName(String teamRoleName) {
		this.teamRoleName = teamRoleName;
	}

	@JsonProperty("Name")
	@XmlElement(nillable=true)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("Phone")
	@XmlElement(nillable=true)
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@JsonProperty("Pager")
	@XmlElement(nillable=true)
	public String getPager() {
		return pager;
	}

	public void setPager(String pager) {
		this.pager = pager;
	}
}
