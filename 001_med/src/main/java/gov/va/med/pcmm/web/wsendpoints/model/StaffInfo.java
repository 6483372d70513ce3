/*
 * Copies a staff member's identity, contact details and institution station number into a flat
 * bean for web service output, in the same field order for JSON and XML. Jackson auto-detection is
 * off, so only the annotated getters are written. ien, fullDisplayName and sta6n are not nillable,
 * so when one of them is null it is left out of the XML. The other fields appear as nil elements.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import gov.va.med.pcmm.model.Staff;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * StaffInfo model object is a JAXB and JSON serializable bean that provides
 * detailed information about a staff member.
 * 
 *
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
@JsonPropertyOrder({"ien", "fullDisplayName", "firstName", "middleName", "lastName", "title",
		"phone", "pager", "email", "sta6n"})
@XmlType(propOrder={"ien", "fullDisplayName", "firstName", "middleName", "lastName", "title",
		"phone", "pager", "email", "sta6n"})
public class StaffInfo {

	private String ien;
	private String fullDisplayName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String title;
	private String phone;
	private String pager;
	private String email;
	private String sta6n;

	// Empty constructor for JAXB and Jackson when reading; every field starts out null.
	public StaffInfo() {
		
	}

	public StaffInfo(Staff staff) {
		ien = staff.getIen();
		// The full display name uses the staff member's last-first form, unlike StaffContact,
		// whose name comes from getDisplayName.
		fullDisplayName = staff.getDisplayNameLastFirst();
		firstName = staff.getFirstName();
		middleName = staff.getMiddleName();
		lastName = staff.getLastName();
		title = staff.getTitle();
		phone = staff.getPhoneNumber();
		// The staff beeper number is exposed under the name pager.
		pager = staff.getBeeperNumber();
		email = staff.getEmailAddress();
		// A staff member with no institution gets a null station number instead of an exception.
		sta6n = (staff.getInstitution() == null ? null : staff.getInstitution().getStationNumber());
	}

	// An empty @JsonProperty keeps the bean property name, here ien.
	@JsonProperty
	@XmlElement(nillable=false)
	public String getIen() {
		return ien;
	}

	public void setIen(String ien) {
		this.ien = ien;
	}

	@JsonProperty
	@XmlElement(nillable=false)
	public String getFullDisplayName() {
		return fullDisplayName;
	}

	public void setFullDisplayName(String fullDisplayName) {
		this.fullDisplayName = fullDisplayName;
	}

	@JsonProperty
	@XmlElement(nillable=true)
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@JsonProperty
	@XmlElement(nillable=true)
	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	@JsonProperty
	@XmlElement(nillable=true)
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@JsonProperty
	@XmlElement(nillable=true)
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@JsonProperty
	@XmlElement(nillable=true)
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@JsonProperty
	@XmlElement(nillable=true)
	public String getPager() {
		return pager;
	}

	public void setPager(String pager) {
		this.pager = pager;
	}

	@JsonProperty
	@XmlElement(nillable=true)
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@JsonProperty
	@XmlElement(nillable=false)
	public String getSta6n() {
		return sta6n;
	}

	public void setSta6n(String sta6n) {
		this.sta6n = sta6n;
	}

}
