/*
 * Carries the results of the support-staff-per-primary-care adjustment for JSON and Java
 * serialization. It holds per-team TeamSupportStaffPCFTEEWorksheet entries, the summed support
 * staff and provider FTE, their ratio, the whole-number panel adjustment and the
 * SupportStaffPerPCModelCapacityVariable applied. Every value is supplied through setters, and the
 * class derives nothing itself.
 */
package gov.va.med.pcmm.service.modelCapacity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.SupportStaffPerPCModelCapacityVariable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class PrimaryCareSupportStaffModelPanelAdjustmentWorksheet implements Serializable {

	private static final long serialVersionUID = 3010191809457165508L;
	
	/**
	 * Held by reference: the setter keeps the caller's list and the getter hands the same list
	 * back.
	 */
	private List<TeamSupportStaffPCFTEEWorksheet> teamSupportStaffWorksheets;

	private BigDecimal totalSupportStaffFtee;
	
	private BigDecimal totalPrimaryCareProviderFtee;
	private BigDecimal totalSupportStaffPCFteeRatio;

	/**
	 * Primitive long, so an unset adjustment serializes as 0, whereas the BigDecimal totals
	 * serialize as null until set.
	 */
	private long modelPanelAdjustment;
	
	private SupportStaffPerPCModelCapacityVariable adjustmentApplied;

	public PrimaryCareSupportStaffModelPanelAdjustmentWorksheet() {
		
		super();
	}
	
	@JsonProperty
	public List<TeamSupportStaffPCFTEEWorksheet> getTeamSupportStaffWorksheets() {
		
		return teamSupportStaffWorksheets;
	}

	public void setTeamSupportStaffWorksheet(List<TeamSupportStaffPCFTEEWorksheet> teamSupportStaffWorksheets) {
		
		this.teamSupportStaffWorksheets = teamSupportStaffWorksheets;
	}

	@JsonProperty
	public BigDecimal getTotalSupportStaffFtee() {
		
		return totalSupportStaffFtee;
	}

	public void setTotalSupportStaffFtee(BigDecimal totalSupportStaffFtee) {
		
		this.totalSupportStaffFtee = totalSupportStaffFtee;
	}

	@JsonProperty
	public BigDecimal getTotalPrimaryCareProviderFtee() {
		
		return totalPrimaryCareProviderFtee;
	}

	public void setTotalPrimaryCareProviderFtee(BigDecimal totalPrimaryCareProviderFtee) {
		
		this.totalPrimaryCareProviderFtee = totalPrimaryCareProviderFtee;
	}

	@JsonProperty
	public long getModelPanelAdjustment() {

		return modelPanelAdjustment;
	}

	public void setModelPanelAdjustment(long modelPanelAdjustment) {
		
		this.modelPanelAdjustment = modelPanelAdjustment;
	}

	@JsonProperty
	public BigDecimal getTotalSupportStaffPCFteeRatio() {
		
		return totalSupportStaffPCFteeRatio;
	}

	public void setTotalSupportStaffPCFteeRatio(BigDecimal totalSupportStaffPCFteeRatio) {
		
		this.totalSupportStaffPCFteeRatio = totalSupportStaffPCFteeRatio;
	}

	@JsonProperty
	public SupportStaffPerPCModelCapacityVariable getAdjustmentApplied() {
		
		return adjustmentApplied;
	}

	public void setAdjustmentApplied(SupportStaffPerPCModelCapacityVariable adjustmentApplied) {
		
		this.adjustmentApplied = adjustmentApplied;
	}
}
