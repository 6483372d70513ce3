/*
 * Stores one change to a team focus as a history row. The inherited fields carry the values as of
 * the change, and this class contributes only the mandatory reference to the focus it belongs to.
 */
package gov.va.med.pcmm.model.lookup.history;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import gov.va.med.pcmm.model.lookup.Focus;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A change made to a {@link Focus}.
 */
@Entity
@Table(name="PCM_STD_TEAM_FOCUS_HISTORY", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_TEAM_FOCUS_HISTORY_ID")),
})
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class FocusHistory extends PCMMLookupHistory<FocusHistory> {

	private static final long serialVersionUID = -1408264457903826530L;

	private Focus focus;

	// The focus may be fetched lazily, only when accessed; the join column is non-null, so a row
	// cannot be saved without its focus.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_TEAM_FOCUS_ID", nullable=false)
	public Focus getFocus() {
		return focus;
	}

	public void setFocus(Focus focus) {
		this.focus = focus;
	}
}
