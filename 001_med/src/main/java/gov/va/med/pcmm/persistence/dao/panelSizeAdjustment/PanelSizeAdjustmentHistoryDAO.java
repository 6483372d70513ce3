/*
 * Data-access contract for panel size adjustment history: one method steps back from an entry to
 * the one before it, the other returns an adjustment's events as a navigable set.
 */
package gov.va.med.pcmm.persistence.dao.panelSizeAdjustment;

import gov.va.med.pcmm.model.panelSizeAdjustment.PanelSizeAdjustmentHistoryEntry;
import gov.va.med.pcmm.persistence.dao.GenericSortedDAO;

import java.util.NavigableSet;

public interface PanelSizeAdjustmentHistoryDAO extends GenericSortedDAO<PanelSizeAdjustmentHistoryEntry> {

    public PanelSizeAdjustmentHistoryEntry getPreviousPanelSizeAdjustmentHistoryEntry(Long historyEntryId);

    public NavigableSet<PanelSizeAdjustmentHistoryEntry> findAllSortedEvents(Long panelSizeAdjustmentId);

}
