/*
 * Holds the results of the rooms-per-primary-care adjustment for JSON output and Java
 * serialization. Callers fill in a list of per-team TeamRoomsPCFTEEWorksheet entries, the summed
 * room and provider FTE, the ratio, the whole-number panel adjustment and the
 * RoomsPerPCModelCapacityVariable applied. Nothing here computes or checks these values.
 * Auto-detection is switched off, so only getters marked @JsonProperty reach the JSON, and a new
 * field needs that annotation on its getter to appear.
 */
package gov.va.med.pcmm.service.modelCapacity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.RoomsPerPCModelCapacityVariable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * This worksheet is used to track the apportionment and final capacity impact of the Rooms/PC model capacity variable.
 * 
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class PrimaryCareRoomsModelPanelAdjustmentWorksheet implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 3010191809457165508L;
	
	/**
	 * Stored and returned as the same reference, so a caller that edits the list after setting it
	 * changes what this worksheet serializes.
	 */
	private List<TeamRoomsPCFTEEWorksheet> teamRoomsPCFTEEWorksheets; //Used to hold room-type FTE:PC FTE relationships for a team.
	
	private BigDecimal totalExamRoomsAssignedFTE;
	private BigDecimal totalRoomsAssignedFTE;
	private BigDecimal totalPrimaryCareProviderFtee;
	private BigDecimal totalRoomsPerPCFTEE;

	/**
	 * Primitive long, so it reads 0 rather than null until set, and the JSON always carries a
	 * number for it.
	 */
	private long modelPanelAdjustment;
	private RoomsPerPCModelCapacityVariable adjustmentApplied;

	public PrimaryCareRoomsModelPanelAdjustmentWorksheet() {
		
		super();
	}
	
	@JsonProperty
	public List<TeamRoomsPCFTEEWorksheet> getTeamRoomsPCFTEEWorksheets() {
		
		return teamRoomsPCFTEEWorksheets;
	}

	public void setTeamRoomsPCFTEEWorksheets(List<TeamRoomsPCFTEEWorksheet> teamRoomsPCFTEEWorksheets) {
		
		this.teamRoomsPCFTEEWorksheets = teamRoomsPCFTEEWorksheets;
	}

	@JsonProperty
	public BigDecimal getTotalRoomsAssignedFTE() {
		
		return totalRoomsAssignedFTE;
	} 

	public void setTotalRoomsAssignedFTE(BigDecimal totalRoomsAssignedFTE) {
		
		this.totalRoomsAssignedFTE = totalRoomsAssignedFTE;
	}

	@JsonProperty
	public BigDecimal getTotalPrimaryCareProviderFtee() {
		
		return totalPrimaryCareProviderFtee;
	}

	public void setTotalPrimaryCareProviderFtee(BigDecimal totalPrimaryCareProviderFtee) {
		
		this.totalPrimaryCareProviderFtee = totalPrimaryCareProviderFtee;
	}

	@JsonProperty
	public BigDecimal getTotalRoomsPerPCFTEE() {
		
		return totalRoomsPerPCFTEE;
	}

	public void setTotalRoomsPerPCFTEE(BigDecimal totalRoomsPerPCFTEE) {
		
		this.totalRoomsPerPCFTEE = totalRoomsPerPCFTEE;
	}
	
	@JsonProperty
	public long getModelPanelAdjustment() {
		
		return modelPanelAdjustment;
	}

	public void setModelPanelAdjustment(long modelPanelAdjustment) {
		
		this.modelPanelAdjustment = modelPanelAdjustment;
	}

	@JsonProperty
	public BigDecimal getTotalExamRoomsAssignedFTE() {
		
		return totalExamRoomsAssignedFTE;
	}

	public void setTotalExamRoomsAssignedFTE(BigDecimal totalExamRoomsAssignedFTE) {
		
		this.totalExamRoomsAssignedFTE = totalExamRoomsAssignedFTE;
	}

	@JsonProperty
	public RoomsPerPCModelCapacityVariable getAdjustmentApplied() {
		
		return adjustmentApplied;
	}

	public void setAdjustmentApplied(RoomsPerPCModelCapacityVariable adjustmentApplied) {
		
		this.adjustmentApplied = adjustmentApplied;
	}
}
