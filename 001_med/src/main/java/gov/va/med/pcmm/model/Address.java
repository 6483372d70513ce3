package gov.va.med.pcmm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A postal address, embedded in the records that have one (non-VA providers and practices).
 */
@Embeddable
public class Address implements Serializable, Comparable<Address> {

	private static final long serialVersionUID = -4440402946358049727L;

	private String addressLine1;
	private String addressLine2;
	private String addressLine3;
	private String city;
	private String state;
	private String zip;

	/**
	 * @return the non-blank parts of the address on one line, separated by commas, e.g.
	 *         "10 Main St, Suite 4, Albany, NY 12208"; empty if there are none
	 */
	@Transient
	public String getDisplayStringOneLine() {
		// Only lines and city that are not blank are kept, each one trimmed, so null or blank
		// parts never leave an empty piece between commas.
		List<String> parts = new ArrayList<String>();
		for (String s : new String[] { addressLine1, addressLine2, addressLine3, city }) {
			if (StringUtils.isNotBlank(s)) {
				parts.add(s.trim());
			}
		}
		// State and zip are joined by a space and then trimmed. State "NY" with a null zip gives
		// "NY" with no trailing space, and if both are missing the result is "", which is skipped.
		String stateZip = StringUtils.trimToEmpty(StringUtils.trimToEmpty(state) + " " + StringUtils.trimToEmpty(zip));
		if (!stateZip.isEmpty()) {
			parts.add(stateZip);
		}
		return StringUtils.join(parts, ", ");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Address)) {
			return false;
		}
		Address a = (Address) o;
		// Fields are compared as stored, untrimmed. "Albany" and "Albany " are therefore unequal
		// even though both display the same.
		return new EqualsBuilder().append(addressLine1, a.addressLine1).append(addressLine2, a.addressLine2)
				.append(addressLine3, a.addressLine3).append(city, a.city).append(state, a.state).append(zip, a.zip)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(addressLine1).append(addressLine2).append(addressLine3).append(city)
				.append(state).append(zip).toHashCode();
	}

	@Override
	public int compareTo(Address a) {
		// The first field that differs decides the order, and a null field sorts before a non-null
		// one. A null argument fails when its fields are read.
		return new CompareToBuilder().append(addressLine1, a.addressLine1).append(addressLine2, a.addressLine2)
				.append(addressLine3, a.addressLine3).append(city, a.city).append(state, a.state).append(zip, a.zip)
				.toComparison();
	}

	@Column(name = "ADDRESS_LINE1", length = 100)
	@JsonProperty
	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	@Column(name = "ADDRESS_LINE2", length = 100)
	@JsonProperty
	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	@Column(name = "ADDRESS_LINE3", length = 100)
	@JsonProperty
	public String getAddressLine3() {
		return addressLine3;
	}

	public void setAddressLine3(String addressLine3) {
		this.addressLine3 = addressLine3;
	}

	@Column(name = "CITY", length = 60)
	@JsonProperty
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Column(name = "STATE", length = 50)
	@JsonProperty
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Column(name = "ZIP_CODE", length = 10)
	@JsonProperty
	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
}
