/*
 * Maps one row of PCMM.PANEL_SIZE_ADJUSTMENT_HISTORY: an entry with a start and end date tied to
 * one PanelSizeAdjustment. It records an adjusted model panel size together with the support
 * staff, room and intensity figures and the adjustment stored beside each. The equality and hash
 * hooks use the parent adjustment's id plus the start date, so one adjustment can hold several
 * entries as long as their start dates differ. compareTo orders entries by start date, then by
 * parent id. Only getters marked @JsonProperty are serialized, and both dates go through
 * ZonedDateTimeSerializer.
 */
package gov.va.med.pcmm.model.panelSizeAdjustment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.ZonedDateTime;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "PANEL_SIZE_ADJUSTMENT_HISTORY", schema = "PCMM")
@AttributeOverrides({
    @AttributeOverride(name = "id", column = @Column(name = "PANEL_SIZE_ADJUSTMENT_HISTORY_ID"))
})
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class PanelSizeAdjustmentHistoryEntry extends AbstractPCMMPersistentWithVersion<PanelSizeAdjustmentHistoryEntry> implements
		Comparable<PanelSizeAdjustmentHistoryEntry>, Serializable {
	private static final long serialVersionUID = -6598408730260016287L;

	private PanelSizeAdjustment panelSizeAdjustment;
	
	private Long adjustedModelPanelSize;
	
	// Each total, ratio and adjustment below is stored exactly as set. Nothing in this class
	// derives one from another, so any relation between them is up to the code that sets them.
	private BigDecimal totalSupportStaffFtee;
	
	private BigDecimal totalPrimaryCareProviderFtee;
	
	private BigDecimal totalSupportStaffPCFteeRatio;
	
	private Long supportStaffModelPanelAdjustment;
	
	private BigDecimal totalRoomsAssignedFTE;
	
	private BigDecimal totalRoomsPerPCFTEE;
	
	private Long roomsModelPanelAdjustment;
	
	private BigDecimal pcIntensityScore;
	
	private Long pcIntensityModelPanelAdjustment;
	
	// The start date is part of identity, so changing it changes what requiredEquals and
	// requiredHashCode return.
	private ZonedDateTime startDate;
	
	// The end date takes no part in equality, hashing or ordering, and this class places no
	// constraint on it.
	private ZonedDateTime endDate;

	public PanelSizeAdjustmentHistoryEntry() {
	}

	// Orders by start date first, so an entry that starts earlier sorts before one that starts
	// later, whatever their parents. Only equal start dates fall through to the parent id. A null
	// start date sorts first. ZonedDateTime compares by instant, then local date-time, then zone,
	// so the same instant in two zones does not tie here.
	public int compareTo(PanelSizeAdjustmentHistoryEntry o) {
		if (equals(o)) {
			return 0;
		} else {
			// objects are ordered by start date, then panel size adjustment
			return new CompareToBuilder()
				.append(getStartDate(), o.getStartDate())
				.append(nullSafeGetId(getPanelSizeAdjustment()), nullSafeGetId(o.getPanelSizeAdjustment()))
				.toComparison() > 0 ? 1 : -1;
		}
	}

	// Compares start dates with ZonedDateTime's own equals, which also checks offset and zone. So
	// the same instant recorded in two zones gives two distinct entries.
	protected boolean requiredEquals(PanelSizeAdjustmentHistoryEntry oo) {
		return new EqualsBuilder()
			.append(nullSafeGetId(getPanelSizeAdjustment()), nullSafeGetId(oo.getPanelSizeAdjustment()))
			.append(getStartDate(), oo.getStartDate())
			.isEquals();
	}

	// Hashes the parent id and the start date, the same pair that requiredEquals checks.
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(nullSafeGetId(getPanelSizeAdjustment())).append(getStartDate()).toHashCode();
	}

	// The parent is lazily loaded, while requiredEquals and compareTo use only the id that
	// nullSafeGetId returns for it.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_PANEL_SIZE_ADJUSTMENT_ID")
	@JsonProperty
	public PanelSizeAdjustment getPanelSizeAdjustment() {
		return panelSizeAdjustment;
	}

	public void setPanelSizeAdjustment(PanelSizeAdjustment panelSizeAdjustment) {
		this.panelSizeAdjustment = panelSizeAdjustment;
	}

	@Column(name = "ADJUSTED_MODEL_PANEL_SIZE")
	@JsonProperty
	public Long getAdjustedModelPanelSize() {
		return adjustedModelPanelSize;
	}

	public void setAdjustedModelPanelSize(Long adjustedModelPanelSize) {
		this.adjustedModelPanelSize = adjustedModelPanelSize;
	}

	@Column(name = "SUPPORT_STAFF_TOTAL_FTE")
	@JsonProperty
	public BigDecimal getTotalSupportStaffFtee() {
		return totalSupportStaffFtee;
	}

	public void setTotalSupportStaffFtee(BigDecimal totalSupportStaffFtee) {
		this.totalSupportStaffFtee = totalSupportStaffFtee;
	}

	@Column(name = "PCP_TOTAL_FTE")
	@JsonProperty
	public BigDecimal getTotalPrimaryCareProviderFtee() {
		return totalPrimaryCareProviderFtee;
	}

	public void setTotalPrimaryCareProviderFtee(BigDecimal totalPrimaryCareProviderFtee) {
		this.totalPrimaryCareProviderFtee = totalPrimaryCareProviderFtee;
	}

	@Column(name = "SUPPORT_STAFF_PER_PC_FTE")
	@JsonProperty
	public BigDecimal getTotalSupportStaffPCFteeRatio() {
		return totalSupportStaffPCFteeRatio;
	}

	public void setTotalSupportStaffPCFteeRatio(BigDecimal totalSupportStaffPCFteeRatio) {
		this.totalSupportStaffPCFteeRatio = totalSupportStaffPCFteeRatio;
	}

	@Column(name = "SUPPORT_STAFF_PER_PC_ADJUSTMENT")
	@JsonProperty
	public Long getSupportStaffModelPanelAdjustment() {
		return supportStaffModelPanelAdjustment;
	}

	public void setSupportStaffModelPanelAdjustment(Long supportStaffModelPanelAdjustment) {
		this.supportStaffModelPanelAdjustment = supportStaffModelPanelAdjustment;
	}

	@Column(name = "ROOMS_TOTAL_FTE")
	@JsonProperty
	public BigDecimal getTotalRoomsAssignedFTE() {
		return totalRoomsAssignedFTE;
	}

	public void setTotalRoomsAssignedFTE(BigDecimal totalRoomsAssignedFTE) {
		this.totalRoomsAssignedFTE = totalRoomsAssignedFTE;
	}

	@Column(name = "ROOMS_PER_PC_FTE")
	@JsonProperty
	public BigDecimal getTotalRoomsPerPCFTEE() {
		return totalRoomsPerPCFTEE;
	}

	public void setTotalRoomsPerPCFTEE(BigDecimal totalRoomsPerPCFTEE) {
		this.totalRoomsPerPCFTEE = totalRoomsPerPCFTEE;
	}

	@Column(name = "ROOMS_ADJUSTMENT")
	@JsonProperty
	public Long getRoomsModelPanelAdjustment() {
		return roomsModelPanelAdjustment;
	}

	public void setRoomsModelPanelAdjustment(Long roomsModelPanelAdjustment) {
		this.roomsModelPanelAdjustment = roomsModelPanelAdjustment;
	}

	@Column(name = "PC_INTENSITY")
	@JsonProperty
	public BigDecimal getPcIntensityScore() {
		return pcIntensityScore;
	}

	public void setPcIntensityScore(BigDecimal pcIntensityScore) {
		this.pcIntensityScore = pcIntensityScore;
	}

	@Column(name = "PC_INTENSITY_ADJUSTMENT")
	@JsonProperty
	public Long getPcIntensityModelPanelAdjustment() {
		return pcIntensityModelPanelAdjustment;
	}

	public void setPcIntensityModelPanelAdjustment(Long pcIntensityModelPanelAdjustment) {
		this.pcIntensityModelPanelAdjustment = pcIntensityModelPanelAdjustment;
	}

	@Column(name = "START_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getStartDate() {
		return startDate;
	}

	public void setStartDate(ZonedDateTime startDate) {
		this.startDate = startDate;
	}

	@Column(name = "END_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getEndDate() {
		return endDate;
	}

	public void setEndDate(ZonedDateTime endDate) {
		this.endDate = endDate;
	}
}
