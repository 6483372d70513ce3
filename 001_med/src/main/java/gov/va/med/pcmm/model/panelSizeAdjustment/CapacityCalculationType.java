/*
 * Enumerates three capacity calculation kinds: MODELED, STATION_LEVEL and DIRECT_ENTRY.
 */
package gov.va.med.pcmm.model.panelSizeAdjustment;

public enum CapacityCalculationType {
	MODELED, STATION_LEVEL, DIRECT_ENTRY;
}
