/*
 * Holds one care assignment to a provider outside the VA: role and specialty codes and names, the
 * team, the care coordinator, the provider's phone and location, a second set of practice contact
 * details, the assignment date and a category. Each value is stored exactly as given, with no
 * checks and no links between fields. Jackson writes only the @JsonProperty getters, under the
 * spaced labels. JAXB writes the XML in the @XmlType order, and most elements are marked nillable.
 */
package gov.va.med.pcmm.web.wsendpoints.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bean class that represents domain object: NonVAProviderAssignment
 * 
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
@JsonPropertyOrder({"roleCode", "roleName", "specialtyCode", "specialtyName", 
	"teamName", "careCoordinatorName", "providerName", "phone", "city", "state",
	"practiceName", "practicePhone", "practiceCity", "practiceState",
	"assignmentDate", "category"})
@XmlType(propOrder = {"roleCode", "roleName", "specialtyCode", "specialtyName", 
	"teamName", "careCoordinatorName", "providerName", "phone", "city", "state",
	"practiceName", "practicePhone", "practiceCity", "practiceState",
	"assignmentDate", "category"})
public class NonVAProviderAssignment {
	// Paired fields: the code and the name of the role, and of the specialty below, are set
	// separately, so nothing keeps a code and its name in step.
	private String roleCode;
	private String roleName;
	private String specialtyCode;
	private String specialtyName;
	private String teamName;
	private String careCoordinatorName;
	private String providerName;
	private String phone;
	private String city;
	private String state;
	// The practice fields are a separate location from the provider's phone, city and state above,
	// and either set can be filled while the other stays null.
	private String practiceName;
	private String practicePhone;
	private String practiceCity;
	private String practiceState;
	private Date assignmentDate;
	private String category;

	// With nillable=true, JAXB writes a null value as an empty element marked xsi:nil instead of
	// dropping it, so XML readers always see the element. This holds for every String getter in
	// this class except the category.
	@JsonProperty("Practice Name")
	@XmlElement(nillable=true)
	public String getPracticeName() {
		return practiceName;
	}
	public void setPracticeName(String practiceName) {
		this.practiceName = practiceName;
	}
	
	@JsonProperty("Practice Phone")
	@XmlElement(nillable=true)
	public String getPracticePhone() {
		return practicePhone;
	}
	public void setPracticePhone(String practicePhone) {
		this.practicePhone = practicePhone;
	}
	
	@JsonProperty("Practice City")
	@XmlElement(nillable=true)
	public String getPracticeCity() {
		return practiceCity;
	}
	public void setPracticeCity(String practiceCity) {
		this.practiceCity = practiceCity;
	}
	
	@JsonProperty("Practice State")
	@XmlElement(nillable=true)
	public String getPracticeState() {
		return practiceState;
	}
	public void setPracticeState(String practiceState) {
		this.practiceState = practiceState;
	}
	@JsonProperty("Role Code")
	@XmlElement(nillable=true)
	public String getRoleCode() {
		return roleCode;
	}
	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
	@JsonProperty("Role Name")
	@XmlElement(nillable=true)
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	@JsonProperty("Specialty Code")
	@XmlElement(nillable=true)
	public String getSpecialtyCode() {
		return specialtyCode;
	}
	public void setSpecialtyCode(String specialtyCode) {
		this.specialtyCode = specialtyCode;
	}
	@JsonProperty("Specialty Name")
	@XmlElement(nillable=true)
	public String getSpecialtyName() {
		return specialtyName;
	}
	public void setSpecialtyName(String specialtyName) {
		this.specialtyName = specialtyName;
	}
	@JsonProperty("Team Name")
	@XmlElement(nillable=true)
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	@JsonProperty("Care Coordinator Name")
	@XmlElement(nillable=true)
	public String getCareCoordinatorName() {
		return careCoordinatorName;
	}
	public void setCareCoordinatorName(String careCoordinatorName) {
		this.careCoordinatorName = careCoordinatorName;
	}
	@JsonProperty("Provider Name")
	@XmlElement(nillable=true)
	public String getProviderName() {
		return providerName;
	}
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	@JsonProperty("Phone")
	@XmlElement(nillable=true)
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	@JsonProperty("City")
	@XmlElement(nillable=true)
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	@JsonProperty("State")
	@XmlElement(nillable=true)
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	// This getter has no nillable flag, so JAXB leaves the element out when the date is null,
	// unlike the String fields. The element name given here is the same as the default.
	@XmlElement(name="assignmentDate")
	@JsonProperty("Assignment Date")
	public Date getAssignmentDate() {
		return assignmentDate;
	}
	public void setAssignmentDate(Date assignmentDate) {
		this.assignmentDate = assignmentDate;
	}

	// The XML element is capitalized as "Category", unlike the other elements, and it has no
	// nillable flag, so a null category is left out of the XML.
	@XmlElement(name="Category")
	@JsonProperty("Category")
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	
}
