/*
 * Maps each row of a PCMM change-history table or view to one change made to a team's attributes
 * at one moment. Each tracked attribute comes as a trio: a flag saying whether it changed, plus
 * its previous and next values. The attributes covered are team name, closed indicator, adjusted
 * override capacity, care type, focus and modeled capacity. Identity rests only on the embedded
 * key of team id and change date, so equality, hashing and ordering ignore every other column.
 * Mapping annotations sit on the getters, so the persistence provider reads and writes through
 * these accessors; renaming one changes the mapping.
 */
package gov.va.med.pcmm.model.views;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.persistence.AbstractDerivedPersistent;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

/**
 * Ordering delegates to the key's compareTo, so sorted collections of these rows run by change
 * date, then by team id.
 */
@Entity
@Table(name="PCMM_TEAM_ATTRIBUTES_CHANGE_HISTORY_VIEW",schema="PCMM")
public class TeamAttributeChangeHistory extends AbstractDerivedPersistent<TeamAttributeChangeHistory> implements Comparable<TeamAttributeChangeHistory> {
	private static final long serialVersionUID = -2748209230898196979L;
	
	/**
	 * Sole input to equality, hashing and ordering; if two rows both leave it null, requiredEquals
	 * treats them as equal.
	 */
	private TeamAttributeChangeHistoryPK attributeChangeHistoryPK;

	private String changeBy;
	
	/**
	 * Every changed flag is paired with the previous and next fields that follow it.
	 */
	private boolean teamNameChanged;
	private String previousTeamName;
	private String nextTeamName;
	
	private boolean teamClosedIndChanged;
	/**
	 * Primitive booleans, unlike the Long capacities below, cannot hold null, so an absent value
	 * reads as false.
	 */
	private boolean previousTeamClosed;
	private boolean nextTeamClosed;
	
	private boolean adjustedOverrideCapacityChanged;
	/**
	 * Long rather than long, so a missing previous or next capacity can arrive as null.
	 */
	private Long previousAdjustedOverrideCapacity;
	private Long nextAdjustedOverrideCapacity;
	
	private boolean careTypeChanged;
	private CareType previousCareType;
	private CareType nextCareType;
	
	private boolean focusChanged;
	private Focus previousFocus;
	private Focus nextFocus;
	
	private boolean modeledCapacityChanged;
	private Long previousModeledCapacity;
	private Long nextModeledCapacity;
	
	/**
	 * Compares only the embedded key: two history rows with the same team and change date are
	 * equal even when their recorded values differ.
	 */
	@Override
	protected boolean requiredEquals(TeamAttributeChangeHistory o) {
        return new EqualsBuilder()
            .append(this.getAttributeChangeHistoryPK(), o.getAttributeChangeHistoryPK())
            .isEquals();
	}

	@Override
	protected int requiredHashCode() {
        // Hashes the same single key used by requiredEquals, so rows that are equal there also
        // hash alike.
        return new HashCodeBuilder()  
     		.append(this.getAttributeChangeHistoryPK())
     		.toHashCode();
	}
	
    @Override
    public int compareTo(TeamAttributeChangeHistory o)
    {
        // Equal rows short-circuit to 0; no other path returns 0.
        if (this.equals(o)) {
            return 0;
        }
        // Folds the key comparison to 1 or -1. For example, a key with an earlier change date
        // compares negative and gives -1. A null key on this side counts as less than a non-null
        // key, and a zero result between unequal rows also gives -1.
        return (new CompareToBuilder()
        .append(this.getAttributeChangeHistoryPK(),o.getAttributeChangeHistoryPK()).toComparison() > 0 ? 1: -1);
    }

	@EmbeddedId
	public TeamAttributeChangeHistoryPK getAttributeChangeHistoryPK() {
		return attributeChangeHistoryPK;
	}

	public void setAttributeChangeHistoryPK(
			TeamAttributeChangeHistoryPK attributeChangeHistoryPK) {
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
	 * The yes_no type stores the boolean as a 'Y' or 'N' character column; the same mapping
	 * applies to every flag and closed indicator below.
	 */
	@Column(name="TEAM_NAME_CHANGED")
	@Type(type="yes_no")
	public boolean isTeamNameChanged() {
		return teamNameChanged;
	}

	public void setTeamNameChanged(boolean teamNameChanged) {
		this.teamNameChanged = teamNameChanged;
	}

	@Column(name="PREV_TEAM_NAME")
	public String getPreviousTeamName() {
		return previousTeamName;
	}

	public void setPreviousTeamName(String previousTeamName) {
		this.previousTeamName = previousTeamName;
	}

	@Column(name="NEXT_TEAM_NAME")
	public String getNextTeamName() {
		return nextTeamName;
	}

	public void setNextTeamName(String nextTeamName) {
		this.nextTeamName = nextTeamName;
	}

	@Column(name="TEAM_CLOSED_IND_CHANGED")
	@Type(type="yes_no")
	public boolean isTeamClosedIndChanged() {
		return teamClosedIndChanged;
	}

	public void setTeamClosedIndChanged(boolean teamClosedIndChanged) {
		this.teamClosedIndChanged = teamClosedIndChanged;
	}

	@Column(name="PREV_TEAM_CLOSED_IND")
	@Type(type="yes_no")
	public boolean isPreviousTeamClosed() {
		return previousTeamClosed;
	}

	public void setPreviousTeamClosed(boolean previousTeamClosed) {
		this.previousTeamClosed = previousTeamClosed;
	}

	@Column(name="NEXT_TEAM_CLOSED_IND")
	@Type(type="yes_no")
	public boolean isNextTeamClosed() {
		return nextTeamClosed;
	}

	public void setNextTeamClosed(boolean nextTeamClosed) {
		this.nextTeamClosed = nextTeamClosed;
	}

	@Column(name="ADJUSTED_OVERRIDE_CAPACITY_CHANGED")
	@Type(type="yes_no")
	public boolean isAdjustedOverrideCapacityChanged() {
		return adjustedOverrideCapacityChanged;
	}

	public void setAdjustedOverrideCapacityChanged(
			boolean adjustedOverrideCapacityChanged) {
		this.adjustedOverrideCapacityChanged = adjustedOverrideCapacityChanged;
	}

	@Column(name="PREV_ADJUSTED_OVERRIDE_CAPACITY")
	public Long getPreviousAdjustedOverrideCapacity() {
		return previousAdjustedOverrideCapacity;
	}

	public void setPreviousAdjustedOverrideCapacity(
			Long previousAdjustedOverrideCapacity) {
		this.previousAdjustedOverrideCapacity = previousAdjustedOverrideCapacity;
	}

	@Column(name="NEXT_ADJUSTED_OVERRIDE_CAPACITY")
	public Long getNextAdjustedOverrideCapacity() {
		return nextAdjustedOverrideCapacity;
	}

	public void setNextAdjustedOverrideCapacity(Long nextAdjustedOverrideCapacity) {
		this.nextAdjustedOverrideCapacity = nextAdjustedOverrideCapacity;
	}

	@Column(name="PCM_STD_TEAM_CARE_TYPE_ID_CHANGED")
	@Type(type="yes_no")
	public boolean isCareTypeChanged() {
		return careTypeChanged;
	}

	public void setCareTypeChanged(boolean careTypeChanged) {
		this.careTypeChanged = careTypeChanged;
	}

	/**
	 * Care type and focus are lazy many-to-one links resolved through id columns. Reading them
	 * after the session has closed can fail on an unloaded reference.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PREV_PCM_STD_TEAM_CARE_TYPE_ID")
	public CareType getPreviousCareType() {
		return previousCareType;
	}

	public void setPreviousCareType(CareType previousCareType) {
		this.previousCareType = previousCareType;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="NEXT_PCM_STD_TEAM_CARE_TYPE_ID")
	public CareType getNextCareType() {
		return nextCareType;
	}

	public void setNextCareType(CareType nextCareType) {
		this.nextCareType = nextCareType;
	}

	@Column(name="PCM_STD_TEAM_FOCUS_ID_CHANGED")
	@Type(type="yes_no")
	public boolean isFocusChanged() {
		return focusChanged;
	}

	public void setFocusChanged(boolean focusChanged) {
		this.focusChanged = focusChanged;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PREV_PCM_STD_TEAM_FOCUS_ID")
	public Focus getPreviousFocus() {
		return previousFocus;
	}

	public void setPreviousFocus(Focus previousFocus) {
		this.previousFocus = previousFocus;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="NEXT_PCM_STD_TEAM_FOCUS_ID")
	public Focus getNextFocus() {
		return nextFocus;
	}

	public void setNextFocus(Focus nextFocus) {
		this.nextFocus = nextFocus;
	}

	/**
	 * Modeled capacity follows the same flag, previous and next pattern as adjusted override
	 * capacity.
	 */
	@Column(name="MODELED_CAPACITY_CHANGED")
	@Type(type="yes_no")
	public boolean isModeledCapacityChanged() {
		return modeledCapacityChanged;
	}

	public void setModeledCapacityChanged(boolean modeledCapacityChanged) {
		this.modeledCapacityChanged = modeledCapacityChanged;
	}

	@Column(name="PREV_MODELED_CAPACITY")
	public Long getPreviousModeledCapacity() {
		return previousModeledCapacity;
	}

	public void setPreviousModeledCapacity(Long previousModeledCapacity) {
		this.previousModeledCapacity = previousModeledCapacity;
	}
	
	@Column(name="NEXT_MODELED_CAPACITY")
	public Long getNextModeledCapacity() {
		return nextModeledCapacity;
	}

	public void setNextModeledCapacity(Long nextModeledCapacity) {
		this.nextModeledCapacity = nextModeledCapacity;
	}

}
