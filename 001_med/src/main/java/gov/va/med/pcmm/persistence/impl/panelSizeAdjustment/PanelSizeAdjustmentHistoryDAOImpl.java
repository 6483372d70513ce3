/*
 * Reads the history entries recorded for one panel size adjustment.
 * getPreviousPanelSizeAdjustmentHistoryEntry returns the entry whose endDate is null, and
 * findAllSortedEvents returns all entries in the reverse of their natural ordering. Both pass the
 * id through ESAPIValidator before binding it, so the id must be non-null or toString throws.
 */
package gov.va.med.pcmm.persistence.impl.panelSizeAdjustment;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.panelSizeAdjustment.PanelSizeAdjustmentHistoryEntry;
import gov.va.med.pcmm.persistence.dao.panelSizeAdjustment.PanelSizeAdjustmentHistoryDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

import javax.persistence.NoResultException;

import org.springframework.stereotype.Repository;

@Repository
public class PanelSizeAdjustmentHistoryDAOImpl extends
		GenericHibernateSortedDAOImpl<PanelSizeAdjustmentHistoryEntry> implements
		PanelSizeAdjustmentHistoryDAO {
	
	@Override
	public PanelSizeAdjustmentHistoryEntry getPreviousPanelSizeAdjustmentHistoryEntry(Long panelSizeAdjustmentId) {
		// getSingleResult throws NoResultException when no open entry exists, and that case is
		// turned into null. A second open entry would instead raise NonUniqueResultException,
		// which is not caught here.
		try {
			return (PanelSizeAdjustmentHistoryEntry)query("from " + PanelSizeAdjustmentHistoryEntry.class.getName() + 
				" where endDate is null and panelSizeAdjustment.id = :psaid")
				.setParameter("psaid", Long.valueOf(ESAPIValidator.validateLongInput(panelSizeAdjustmentId.toString(), ESAPIValidationType.ACCESS_CONTROL_DB)))
				.getSingleResult();
		} catch (NoResultException e) {
			return null;
		}

	}
	
	@Override
	public NavigableSet<PanelSizeAdjustmentHistoryEntry> findAllSortedEvents(Long panelSizeAdjustmentId) {
		
		List<PanelSizeAdjustmentHistoryEntry> unSortedEvents = 
			query("from " + PanelSizeAdjustmentHistoryEntry.class.getName() + " where panelSizeAdjustment.id = :psaid")
			.setParameter("psaid", Long.valueOf(ESAPIValidator.validateLongInput(panelSizeAdjustmentId.toString(), ESAPIValidationType.ACCESS_CONTROL_DB)))
			.getResultList();

		// The TreeSet orders entries by their compareTo, so entries that compare equal collapse
		// into one. An empty query result gives an empty set, and the set returned is a descending
		// view backed by this TreeSet.
		NavigableSet<PanelSizeAdjustmentHistoryEntry> sortedEvents = new TreeSet<PanelSizeAdjustmentHistoryEntry>();
		if (unSortedEvents.size()>0) {
			sortedEvents.addAll(unSortedEvents);
		}
		return sortedEvents.descendingSet();
	}


}
