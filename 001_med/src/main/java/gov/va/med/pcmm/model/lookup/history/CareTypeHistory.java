/*
 * Records one change to a care type as a history row. The shared history fields and their ordering
 * come from the generic superclass, and this class adds only the required link back to the care
 * type that changed.
 */
package gov.va.med.pcmm.model.lookup.history;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import gov.va.med.pcmm.model.lookup.CareType;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A change made to a {@link CareType}.
 */
@Entity
@Table(name="PCM_STD_TEAM_CARE_TYPE_HISTORY", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_TEAM_CARE_TYPE_HISTORY_ID")),
})
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class CareTypeHistory extends PCMMLookupHistory<CareTypeHistory> {

	private static final long serialVersionUID = 6637921034425173052L;

	private CareType careType;

	// Lazy fetch lets the care type stay unloaded until it is first accessed; the non-null join
	// column means every history row must name one.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_TEAM_CARE_TYPE_ID", nullable=false)
	public CareType getCareType() {
		return careType;
	}

	public void setCareType(CareType careType) {
		this.careType = careType;
	}
}
