/*
 * Calls a database table function that returns the attribute change history of one team, maps each
 * returned row by column position onto a history entity, and returns the entities in their natural
 * sort order. Each attribute group pairs a changed flag with its previous and next values. The
 * mapping reads them by fixed index, so the select list and the index reads must stay in the same
 * order.
 */
package gov.va.med.pcmm.persistence.impl.views;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.views.TeamAttributeChangeHistory;
import gov.va.med.pcmm.model.views.TeamAttributeChangeHistoryPK;
import gov.va.med.pcmm.persistence.dao.views.TeamAttributeChangeHistoryDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class TeamAttributeChangeHistoryDAOImpl extends AbstractDerivedPersistentDAOImpl implements TeamAttributeChangeHistoryDAO {

	/**
	 * Passes null through and otherwise truncates any fraction, so 12.7 becomes 12.
	 */
	private Long bigDecimal2Long(BigDecimal val) {
		if(val == null) {
			return null;
		}
		return val.longValue();
	}
	

	
	@Override
	public SortedSet<TeamAttributeChangeHistory> findForCriteria(Long teamId,
			QueryCustomization... customization) {
		
		String qry = "select TEAM_ID, DATE_CHANGED, CHANGED_BY, TEAM_NAME_CHANGED, " +
						"PREV_TEAM_NAME, NEXT_TEAM_NAME, " +
						"TEAM_CLOSED_IND_CHANGED, PREV_TEAM_CLOSED_IND, NEXT_TEAM_CLOSED_IND, "+ 
						"ADJUSTED_OVERRIDE_CAPACITY_CHANGED,\t" +
						"PREV_ADJUSTED_OVERRIDE_CAPACITY, NEXT_ADJUSTED_OVERRIDE_CAPACITY, "+
						
						"PCM_STD_TEAM_CARE_TYPE_ID_CHANGED,  PREV_PCM_STD_TEAM_CARE_TYPE_ID, PREV_CARE_TYPE, NEXT_PCM_STD_TEAM_CARE_TYPE_ID, NEXT_CARE_TYPE," +
					
						"PCM_STD_TEAM_FOCUS_ID_CHANGED, PREV_PCM_STD_TEAM_FOCUS_ID, PREV_TEAM_FOCUS, NEXT_PCM_STD_TEAM_FOCUS_ID, NEXT_TEAM_FOCUS," +
						"MODELED_CAPACITY_CHANGED, PREV_MODELED_CAPACITY, NEXT_MODELED_CAPACITY " +
					"from PCMM.PCMM_TEAM_ATTRIBUTES_CHANGE_HISTORY (:teamId) ";
		// basically this is a callable statement
		Query q = em.createNativeQuery(qry);
		q.setParameter("teamId", teamId);
		@SuppressWarnings("unchecked")
		List<Object[]> queryResults = q.getResultList();
		// The list is sized to the row count and later copied into a TreeSet, so rows that compare
		// as equal under the entity's ordering are kept once.
		List<TeamAttributeChangeHistory> results = new ArrayList<>(queryResults.size());
		for(Object[] arr : queryResults) {
			//build the pk
			TeamAttributeChangeHistoryPK hpk = new TeamAttributeChangeHistoryPK();
			// Team id and change date are read without null checks and must be present; numeric
			// columns are expected as BigDecimal and the date as java.util.Date.
			hpk.setTeamId(((BigDecimal)arr[0]).longValue());
			// The date is placed in the JVM default time zone, so the same row yields different
			// zoned values on servers with different zone settings.
			hpk.setDateChanged(ZonedDateTime.ofInstant(((Date)arr[1]).toInstant(), ZoneId.of(TimeZone.getDefault().getID())));
			
			TeamAttributeChangeHistory h = new TeamAttributeChangeHistory();
			h.setAttributeChangeHistoryPK(hpk);
			h.setChangeBy((String)arr[2]);
			
			// A flag column counts as true only when it is exactly Y; null or any other value
			// gives false.
			h.setTeamNameChanged("Y".equals(((String)arr[3])));
			h.setPreviousTeamName((String)arr[4]);
			h.setNextTeamName((String)arr[5]);
			
			h.setTeamClosedIndChanged("Y".equals(((String)arr[6])));
			h.setPreviousTeamClosed("Y".equals(((String)arr[7])));
			h.setNextTeamClosed("Y".equals(((String)arr[8])));
			
			h.setAdjustedOverrideCapacityChanged("Y".equals(((String)arr[9])));
			h.setPreviousAdjustedOverrideCapacity(bigDecimal2Long((BigDecimal)arr[10]));
			h.setNextAdjustedOverrideCapacity(bigDecimal2Long((BigDecimal)arr[11]));
			
			h.setCareTypeChanged("Y".equals(((String)arr[12])));
			// The id columns at indexes 13, 15, 18 and 20 are selected but not read, so the
			// previous and next care type and focus objects carry only a name.
			CareType pct = new CareType();
	
			pct.setName((String)arr[14]);
			h.setPreviousCareType(pct);
	
			CareType nct = new CareType();
			nct.setName((String)arr[16]);
			h.setNextCareType(nct);
			
			h.setFocusChanged("Y".equals(((String)arr[17])));
			Focus pf = new Focus();
			pf.setName((String)arr[19]);
			h.setPreviousFocus(pf);
			
			Focus nf = new Focus();
			nf.setName((String)arr[21]);
			h.setNextFocus(nf);
				
			h.setModeledCapacityChanged("Y".equals(((String)arr[22])));
			h.setPreviousModeledCapacity(bigDecimal2Long((BigDecimal)arr[23]));
			h.setNextModeledCapacity(bigDecimal2Long((BigDecimal)arr[24]));

			results.add(h);
		}

		// sort and return results 
        return new TreeSet<TeamAttributeChangeHistory>(results);

	}

}
