/*
 * Embeddable composite key pairing a team id with the moment its attributes changed. Equality and
 * hashing use both parts. Ordering puts change date first and team id second, so keys sort
 * chronologically and ties break by team.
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

@Embeddable
public class TeamAttributeChangeHistoryPK extends AbstractDerivedPersistent<TeamAttributeChangeHistoryPK> implements Comparable<TeamAttributeChangeHistoryPK> {
	private static final long serialVersionUID = 6037255004694651082L;
	
	private Long teamId;
	private ZonedDateTime dateChanged;

	@Override
	protected boolean requiredEquals(TeamAttributeChangeHistoryPK oo) {
        // ZonedDateTime equality also compares the zone, so the same instant recorded in two zones
        // gives unequal keys.
        return new EqualsBuilder()
            .append(this.getTeamId(), oo.getTeamId())
            .append(this.getDateChanged(), oo.getDateChanged())
            .isEquals();
	}

	@Override
	protected int requiredHashCode() {
        return new HashCodeBuilder()  
     		.append(this.getTeamId())
     		.append(this.getDateChanged())
     		.toHashCode();
	}
	
    @Override
    public int compareTo(TeamAttributeChangeHistoryPK o)
    {
        if (this.equals(o)) {
            return 0;
        }
        // Unequal keys never yield 0. For example, with the same date, team 5 against team 9
        // compares negative and gives -1.
        return (new CompareToBuilder()
        .append(this.getDateChanged(),o.getDateChanged())
        .append(this.getTeamId(), o.getTeamId()).toComparison() > 0 ? 1: -1);
    }

	@Column(name="TEAM_ID",nullable=false)
	public Long getTeamId() {
		return teamId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	/**
	 * Serialized to JSON by ZonedDateTimeSerializer, while the persistentDateTime type converts
	 * the column value.
	 */
	@Column(name="DATE_CHANGED")
	@Type(type="persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
    public ZonedDateTime getDateChanged() {
		return dateChanged;
	}

	public void setDateChanged(ZonedDateTime dateChanged) {
		this.dateChanged = dateChanged;
	}

}
