/*
 * Merges incoming entity state into on-file entities by handing the field copying to a
 * CopyService, and, for sets, by pairing elements through a MatchRuleService. The single-entity
 * merges copy incoming onto onFile and return that same onFile object, so the caller's instance is
 * changed in place. mergeMaps sorts keys into removed, added and shared groups, while mergeSets
 * pairs each incoming element with its first matching on-file element. afterPropertiesSet requires
 * both services, so the component must be fully configured before any merge runs.
 */
package gov.va.med.ciss.service.common.impl;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.security.DutyStation;
import gov.va.med.ciss.service.common.MergeService;
import gov.va.med.fw.conversion.CopyService;
import gov.va.med.fw.conversion.CopyServiceException;
import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.rule.MatchRuleService;
import gov.va.med.fw.security.Role;
import gov.va.med.fw.service.AbstractComponent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.Validate;

/**
 * Merge Service implementation
 */
public class MergeServiceImpl extends AbstractComponent implements MergeService {

	private static final long serialVersionUID = 5352060928847324634L;

	private CopyService copyService = null;
	
	private MatchRuleService matchRuleService = null;
	
	public DutyStation mergeDutyStation(DutyStation incoming, DutyStation onFile) {
		copyService.copy(incoming, onFile);
				
		return onFile;
	}

	@Override
	public Role mergeRole(Role incoming, Role onFile) {
		copyService.copy(incoming, onFile);
		return onFile;
	}

	@Override
	public CISSUser mergeUser(CISSUser incoming, CISSUser onFile) {
		copyService.copy(incoming, onFile);
		return onFile;
	}

	/**
	 * @return the copyService
	 */
	public CopyService getCopyService() {
		return copyService;
	}

	/**
	 * @param copyService the copyService to set
	 */
	public void setCopyService(CopyService copyService) {
		this.copyService = copyService;
	}
	
	/**
	 * @return the matchRuleService
	 */
	public MatchRuleService getMatchRuleService() {
		return matchRuleService;
	}

	/**
	 * @param matchRuleService the matchRuleService to set
	 */
	public void setMatchRuleService(MatchRuleService matchRuleService) {
		this.matchRuleService = matchRuleService;
	}

	/**
	 * Returns a map with the keys of both inputs, where a null value marks a key to delete; for
	 * example, onFile {A,B} and incoming {B,C} yield A→null, B→the on-file B updated from
	 * incoming, and C→a fresh copy of incoming C.
	 */
	protected Map<Object, Object> mergeMaps(Map<Object, AbstractEntity> incoming, Map<Object, AbstractEntity> onFile) throws CopyServiceException {
		Map<Object,Object> mergedMap = new HashMap<>();
		
		Validate.notNull(incoming, "A incoming map must not be null");
		Validate.notNull(onFile, "A onFile map must not be null");
		
		// Items that no longer exist in the incoming set must go. We mark them as null to indicate so.
		Set<Object> deletedKeys = new HashSet<Object>(onFile.keySet());
		deletedKeys.removeAll(incoming.keySet());
		
		// Items that are only in the incoming map must be added
		Set<Object> newKeys = new HashSet<Object>(incoming.keySet());
		newKeys.removeAll(onFile.keySet());
			
		
		// existing keys in the incoming map will be merged and replaced
		Set<Object> updatedKeys = new HashSet<Object>(incoming.keySet());
		// Incoming keys minus new keys leaves exactly the keys present in both maps.
		updatedKeys.removeAll(newKeys);
		
		for (Iterator<Object> i = deletedKeys.iterator(); i.hasNext();) {
			Object key = i.next();
			mergedMap.put(key, null);
		}
		
		for (Iterator<Object> i = newKeys.iterator(); i.hasNext();) {
			Object key = i.next();
			try {
				// Needs an accessible no-argument constructor on the incoming value's class; any
				// failure here or in the copy is rethrown as CopyServiceException naming that
				// class.
				AbstractEntity newInstance = incoming.get(key).getClass().newInstance();
				getCopyService().copy(incoming.get(key), newInstance);
				mergedMap.put(key, newInstance);
			} catch (Exception e) {
				throw new CopyServiceException("Unable to create new Instance for " + incoming.get(key).getClass().getName());
			} 
		}
		
		for (Iterator<Object> i = updatedKeys.iterator(); i.hasNext();) {
			Object key = i.next();
			getCopyService().copy(incoming.get(key), onFile.get(key));
			// The on-file entity itself goes into the result, so it carries the incoming values
			// after the copy.
			mergedMap.put(key, onFile.get(key));
		}
		
		return mergedMap;
	}

	/**
	 * Each incoming element is copied onto the first on-file element the match rule accepts, and
	 * unmatched incoming elements become fresh copies. On-file elements that no incoming element
	 * matches are left out of the returned set, and the scan makes up to incoming size times
	 * on-file size match calls.
	 */
	@SuppressWarnings("unchecked")
	public Set<AbstractEntity> mergeSets(Set<AbstractEntity> incoming, Set<AbstractEntity> onFile) {
		Set<AbstractEntity> mergedSet = new HashSet<>();
		
		Validate.notNull(incoming, "A incoming set must not be null");
		Validate.notNull(onFile, "A onFile set must not be null");
		
		for (Iterator<AbstractEntity> i = incoming.iterator(); i.hasNext();) {
			boolean matchFound = false;
			AbstractEntity incomingObj = i.next();
		
			for (Iterator<AbstractEntity> i2 = onFile.iterator(); i2.hasNext();) {
				AbstractEntity onFileObj = i2.next();
				if (getMatchRuleService().match(incomingObj, onFileObj)) {
					getCopyService().copy(incomingObj, onFileObj);
					mergedSet.add(onFileObj);
					matchFound = true;
					// Stopping at the first match means one incoming element updates at most one
					// on-file element.
					break;
				}
			}
			
			if (!matchFound) {
				try {
					AbstractEntity onFileObj = incomingObj.getClass().newInstance();
					getCopyService().copy(incomingObj, onFileObj);
					mergedSet.add(onFileObj);
				} catch (Exception e) {
					throw new CopyServiceException("Unable to create new insatnce for " + incomingObj.getClass().getName());
				} 
			}
		}
		
		return mergedSet;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// Both services are checked at startup because the merge methods call them without null
		// checks.
		Validate.notNull(copyService, "CopyService required for MergeService");
		Validate.notNull(matchRuleService, "MatchRuleService required for MergeService");
	}

}
