/*
 * Holds the fields a client posts for a non-VA provider, with unknown JSON properties ignored. The
 * name parts, phone, e-mail and a nested Address are free text. The linked categories, roles,
 * specialties and practices come as comma delimited id strings. sanitize cleans the free text in
 * place but leaves the id lists and the provider object as they are.
 */
package gov.va.med.pcmm.web.nonvaprovider;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import gov.va.med.pcmm.model.Address;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProvider;
import gov.va.med.pcmm.util.StringUtil;

/**
 * Form for creating or updating a non-VA provider: the provider's details, and the ids of its categories, roles,
 * specialties and practices as comma delimited lists.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class NonVaProviderProfileCommand {

	private Long nonVaProviderId;
	/**
	 * Kept alongside the id; sanitize does not touch it.
	 */
	private NonVaProvider nonVaProvider;

	private String prefix;
	private String firstName;
	private String middleName;
	private String lastName;
	private String suffix;
	private String phone;
	private String email;
	/**
	 * Starts as an empty Address so nested properties such as address.city have an object to bind
	 * into.
	 */
	private Address address = new Address();

	/**
	 * Raw comma delimited ids, stored as posted; this class neither parses nor checks them.
	 */
	private String nonVaProviderCategoryIds;
	private String nonVaProviderRoleIds;
	private String nonVaProviderSpecialtyIds;
	private String nonVaPracticeIds;

	public Long getNonVaProviderId() {
		return nonVaProviderId;
	}

	public void setNonVaProviderId(Long nonVaProviderId) {
		this.nonVaProviderId = nonVaProviderId;
	}

	public NonVaProvider getNonVaProvider() {
		return nonVaProvider;
	}

	public void setNonVaProvider(NonVaProvider nonVaProvider) {
		this.nonVaProvider = nonVaProvider;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Unlike the practice form, a blank phone stays blank here and no pattern constraint is
	 * declared.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Returns the held Address itself, so changes made through it change this command.
	 */
	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		// A null is accepted here, which is why sanitize checks for it.
		this.address = address;
	}

	public String getNonVaProviderCategoryIds() {
		return nonVaProviderCategoryIds;
	}

	public void setNonVaProviderCategoryIds(String nonVaProviderCategoryIds) {
		this.nonVaProviderCategoryIds = nonVaProviderCategoryIds;
	}

	public String getNonVaProviderRoleIds() {
		return nonVaProviderRoleIds;
	}

	public void setNonVaProviderRoleIds(String nonVaProviderRoleIds) {
		this.nonVaProviderRoleIds = nonVaProviderRoleIds;
	}

	public String getNonVaProviderSpecialtyIds() {
		return nonVaProviderSpecialtyIds;
	}

	public void setNonVaProviderSpecialtyIds(String nonVaProviderSpecialtyIds) {
		this.nonVaProviderSpecialtyIds = nonVaProviderSpecialtyIds;
	}

	public String getNonVaPracticeIds() {
		return nonVaPracticeIds;
	}

	public void setNonVaPracticeIds(String nonVaPracticeIds) {
		this.nonVaPracticeIds = nonVaPracticeIds;
	}

	/**
	 * Makes the free text values safe for storage.
	 */
	public void sanitize() {
		// Each name part, the phone and the e-mail are replaced with the
		// StringUtil.sanitizeInputString result through their setters.
		setPrefix(StringUtil.sanitizeInputString(getPrefix()));
		setFirstName(StringUtil.sanitizeInputString(getFirstName()));
		setMiddleName(StringUtil.sanitizeInputString(getMiddleName()));
		setLastName(StringUtil.sanitizeInputString(getLastName()));
		setSuffix(StringUtil.sanitizeInputString(getSuffix()));
		setPhone(StringUtil.sanitizeInputString(getPhone()));
		setEmail(StringUtil.sanitizeInputString(getEmail()));
		// Skipped when setAddress(null) was called. Otherwise the Address is changed in place, so
		// any other holder of the same object sees the cleaned values too.
		if (address != null) {
			address.setAddressLine1(StringUtil.sanitizeInputString(address.getAddressLine1()));
			address.setAddressLine2(StringUtil.sanitizeInputString(address.getAddressLine2()));
			address.setAddressLine3(StringUtil.sanitizeInputString(address.getAddressLine3()));
			address.setCity(StringUtil.sanitizeInputString(address.getCity()));
			address.setState(StringUtil.sanitizeInputString(address.getState()));
			address.setZip(StringUtil.sanitizeInputString(address.getZip()));
		}
	}
}
