/*
 * Stores a decimal primary care intensity for one institution, in a writable entity with a
 * read-write cache. Equality and hashing use the intensity value and the institution's id, not the
 * whole institution object. compareTo orders entries by institution station number and then by
 * institution id, and gives 0 only to entries equals reports as equal.
 */
package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;

import java.math.BigDecimal;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * This entity holds information about the primary care intensity. There is a
 * one-to-one relationship between an institution and the intensity.
 * 
 */
@Entity
@Table(name = "PCM_STD_PRIMARY_CARE_INTENSITY", schema = "PCMM")
@AttributeOverrides({
	@AttributeOverride(name = "id", column = @Column(name = "PCM_STD_PRIMARY_CARE_INTENSITY_ID")) })
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class PrimaryCareIntensity
	extends AbstractPCMMPersistent<PrimaryCareIntensity> implements
	Comparable<PrimaryCareIntensity> {

	private static final long	serialVersionUID	= -8555392524175960753L;

	// The bounds are inclusive, so the accepted range is 0.01 to 99.99. A value of 0.00 or 100.00
	// fails validation with the matching message.
	@DecimalMin(value = "0.01", message = "Primary Care Intensity must be greater than 0")
	@DecimalMax(value = "99.99", message = "Primary Care Intensity must be less than 100")
	@NotNull(message = "Please provide a value for Primary Care Intensity")
	@JsonProperty
	private BigDecimal intensity;
	
	private Institution institution;		
	
	@Override
	protected boolean requiredEquals(PrimaryCareIntensity oo) {
		// BigDecimal equals is scale-sensitive, so intensities 1.5 and 1.50 at the same
		// institution are not equal here.
		return new EqualsBuilder()
		.append(
				this.getIntensity(),
				oo.getIntensity())
		.append(
				nullSafeGetId(this.getInstitution()),
				nullSafeGetId(oo.getInstitution()))
		.isEquals();
	}

	@Override
	protected int requiredHashCode() {
		// Hashes the same two values requiredEquals compares, so equal objects get equal hash
		// codes.
		return new HashCodeBuilder()
			.append(getIntensity())
			.append(nullSafeGetId(getInstitution()))
			.toHashCode();
	}

	@Override
	public int compareTo(PrimaryCareIntensity o) {

		// Equal objects return 0 here.
		if(equals(o)) {
			return 0;
		}
		
		// CompareToBuilder places a null station number or id before a non-null one. Comparison
		// stops at the first pair that differs.
		int result = new CompareToBuilder()
				.append(
						(this.getInstitution() == null ? null
								: this.getInstitution().getStationNumber()),
						(o.getInstitution() == null ? null
								: o.getInstitution().getStationNumber()))
				.append(nullSafeGetId(this.getInstitution()),
						nullSafeGetId(o.getInstitution())).toComparison();
		
		// Folds the builder result to 1 or -1. A builder tie becomes -1, for example two different
		// intensities at the same institution.
		return result > 0 ? 1 : -1;
	}

	@Column(name = "PC_INTENSITY_VALUE")
	public BigDecimal getIntensity() {
		return intensity;
	}

	public void setIntensity(BigDecimal intensity) {
		this.intensity = intensity;
	}
	
	// The institution is loaded lazily through the VA_FACILITY_ID join column.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "VA_FACILITY_ID")
	public Institution getInstitution() {
		return institution;
	}

	public void setInstitution(Institution institution) {
		this.institution = institution;
	}
}
