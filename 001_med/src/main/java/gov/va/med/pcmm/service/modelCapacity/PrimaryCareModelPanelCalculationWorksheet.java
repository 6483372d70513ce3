package gov.va.med.pcmm.service.modelCapacity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.pcmm.model.panelSizeAdjustment.PanelSizeAdjustmentHistoryEntry;

import java.util.SortedSet;

/**
 * This class is used to track all elements of the primary care model capacity calculation of an institution:
 * the adjusted model panel size is the base model panel size plus the primary care intensity, support staff
 * and rooms adjustments, each worked out in its own worksheet. The history of the institution's adjusted
 * model panel sizes comes along for display; it is read from the database, not stored with the worksheet.
 *
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class PrimaryCareModelPanelCalculationWorksheet extends ModelPanelCalculationWorksheet {

	private static final long serialVersionUID = 8838403470623166237L;

	private PrimaryCareIntensityModelPanelAdjustmentWorksheet primaryCareIntensityWorksheet;
	private PrimaryCareSupportStaffModelPanelAdjustmentWorksheet supportStaffWorksheet;
	private PrimaryCareRoomsModelPanelAdjustmentWorksheet roomsWorksheet;

	private transient SortedSet<PanelSizeAdjustmentHistoryEntry> sizeAdjustmentHistory;

	public PrimaryCareModelPanelCalculationWorksheet() {

		super();
	}

	@JsonProperty
	public PrimaryCareIntensityModelPanelAdjustmentWorksheet getPrimaryCareIntensityWorksheet() {

		return primaryCareIntensityWorksheet;
	}

	public void setPrimaryCareIntensityWorksheet(PrimaryCareIntensityModelPanelAdjustmentWorksheet primaryCareIntensityWorksheet) {

		this.primaryCareIntensityWorksheet = primaryCareIntensityWorksheet;
	}

	@JsonProperty
	public PrimaryCareSupportStaffModelPanelAdjustmentWorksheet getSupportStaffWorksheet() {

		return supportStaffWorksheet;
	}

	public void setSupportStaffWorksheet(PrimaryCareSupportStaffModelPanelAdjustmentWorksheet supportStaffWorksheet) {

		this.supportStaffWorksheet = supportStaffWorksheet;
	}

	@JsonProperty
	public PrimaryCareRoomsModelPanelAdjustmentWorksheet getRoomsWorksheet() {

		return roomsWorksheet;
	}

	public void setRoomsWorksheet(PrimaryCareRoomsModelPanelAdjustmentWorksheet roomsWorksheet) {

		this.roomsWorksheet = roomsWorksheet;
	}

	@JsonProperty
	public SortedSet<PanelSizeAdjustmentHistoryEntry> getSizeAdjustmentHistory() {

		return sizeAdjustmentHistory;
	}

	public void setSizeAdjustmentHistory(SortedSet<PanelSizeAdjustmentHistoryEntry> sizeAdjustmentHistory) {

		this.sizeAdjustmentHistory = sizeAdjustmentHistory;
	}
}
