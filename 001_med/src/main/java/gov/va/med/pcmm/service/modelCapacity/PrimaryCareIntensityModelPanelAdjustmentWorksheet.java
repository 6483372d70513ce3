package gov.va.med.pcmm.service.modelCapacity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.lookup.PrimaryCareIntensityAdjustmentModelCapacityVariable;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * This worksheet is used to track the final capacity impact of the primary care intensity score: the score
 * (of the institution), the model capacity variable whose range holds it and the resulting adjustment, i.e.
 * base model panel size x the variable's adjustment percent / 100, rounded to a whole number.
 * 
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class PrimaryCareIntensityModelPanelAdjustmentWorksheet implements Serializable {

	private static final long serialVersionUID = -1790544312806416223L;

	private BigDecimal pcIntensityScore;

	private long modelPanelAdjustment;
	private PrimaryCareIntensityAdjustmentModelCapacityVariable adjustmentApplied;

	public PrimaryCareIntensityModelPanelAdjustmentWorksheet() {

		super();
	}

	@JsonProperty
	public BigDecimal getPcIntensityScore() {

		return pcIntensityScore;
	}

	public void setPcIntensityScore(BigDecimal pcIntensityScore) {

		this.pcIntensityScore = pcIntensityScore;
	}

	@JsonProperty
	public long getModelPanelAdjustment() {

		return modelPanelAdjustment;
	}

	public void setModelPanelAdjustment(long modelPanelAdjustment) {

		this.modelPanelAdjustment = modelPanelAdjustment;
	}

	@JsonProperty
	public PrimaryCareIntensityAdjustmentModelCapacityVariable getAdjustmentApplied() {

		return adjustmentApplied;
	}

	public void setAdjustmentApplied(PrimaryCareIntensityAdjustmentModelCapacityVariable adjustmentApplied) {

		this.adjustmentApplied = adjustmentApplied;
	}
}
