/*
 * Maps one TEAM_POSITION_HISTORY row as a dated status event for a position, holding the position
 * and the reason for the status change. Two events are equal when their inherited effective date
 * and their position id match, and the hash code uses the same two values. The position id is also
 * added as an extra sort key through the comparison hook it overrides. Jackson auto-detection is
 * turned off, so only members marked @JsonProperty are serialized; here that is only the status
 * change reason.
 */
package gov.va.med.pcmm.model.position;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason;
import gov.va.med.pcmm.model.timeline.AbstractTimelineEvent;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
@Table(name = "TEAM_POSITION_HISTORY", schema = "PCMM")
@AttributeOverrides({
    @AttributeOverride(name = "id", column = @Column(name = "TEAM_POSITION_HISTORY_ID"))
})
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class PositionStatusTimelineEvent extends AbstractTimelineEvent<PositionStatusTimelineEvent> {
    
	private static final long serialVersionUID = 5934130561705214003L;
    
    //constructors
    public PositionStatusTimelineEvent() {
    }
    
    //class methods
    protected boolean requiredEquals(PositionStatusTimelineEvent o) {
    	// Neither the reason nor the IEN takes part in equality, so two events for one position on
    	// one date are equal even when their reasons differ.
    	return new EqualsBuilder().
    			append(getEffectiveDate(), o.getEffectiveDate()).
    			append(nullSafeGetId(getPosition()), nullSafeGetId(o.getPosition())).
    			isEquals();
    }
    
    protected int requiredHashCode() {
        // Built from exactly the values requiredEquals compares, so equal events hash alike; keep
        // both methods in step when the identity changes.
        return new HashCodeBuilder().
        		append(getEffectiveDate()).
        		append(nullSafeGetId(getPosition())).
        		toHashCode();
    }
    
    @Override
    protected void appendExtraCompareToFields(CompareToBuilder cb, PositionStatusTimelineEvent o) {
    	// Adds the position id as a further sort key to the builder it is given, so events of
    	// different positions can be told apart in the ordering.
    	cb.append(nullSafeGetId(getPosition()), nullSafeGetId(o.getPosition()));
    }
    
    //property methods
    private Position position;
    // Loaded lazily and left out of JSON, because it has no @JsonProperty and auto-detection is
    // off.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TEAM_POSITION_ID")
    @NotNull
    public Position getPosition() {
        return position;
    }
    public void setPosition(Position position) {
        this.position = position;
    }
    
    private PositionStatusChangeReason statusChangeReason;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PCM_STD_TEAM_POSITION_STATUS_REASON_ID")
    @JsonProperty
    @NotNull
    public PositionStatusChangeReason getStatusChangeReason() {
    	return statusChangeReason;
    }
    public void setStatusChangeReason(PositionStatusChangeReason statusChangeReason) {
    	this.statusChangeReason = statusChangeReason;
    }
    
    private String ien;
    // Mapped with insertable and updatable false, so JPA reads this column but never writes it;
    // setIen changes only the value held in memory.
    @Column(name = "IEN", length = 30, insertable = false, updatable = false)
    public String getIen() {
        return ien;
    }
    public void setIen(String ien) {
        this.ien = ien;
    }
}
