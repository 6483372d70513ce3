/*
 * Adds three form fields to the panel size adjustment model and constrains them with bean
 * validation; unknown JSON properties are ignored when binding.
 */
package gov.va.med.pcmm.web.team;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import gov.va.med.pcmm.model.panelSizeAdjustment.PanelSizeAdjustment;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PanelSizeAdjustmentCommand extends PanelSizeAdjustment{
    
    /**
     * Fixed serialization id, so the serialized form of this subclass keeps the same identity
     * across recompiles.
     */
    private static final long serialVersionUID = -5441571228558690549L;

    /**
     * A missing care type code fails validation with this message.
     */
    @NotNull(message = "Please select a care type.")
    private String teamCareTypeCode;

    @NotNull(message = "Please provide a value for the Modeled Capacity.")
    @Min(value=1, message="Please provide a number greater than 0.")
    private Long teamBaseModelPanelSize;

    @NotNull(message = "Please provide a value for the Modeled Capacity.")
    @Min(value=1, message="Please provide a number greater than 0.")
    private Long teamAdjustedModelPanelSize;

    
	public String getTeamCareTypeCode() {
		return teamCareTypeCode;
	}
	public void setTeamCareTypeCode(String teamCareTypeCode) {
		this.teamCareTypeCode = teamCareTypeCode;
	}
	public Long getTeamBaseModelPanelSize() {
		return teamBaseModelPanelSize;
	}
	public void setTeamBaseModelPanelSize(Long teamBaseModelPanelSize) {
		this.teamBaseModelPanelSize = teamBaseModelPanelSize;
	}
	public Long getTeamAdjustedModelPanelSize() {
		return teamAdjustedModelPanelSize;
	}
	public void setTeamAdjustedModelPanelSize(Long teamAdjustedModelPanelSize) {
		this.teamAdjustedModelPanelSize = teamAdjustedModelPanelSize;
	}



}
