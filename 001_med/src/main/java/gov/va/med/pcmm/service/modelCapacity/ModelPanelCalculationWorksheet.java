package gov.va.med.pcmm.service.modelCapacity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * This class is used to track the result of a model capacity (model panel size) calculation: the base model
 * panel size the calculation starts from, the adjusted model panel size it arrives at and the adjusted size
 * in effect before it. Subclasses add the inputs and adjustments of a particular calculation.
 *
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class ModelPanelCalculationWorksheet implements Serializable {

	private static final long serialVersionUID = -6517862310987262845L;

	private Long baseModelSize;
	/**
	 * The adjusted size before this calculation, kept beside adjustedModelSize so both the old and
	 * new values reach the caller.
	 */
	private Long originalAdjustedModelSize;
	private Long adjustedModelSize;

	public ModelPanelCalculationWorksheet() {

		super();
	}

	@JsonProperty
	public Long getBaseModelSize() {

		return baseModelSize;
	}

	public void setBaseModelSize(Long baseModelSize) {

		this.baseModelSize = baseModelSize;
	}

	@JsonProperty
	public Long getOriginalAdjustedModelSize() {

		return originalAdjustedModelSize;
	}

	public void setOriginalAdjustedModelSize(Long originalAdjustedModelSize) {

		this.originalAdjustedModelSize = originalAdjustedModelSize;
	}

	@JsonProperty
	public Long getAdjustedModelSize() {

		return adjustedModelSize;
	}

	public void setAdjustedModelSize(Long adjustedModelSize) {

		this.adjustedModelSize = adjustedModelSize;
	}
}
