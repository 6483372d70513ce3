/*
 * Maps one row of PCMM.PCM_STD_PANEL_SIZE_ADJUSTMENT, which holds a base and an adjusted model
 * panel size for a pair of institution and care type. Each size must be present and at least 1 to
 * pass validation. The equality and hash hooks use that pair of ids, and compareTo orders by care
 * type, then institution id. A worksheet is kept inside a separately mapped BinaryObject that
 * cascades with this row. The transient getPanelSizeWorksheet and setPanelSizeWorksheet read and
 * write it through that wrapper and keep a transient copy of the wrapper's id.
 */
package gov.va.med.pcmm.model.panelSizeAdjustment;

import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.BinaryObject;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;
import gov.va.med.pcmm.service.modelCapacity.ModelPanelCalculationWorksheet;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
@Table(name = "PCM_STD_PANEL_SIZE_ADJUSTMENT", schema = "PCMM")
@AttributeOverrides({
    @AttributeOverride(name = "id", column = @Column(name = "PCM_STD_PANEL_SIZE_ADJUSTMENT_ID"))
})
public class PanelSizeAdjustment extends AbstractPCMMPersistent<PanelSizeAdjustment> implements
		Comparable<PanelSizeAdjustment>, Serializable {
	private static final long serialVersionUID = -5441571228558690549L;

	@NotNull
	private Institution institution;
	
	@NotNull(message = "Please select a care type.")
	private CareType careType;

	@NotNull(message = "Please provide a value for the Modeled Capacity.")
	@Min(value = 1, message = "Please provide a number greater than 0.")
	private Long baseModelPanelSize;

	@NotNull(message = "Please provide a value for the Modeled Capacity.")
	@Min(value = 1, message = "Please provide a number greater than 0.")
	private Long adjustedModelPanelSize;
	
	// worksheet data is kept in a separate binary object
	private BinaryObject panelSizeWorksheetObj;
	// Not mapped to a column. It is set to null when the wrapper is cleared or newly created, and
	// to the wrapper's current id when existing data is replaced.
	private Long panelSizeWorksheetObjId;
	
	protected boolean requiredEquals(PanelSizeAdjustment oo) {
		return new EqualsBuilder()
			.append(nullSafeGetId(getCareType()), nullSafeGetId(oo.getCareType()))
			.append(nullSafeGetId(getInstitution()), nullSafeGetId(oo.getInstitution()))
			.isEquals();
	}

	protected int requiredHashCode() {
		return new HashCodeBuilder()
			.append(nullSafeGetId(getCareType()))
			.append(nullSafeGetId(getInstitution()))
			.toHashCode();
	}

	// Unlike requiredEquals, which uses both ids, this compares the care type as an object, so it
	// must be Comparable and a null sorts first. The institution is compared by id.
	public int compareTo(PanelSizeAdjustment o) {
		if (equals(o)) {
			return 0;
		} else {
			// objects are ordered by care type, then institution
			return new CompareToBuilder()
				.append(getCareType(), o.getCareType())
				.append(nullSafeGetId(getInstitution()), nullSafeGetId(o.getInstitution()))
				.toComparison() > 0 ? 1 : -1;
		}
	}

	@Column(name = "BASE_MODEL_PANEL_SIZE")
	@JsonProperty
	public Long getBaseModelPanelSize() {
		return baseModelPanelSize;
	}

	public void setBaseModelPanelSize(Long baseModelPanelSize) {
		this.baseModelPanelSize = baseModelPanelSize;
	}

	@Column(name = "ADJUSTED_MODEL_PANEL_SIZE")
	@JsonProperty
	public Long getAdjustedModelPanelSize() {
		return adjustedModelPanelSize;
	}

	public void setAdjustedModelPanelSize(Long adjustedModelPanelSize) {
		this.adjustedModelPanelSize = adjustedModelPanelSize;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_TEAM_CARE_TYPE_ID") 
	public CareType getCareType() {
		return careType;
	}

	public void setCareType(CareType careType) {
		this.careType = careType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "VA_FACILITY_ID")
	public Institution getInstitution() {
		return institution;
	}

	public void setInstitution(Institution institution) {
		this.institution = institution;
	}
	
	// Unwraps the stored BinaryObject and casts its data. It returns null when there is no
	// wrapper, and also when reading or casting throws, for example if the stored data is of
	// another class. A caller therefore cannot tell a missing worksheet from an unreadable one.
	@Transient
	public ModelPanelCalculationWorksheet getPanelSizeWorksheet() {
		try {
			BinaryObject o = getPanelSizeWorksheetObj();
			return o == null ? null : (ModelPanelCalculationWorksheet) o.getData();
		} catch (Exception e) {
			//failure to extract object results in nulls
			return null;
		}
	}
	
	// Handles three cases. A null worksheet clears both the wrapper reference and the cached id. A
	// first worksheet creates a new wrapper, whose id stays null until it is saved. A later
	// worksheet reuses the existing wrapper and overwrites its data, so the same binary row is
	// updated, and it copies the wrapper's id.
	public void setPanelSizeWorksheet(ModelPanelCalculationWorksheet modelPanelCalculationWorksheet) {
		
		if (modelPanelCalculationWorksheet == null) {
			//if passed null, clear any existing
			setPanelSizeWorksheetObj(null);
			setPanelSizeWorksheetObjId(null);
		} else {
			//otherwise set it as the data of the wrapped object
			BinaryObject o = getPanelSizeWorksheetObj();
			if (o == null) {
				setPanelSizeWorksheetObj(new BinaryObject(modelPanelCalculationWorksheet));
				setPanelSizeWorksheetObjId(null);
			} else {
				//replace the existing data
				o.setData(modelPanelCalculationWorksheet);
				
				//it might not even have hit the DB yet, so the id might be null
				setPanelSizeWorksheetObjId(o.getId());
			}
		}
	}

	// With cascade ALL, persisting, merging or removing this adjustment does the same to the
	// wrapper. So a new wrapper created by setPanelSizeWorksheet is saved together with this row.
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	@JoinColumn(name = "PANEL_SIZE_WORKSHEET_BINARY_ID")
	public BinaryObject getPanelSizeWorksheetObj() {
		return panelSizeWorksheetObj;
	}

	public void setPanelSizeWorksheetObj(BinaryObject panelSizeWorksheetObj) {
		this.panelSizeWorksheetObj = panelSizeWorksheetObj;
	}
	
	@Transient
	public Long getPanelSizeWorksheetObjId() {
		return panelSizeWorksheetObjId;
	}

	public void setPanelSizeWorksheetObjId(Long panelSizeWorksheetObjId) {
		this.panelSizeWorksheetObjId = panelSizeWorksheetObjId;
	}
}
