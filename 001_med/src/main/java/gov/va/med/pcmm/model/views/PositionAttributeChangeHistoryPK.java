/*
 * Embeddable composite key for position attribute history rows, made of a team position id and the
 * timestamp of the change. Equality and hashing use both parts. Ordering puts the change date
 * first and the position id second.
 */
package gov.va.med.pcmm.model.views;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.persistence.AbstractDerivedPersistent;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

@SuppressWarnings("serial")
@Embeddable
public class PositionAttributeChangeHistoryPK extends AbstractDerivedPersistent<PositionAttributeChangeHistoryPK> 
	implements Comparable<PositionAttributeChangeHistoryPK> {

	private static final long serialVersionUID = -2009116500025001312L;

	private Long positionId;
	private ZonedDateTime dateChanged;
	
	protected boolean requiredEquals(PositionAttributeChangeHistoryPK oo) {
		return new EqualsBuilder()
		.append(getPositionId(), oo.getPositionId())
		.append(getDateChanged(), oo.getDateChanged()).isEquals();
	}

	protected int requiredHashCode() {
		return new HashCodeBuilder()
				.append(getPositionId())
				.append(getDateChanged()).toHashCode();
	}

	/**
	 * Returns 0 only for equal keys. Otherwise it compares the date and then the id, and narrows
	 * the result to 1 or -1. For example, with the same date and ids 5 and 9, the builder returns
	 * a negative value, so the result is -1.
	 */
	public int compareTo(PositionAttributeChangeHistoryPK o) {
		if (equals(o)) {
			return 0;
		} else {
			return new CompareToBuilder()
				.append(getDateChanged(), o.getDateChanged())
				.append(getPositionId(), o.getPositionId()).toComparison() > 0 ? 1 : -1;
		}
	}

	/**
	 * The column is declared non-null. The key also reads TEAM_POSITION_ID, the same column name
	 * the interval entities use to join to positions.
	 */
	@Column(name="TEAM_POSITION_ID", nullable=false)
	public Long getPositionId() {
		return positionId;
	}

	public void setPositionId(Long positionId) {
		this.positionId = positionId;
	}

	/**
	 * Stored through the persistentDateTime type and serialized with ZonedDateTimeSerializer.
	 */
	@Column(name="DATE_CHANGED")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@Type(type="persistentDateTime")
	public ZonedDateTime getDateChanged() {
		return dateChanged;
	}

	public void setDateChanged(ZonedDateTime dateChanged) {
		this.dateChanged = dateChanged;
	}
}
