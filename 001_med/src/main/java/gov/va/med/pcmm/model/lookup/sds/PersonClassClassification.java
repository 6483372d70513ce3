/*
 * Maps the Standard Data Service classification table as an immutable, read-only cached entity
 * holding only a name. The equality and hash hooks both use that name, so two rows with the same
 * name count as equal under them whatever their ids.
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
 * The classification of person classes (provider taxonomy), e.g. Physicians (M.D. and D.O.); staff roles list the classifications their staff may have (VA Standard Data Service).
 */
@Entity
@Immutable
@Table(name="STD_PERSONCLASSCLASSIFICATION", schema="SDSADM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="ID")),
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class PersonClassClassification extends AbstractIdentifiedObject<PersonClassClassification> {

	private static final long serialVersionUID = 4605994813616473009L;

	private String name;

	// The name alone decides equality; since the column is nullable, two classifications without a
	// name also compare equal here.
	@Override
	protected boolean requiredEquals(PersonClassClassification o) {
		return new EqualsBuilder().append(getName(), o.getName()).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		// Uses the same single field as requiredEquals, keeping hashes consistent with that
		// equality.
		return new HashCodeBuilder().append(getName()).toHashCode();
	}

	@Column(name="NAME")
	@JsonProperty
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
