/*
 * Maps one TEAM_MEMBERSHIP_DETAIL_HISTORY row, which records the FTEE in effect for a staff
 * assignment from a given date. Events live in the assignment's sorted timeline, ordered by
 * effective date, then FTEE, then assignment id. The assignment reads the event in effect at a
 * date from that timeline. JSON output shows the effective date, the FTEE and the assignment's
 * staff, wrapped in a map under the key "staff"; the assignment and the IEN are not serialized.
 */
package gov.va.med.pcmm.model.staffAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.timeline.TimelineEvent;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.util.EqualsUtil;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "TEAM_MEMBERSHIP_DETAIL_HISTORY", schema = "PCMM")
@AttributeOverrides({
    @AttributeOverride(name = "id", column = @Column(name = "TEAM_MEMBERSHIP_DETAIL_HISTORY_ID"))
})
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class StaffAssignmentTimelineEvent extends AbstractPCMMPersistentWithVersion<StaffAssignmentTimelineEvent> implements Comparable<StaffAssignmentTimelineEvent>, TimelineEvent {
	
	private static final long serialVersionUID = 5934130561705214003L;
	
    //constructors
    public StaffAssignmentTimelineEvent() {
    }

    // Only sets fields: the event is not added to the assignment's timeline, so the caller must
    // add it there for the cascade to save it.
    public StaffAssignmentTimelineEvent(StaffAssignment assignment, ZonedDateTime effectiveDate, BigDecimal ftee) {
    	this.assignment = assignment;
    	this.effectiveDate = effectiveDate;
        this.ftee = ftee;
    }
    
    //transients
    @Transient
    @JsonProperty
    public Map<String, Object> getStaff() {
    	// Reads through the lazily loaded assignment, which must be non-null, and wraps its staff
    	// under the key "staff" in a new map on each call.
    	Map<String, Object> result = new HashMap<String, Object>();
    	result.put("staff", this.assignment.getStaff());
    	return result;
    }
  
    //class methods
    protected boolean requiredEquals(StaffAssignmentTimelineEvent oo) {
    	// Unlike the assignment's identity, the FTEE takes part here, so two events for one
    	// assignment and date with different FTEE values are not equal; the EqualsUtil result is
    	// folded in as a plain boolean.
    	return new EqualsBuilder().
    			append(nullSafeGetId(getAssignment()), nullSafeGetId(oo.getAssignment())).
    			append(getEffectiveDate(), oo.getEffectiveDate()).
    			appendSuper(EqualsUtil.equals(getFtee(), oo.getFtee())).
    			isEquals();
    }
    
    protected int requiredHashCode() {
    	// Uses the same three values as requiredEquals so that equal events hash alike.
    	int result = new HashCodeBuilder().
                append(nullSafeGetId(getAssignment())).
                append(getEffectiveDate()).
                append(getFtee()).
                toHashCode();
    	return result;
    }
    
    // Equal events give 0, and others are narrowed to 1 or -1, so the sorted timeline never merges
    // distinct events. CompareToBuilder puts null before non-null and compares BigDecimal with
    // compareTo. For example, on the same date an event with null FTEE sorts before one with 0.5,
    // and 0.5 ties with 0.50.
    public int compareTo(StaffAssignmentTimelineEvent e) {
    	if (this.equals(e)) {
    		return 0;
    	} else {
    		int result = new CompareToBuilder().
					append(this.getEffectiveDate(), e.getEffectiveDate()).
					append(this.getFtee(), e.getFtee()).
					append(nullSafeGetId(getAssignment()), nullSafeGetId(e.getAssignment())).
					toComparison();
			return (result > 0) ? 1 : -1;
    	}
    }
    
    //property methods
    private StaffAssignment assignment;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="TEAM_MEMBERSHIP_ID")
	@NotNull
    public StaffAssignment getAssignment() {
        return assignment;
    }
    public void setAssignment(StaffAssignment assignment) {
        this.assignment = assignment;
    }
    
    private ZonedDateTime effectiveDate;
    @Override
    @Column(name = "EFFECTIVE_DATE")
    @Type(type = "persistentDateTime")
    @JsonSerialize(using=ZonedDateTimeSerializer.class)
    @JsonProperty
	@NotNull
    public ZonedDateTime getEffectiveDate() {
        return effectiveDate;
    }
    public void setEffectiveDate(ZonedDateTime effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
    
    private BigDecimal ftee;
    // Has no @NotNull, so an event may carry a null FTEE.
    @Column(name = "FTEE_ASSIGNMENT") 
    @JsonProperty
    public BigDecimal getFtee() {
        return ftee;
    }
    public void setFtee(BigDecimal ftee) {
        this.ftee = ftee;
    }
    
    private String ien;
    // Read-only for JPA: the value is loaded but never inserted or updated, so setIen affects only
    // the object in memory.
    @Column(name="FTEEHistoryIEN", length=30, insertable=false, updatable = false)
    public String getIen() {
        return ien;
    }
    public void setIen(String ien) {
        this.ien = ien;
    }
}
