package gov.va.med.pcmm.model.lookup.history;

import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.persistence.AbstractBasePCMMLookup;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * One change of an editable reference data item: its values as of the change, effective from the change's
 * effective date, with the justification given and, when it was inactivated, the reason. Entries sort by
 * effective date, the last one being the latest change.
 * 
 * @param <T> the class itself
 */
@MappedSuperclass
public abstract class PCMMLookupHistory<T extends PCMMLookupHistory<T>> extends AbstractBasePCMMLookup<T>
	implements Comparable<T> {

	private static final long serialVersionUID = 1043165233547346418L;

	private String changeJustification;
	private String inactivateReason;

	@Override
	protected boolean requiredEquals(T o) {
		return new EqualsBuilder()
			.append(getName(), o.getName())
			.append(getEffectiveDate(), o.getEffectiveDate())
			.isEquals();
	}

	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getName()).append(getEffectiveDate()).toHashCode();
	}

	@Override
	public int compareTo(T o) {
		if (equals(o)) {
			return 0;
		}
		return new CompareToBuilder()
			.append(getEffectiveDate(), o.getEffectiveDate())
			.append(getId(), o.getId())
			.toComparison() > 0 ? 1 : -1;
	}

	@Column(name = "CHANGE_JUSTIFICATION")
	@JsonProperty
	public String getChangeJustification() {
		return changeJustification;
	}

	public void setChangeJustification(String changeJustification) {
		this.changeJustification = changeJustification;
	}

	@Column(name = "INACTIVATE_REASON")
	@JsonProperty
	public String getInactivateReason() {
		return inactivateReason;
	}

	public void setInactivateReason(String inactivateReason) {
		this.inactivateReason = inactivateReason;
	}
}
