/*
 * Entity over PCMM_POSITION_ATTRIBUTES_CHANGE_HISTORY_VIEW. Each row is one change to a position's
 * attributes, identified by an embedded key of position id and change date. It records who made
 * the change and, for the capacity override reason and the patient allowed capacity, a changed
 * flag together with the previous and next values. Equality, hashing and ordering are delegated
 * entirely to the embedded key, so the key's rules decide the identity and sort order of rows.
 */
package gov.va.med.pcmm.model.views;

import gov.va.med.pcmm.persistence.AbstractDerivedPersistent;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

@SuppressWarnings("serial")
@Entity
@Table(name="PCMM_POSITION_ATTRIBUTES_CHANGE_HISTORY_VIEW", schema="PCMM")
public class PositionAttributeChangeHistory extends AbstractDerivedPersistent<PositionAttributeChangeHistory> 
	implements Comparable<PositionAttributeChangeHistory> {
	private static final long serialVersionUID = 3254887002195956807L;
	
	/**
	 * Composite identifier. Its equals, hashCode and compareTo drive this entity's own.
	 */
	private PositionAttributeChangeHistoryPK attributeChangeHistoryPK;
	private String changeBy;
	/**
	 * Each changed flag pairs with the previous and next values that follow it. One pair is for
	 * the override reason and the other is for capacity.
	 */
	private boolean capacityOverrideReasonChanged;
	private String previousCapacityOverrideReason;
	private String nextCapacityOverrideReason;
	private boolean patientAllowedCapacityChanged;
	private Long previousPatientAllowedCapacity;
	private Long nextPatientAllowedCapacity;
	
	/**
	 * Hashes the key alone, to match requiredEquals.
	 */
	protected int requiredHashCode() {
		HashCodeBuilder hcb = new HashCodeBuilder()
			.append(getAttributeChangeHistoryPK());
		
		return hcb.toHashCode();
	}
	
	/**
	 * CompareToBuilder compares the two keys through the key's own compareTo, so rows order by
	 * change date and then by position id. Any nonzero result is narrowed to 1 or -1, and a 0
	 * between rows that are not equal becomes -1.
	 */
	@Override
	public int compareTo(PositionAttributeChangeHistory o) {
		if (equals(o)) {
			return 0;
		} else {
			CompareToBuilder ctb = new CompareToBuilder()
				.append(getAttributeChangeHistoryPK(), o.getAttributeChangeHistoryPK()); 
			return ctb.toComparison() > 0 ? 1 : -1;
		}
	}
	
	/**
	 * Two rows are equal exactly when their keys are equal. The author, flags and values are
	 * ignored.
	 */
	protected boolean requiredEquals(PositionAttributeChangeHistory o) {
		return new EqualsBuilder()
			.append(getAttributeChangeHistoryPK(), o.getAttributeChangeHistoryPK())
			.isEquals();
	}
	
	@EmbeddedId
	public PositionAttributeChangeHistoryPK getAttributeChangeHistoryPK() {
		return attributeChangeHistoryPK;
	}

	public void setAttributeChangeHistoryPK(
			PositionAttributeChangeHistoryPK attributeChangeHistoryPK) {
		this.attributeChangeHistoryPK = attributeChangeHistoryPK;
	}

	@Column(name="CHANGED_BY")
	public String getChangeBy() {
		return changeBy;
	}

	public void setChangeBy(String changeBy) {
		this.changeBy = changeBy;
	}
	
	/**
	 * The yes_no Hibernate type maps the boolean to a 'Y' or 'N' character column.
	 */
	@Column(name = "CAPACITY_OVERRIDE_REASON_CHANGED")
	@Type(type = "yes_no")
	public boolean isCapacityOverrideReasonChanged() {
		return capacityOverrideReasonChanged;
	}

	public void setCapacityOverrideReasonChanged(
			boolean capacityOverrideReasonChanged) {
		this.capacityOverrideReasonChanged = capacityOverrideReasonChanged;
	}

	@Column(name = "PREV_CAPACITY_OVERRIDE_REASON")
	public String getPreviousCapacityOverrideReason() {
		return previousCapacityOverrideReason;
	}

	public void setPreviousCapacityOverrideReason(
			String previousCapacityOverrideReason) {
		this.previousCapacityOverrideReason = previousCapacityOverrideReason;
	}

	@Column(name = "NEXT_CAPACITY_OVERRIDE_REASON")
	public String getNextCapacityOverrideReason() {
		return nextCapacityOverrideReason;
	}

	public void setNextCapacityOverrideReason(String nextCapacityOverrideReason) {
		this.nextCapacityOverrideReason = nextCapacityOverrideReason;
	}

	/**
	 * Also stored through yes_no as 'Y' or 'N'.
	 */
	@Column(name = "PATIENT_ALLOWED_CAPACITY_CHANGED")
	@Type(type = "yes_no")
	public boolean isPatientAllowedCapacityChanged() {
		return patientAllowedCapacityChanged;
	}

	public void setPatientAllowedCapacityChanged(
			boolean patientAllowedCapacityChanged) {
		this.patientAllowedCapacityChanged = patientAllowedCapacityChanged;
	}

	/**
	 * Uses Long rather than long so that a null column value loads as null instead of failing.
	 */
	@Column(name = "PREV_PATIENT_ALLOWED_CAPACITY")
	public Long getPreviousPatientAllowedCapacity() {
		return previousPatientAllowedCapacity;
	}

	public void setPreviousPatientAllowedCapacity(
			Long previousPatientAllowedCapacity) {
		this.previousPatientAllowedCapacity = previousPatientAllowedCapacity;
	}

	@Column(name = "NEXT_PATIENT_ALLOWED_CAPACITY")
	public Long getNextPatientAllowedCapacity() {
		return nextPatientAllowedCapacity;
	}

	public void setNextPatientAllowedCapacity(Long nextPatientAllowedCapacity) {
		this.nextPatientAllowedCapacity = nextPatientAllowedCapacity;
	}
}
