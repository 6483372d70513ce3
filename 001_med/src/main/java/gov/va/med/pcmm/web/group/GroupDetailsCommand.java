/*
 * Carries the fields of a group form between the web layer and validation. Jackson binds JSON into
 * it and skips unknown properties, while bean-validation annotations check sizes and the phone and
 * email formats. The group field holds the Group entity that GroupFormValidator reads for its
 * duplicate-name check, separately from the flat groupName field. Dates bind from form text as
 * MM/dd/yyyy HH:mm but serialize through ZonedDateTimeSerializer as a millis/string object, so the
 * input and output formats differ. sanitize rewrites the free-text fields in place.
 */
package gov.va.med.pcmm.web.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.Group;
import gov.va.med.pcmm.util.StringUtil;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.NotBlank;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Limited set of fields needed for populating the group view page.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class GroupDetailsCommand {

    /**
     * GroupFormValidator takes the name and id from here rather than from groupName.
     */
    private Group group;

    @Size(min=3, max=30, message="Group name is required and must be between 3 and 30 characters")
    private String groupName;
    
  	@Size(max=250, message="The description must be less than 250 characters")
    private String groupDescription;
    
 	@Pattern(regexp="^\\(?(\\d{3})\\)?[ -]?(\\d{3})[ -]?(\\d{4})[ ]?(x)?[ ]?(\\d{1,5})?$", message = "Invalid phone number")
 	@Size(max=20, message="The phone number must be less than 20 characters")
    private String groupPrimaryPocPhoneNumber;
    
   	/**
   	 * Unlike the other text fields, this one rejects null or whitespace-only input.
   	 */
   	@NotBlank(message="Must enter a name")
  	@Size(max=50, message="The primary point of contact name must be less than 50 characters")
    private String groupPrimaryPocName;
    
    @Email(message="Must enter a valid e-mail")
    @Size(max=128, message="The primary point of contact email must be less than 128 characters")
    private String groupPrimaryPocEmail;

    @Size(max=50, message="The city must be less than 50 characters")
    private String groupCity;
    
    /**
     * Has no constraints and is not touched by sanitize.
     */
    private String groupState;

    @NotNull
	@DateTimeFormat(pattern = "MM/dd/yyyy HH:mm")
    private ZonedDateTime groupStartDate;
    
	@DateTimeFormat(pattern = "MM/dd/yyyy HH:mm")
    private ZonedDateTime groupEndDate;

	@NotNull
    private long groupInstitutionId;


    public GroupDetailsCommand() {
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupDescription() {
		return groupDescription;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	public String getGroupPrimaryPocPhoneNumber() {
		return groupPrimaryPocPhoneNumber;
	}

	public void setGroupPrimaryPocPhoneNumber(String groupPrimaryPocPhoneNumber) {
		this.groupPrimaryPocPhoneNumber = groupPrimaryPocPhoneNumber;
	}

	public String getGroupPrimaryPocName() {
		return groupPrimaryPocName;
	}

	public void setGroupPrimaryPocName(String groupPrimaryPocName) {
		this.groupPrimaryPocName = groupPrimaryPocName;
	}

	public String getGroupPrimaryPocEmail() {
		return groupPrimaryPocEmail;
	}

	public void setGroupPrimaryPocEmail(String groupPrimaryPocEmail) {
		this.groupPrimaryPocEmail = groupPrimaryPocEmail;
	}

	public String getGroupCity() {
		return groupCity;
	}

	public void setGroupCity(String groupCity) {
		this.groupCity = groupCity;
	}

	public String getGroupState() {
		return groupState;
	}

	public void setGroupState(String groupState) {
		this.groupState = groupState;
	}

	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getGroupStartDate() {
		return groupStartDate;
	}

	public void setGroupStartDate(ZonedDateTime groupStartDate) {
		this.groupStartDate = groupStartDate;
	}

	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getGroupEndDate() {
		return groupEndDate;
	}

	public void setGroupEndDate(ZonedDateTime groupEndDate) {
		this.groupEndDate = groupEndDate;
	}

	public Long getGroupInstitutionId() {
		return groupInstitutionId;
	}

	public void setGroupInstitutionId(Long groupInstitutionId) {
		this.groupInstitutionId = groupInstitutionId;
	}

	/**
	 * Only city, description, name and point-of-contact name pass through
	 * StringUtil.sanitizeInputString; phone, email and state are left as bound.
	 */
	public void sanitize(){
		setGroupCity(StringUtil.sanitizeInputString(getGroupCity()));
		setGroupDescription(StringUtil.sanitizeInputString(getGroupDescription()));
		setGroupName(StringUtil.sanitizeInputString(getGroupName()));
		setGroupPrimaryPocName(StringUtil.sanitizeInputString(getGroupPrimaryPocName()));
	}
	
}
