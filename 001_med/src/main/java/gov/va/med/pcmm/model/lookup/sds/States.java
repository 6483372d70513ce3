/*
 * Maps the Standard Data Service state table as an immutable, read-only cached entity. The
 * equality and hash hooks use the name together with the postal abbreviation, and all three
 * columns are exposed as JSON properties while the FIPS code plays no part in identity.
 */
package gov.va.med.pcmm.model.lookup.sds;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.persistence.AbstractIdentifiedObject;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * A state, territory or province (VA Standard Data Service), with its postal abbreviation and, for the USA, its
 * two digit FIPS code (01 to 56 for the states and the District of Columbia, higher for the territories).
 */
@Entity
@Immutable
@Table(name="STD_STATE", schema="SDSADM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="ID")),
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class States extends AbstractIdentifiedObject<States> {

	private static final long serialVersionUID = 3049567282880101658L;

	private String name;
	private String postalName;
	private String fipsCode;

	// Both fields must match: e.g. name "Virginia" with postal name "VA" differs from "Virginia"
	// with a null postal name.
	@Override
	protected boolean requiredEquals(States o) {
		return new EqualsBuilder().append(getName(), o.getName()).append(getPostalName(), o.getPostalName()).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		// Hashes exactly the two fields compared in requiredEquals, so equal states hash alike.
		return new HashCodeBuilder().append(getName()).append(getPostalName()).toHashCode();
	}

	@Column(name="NAME")
	@JsonProperty
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the postal abbreviation, e.g. "VA"
	 */
	@Column(name="POSTALNAME")
	@JsonProperty
	public String getPostalName() {
		return postalName;
	}

	public void setPostalName(String postalName) {
		this.postalName = postalName;
	}

	// Kept as text of length two so a leading zero, as in "01", survives, which a numeric column
	// would drop.
	@Column(name="FIPSCODE", length=2)
	@JsonProperty
	public String getFipsCode() {
		return fipsCode;
	}

	public void setFipsCode(String fipsCode) {
		this.fipsCode = fipsCode;
	}
}
