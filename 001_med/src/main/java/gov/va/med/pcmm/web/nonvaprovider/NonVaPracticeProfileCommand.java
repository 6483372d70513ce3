/*
 * Holds the fields a client posts for a non-VA practice, with unknown JSON properties ignored.
 * Bean Validation checks phone, fax and e-mail against the annotated patterns and limits. The
 * phone and fax setters turn blank input into null, and sanitize sends every free text field
 * through StringUtil.sanitizeInputString and back through its setter.
 */
package gov.va.med.pcmm.web.nonvaprovider;

import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.validator.constraints.Email;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import gov.va.med.pcmm.util.StringUtil;

/**
 * Form for creating or updating a non-VA practice. Its phone, fax and e-mail carry the constraints of the practice
 * ({@code NonVaPractice}); a blank phone or fax number is none, as there.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class NonVaPracticeProfileCommand {

	private Long nonVaPracticeId;

	private String name;
	/**
	 * Ten digits, with an optional parenthesised area code and optional space or dash separators,
	 * then an optional extension of one to five digits with an optional "x". "(555) 123-4567 x12"
	 * and "5551234567" both match.
	 */
	@Pattern (regexp = "^\\(?(\\d{3})\\)?[ -]?(\\d{3})[ -]?(\\d{4})[ ]?(x)?[ ]?(\\d{1,5})?$", message="Please enter a valid phone number.")
	private String phone;
	/**
	 * Same ten-digit form as the phone, but with no extension allowed.
	 */
	@Pattern (regexp = "^\\(?(\\d{3})\\)?[ -]?(\\d{3})[ -]?(\\d{4})[ ]?$", message="Please enter a valid fax number.")
	private String fax;
	/**
	 * Both constraints apply; a null e-mail passes them.
	 */
	@Email (message="Please enter a valid e-mail.")
	@Size (max=128, message="The email must be less than 128 characters.")
	private String email;
	private String addressLine1;
	private String addressLine2;
	private String addressLine3;
	private String city;
	private String state;
	private String zip;

	public Long getNonVaPracticeId() {
		return nonVaPracticeId;
	}

	public void setNonVaPracticeId(Long nonVaPracticeId) {
		this.nonVaPracticeId = nonVaPracticeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		// "   " becomes null, and null passes @Pattern, so a blank phone means no phone instead of
		// a validation error.
		this.phone = StringUtils.isBlank(phone) ? null : phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		// Same blank-to-null rule as the phone, for the same reason.
		this.fax = StringUtils.isBlank(fax) ? null : fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getAddressLine3() {
		return addressLine3;
	}

	public void setAddressLine3(String addressLine3) {
		this.addressLine3 = addressLine3;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * Makes the free text values safe for storage.
	 */
	public void sanitize() {
		// Each value is written back through its setter, so a phone or fax that sanitizing leaves
		// blank becomes null again. The id is not touched.
		setName(StringUtil.sanitizeInputString(getName()));
		setPhone(StringUtil.sanitizeInputString(getPhone()));
		setFax(StringUtil.sanitizeInputString(getFax()));
		setEmail(StringUtil.sanitizeInputString(getEmail()));
		setAddressLine1(StringUtil.sanitizeInputString(getAddressLine1()));
		setAddressLine2(StringUtil.sanitizeInputString(getAddressLine2()));
		setAddressLine3(StringUtil.sanitizeInputString(getAddressLine3()));
		setCity(StringUtil.sanitizeInputString(getCity()));
		setState(StringUtil.sanitizeInputString(getState()));
		setZip(StringUtil.sanitizeInputString(getZip()));
	}
}
