package gov.va.med.pcmm.model.lookup;

import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A range of a team measure (from the begin value, inclusive, to the end value, exclusive, or without end)
 * and the percentage by which the modeled panel size of a primary care team whose measure falls in it is
 * adjusted. Subclasses name the columns of the begin and end values.
 */
@MappedSuperclass
public abstract class AbstractModelCapacityVariable extends AbstractPCMMPersistent<AbstractModelCapacityVariable>
	implements Comparable<AbstractModelCapacityVariable> {

	private static final long serialVersionUID = 1720227541826406311L;

	private BigDecimal beginValue;
	private BigDecimal endValue;
	private BigDecimal paneSizeAdjustmentPercent;

	@Override
	protected boolean requiredEquals(AbstractModelCapacityVariable o) {
		return new EqualsBuilder()
			.append(getBeginValue(), o.getBeginValue())
			.append(getEndValue(), o.getEndValue())
			.isEquals();
	}

	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getBeginValue()).append(getEndValue()).toHashCode();
	}

	@Override
	public int compareTo(AbstractModelCapacityVariable o) {
		if (equals(o)) {
			return 0;
		}
		return new CompareToBuilder()
			.append(getBeginValue(), o.getBeginValue())
			.append(getEndValue(), o.getEndValue())
			.toComparison() > 0 ? 1 : -1;
	}

	@Column(name = "BEGIN_VALUE", precision = 10, scale = 4)
	@JsonProperty
	public BigDecimal getBeginValue() {
		return beginValue;
	}

	public void setBeginValue(BigDecimal beginValue) {
		this.beginValue = beginValue;
	}

	@Column(name = "END_VALUE", precision = 10, scale = 4)
	@JsonProperty
	public BigDecimal getEndValue() {
		return endValue;
	}

	public void setEndValue(BigDecimal endValue) {
		this.endValue = endValue;
	}

	/**
	 * @return the adjustment, in percent points (5 for 5%, negative to reduce the panel size)
	 */
	@Column(name = "PANEL_SIZE_ADJUSTMENT_PERCENT", precision = 10, scale = 4)
	@JsonProperty
	public BigDecimal getPaneSizeAdjustmentPercent() {
		return paneSizeAdjustmentPercent;
	}

	public void setPaneSizeAdjustmentPercent(BigDecimal paneSizeAdjustmentPercent) {
		this.paneSizeAdjustmentPercent = paneSizeAdjustmentPercent;
	}
}
