/*
 * Maps the Standard Data Service person class table as an immutable, read-only cached entity. Its
 * identity hooks rest on the VA code alone, while the NUCC code, classification and provider type
 * are plain data carried along. The two taxonomy links are loaded with it and written out, like
 * both codes, as JSON properties.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * A person class (VA Standard Data Service): a provider taxonomy entry, known in VistA by its VA code and in the
 * EHR by its NUCC (health care provider taxonomy) code, with its classification and provider type.
 */
@Entity
@Immutable
@Table(name="STD_PERSONCLASS", schema="SDSADM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="ID")),
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class PersonClass extends AbstractIdentifiedObject<PersonClass> {

	private static final long serialVersionUID = -7467377106402398418L;

	private String vaCode;
	private String nuccCode;
	private PersonClassClassification personClassClassification;
	private PersonClassProviderType personClassProviderType;

	// Compares only the VA code, the one column declared non-null, so the NUCC code and both links
	// play no part; EqualsBuilder treats two null codes as equal.
	@Override
	protected boolean requiredEquals(PersonClass o) {
		return new EqualsBuilder().append(getVaCode(), o.getVaCode()).isEquals();
	}

	// Hashes the same single field that requiredEquals compares, so objects equal under that hook
	// give equal hashes.
	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getVaCode()).toHashCode();
	}

	@Column(name="VACODE", nullable=false)
	@JsonProperty
	public String getVaCode() {
		return vaCode;
	}

	public void setVaCode(String vaCode) {
		this.vaCode = vaCode;
	}

	// The column allows null, so an entry can have a VA code without a NUCC code.
	@Column(name="NUCCCODE")
	@JsonProperty
	public String getNuccCode() {
		return nuccCode;
	}

	public void setNuccCode(String nuccCode) {
		this.nuccCode = nuccCode;
	}

	// A many-to-one fetches eagerly by default, so the classification comes with the person class;
	// the join column may be null, leaving the link empty.
	@ManyToOne
	@JoinColumn(name="CLASSIFICATION_ID")
	@JsonProperty
	public PersonClassClassification getPersonClassClassification() {
		return personClassClassification;
	}

	public void setPersonClassClassification(PersonClassClassification personClassClassification) {
		this.personClassClassification = personClassClassification;
	}

	// Also eager by default and nullable; serialized as a nested object through its own annotated
	// getters.
	@ManyToOne
	@JoinColumn(name="PROVIDERTYPE_ID")
	@JsonProperty
	public PersonClassProviderType getPersonClassProviderType() {
		return personClassProviderType;
	}

	public void setPersonClassProviderType(PersonClassProviderType personClassProviderType) {
		this.personClassProviderType = personClassProviderType;
	}
}
