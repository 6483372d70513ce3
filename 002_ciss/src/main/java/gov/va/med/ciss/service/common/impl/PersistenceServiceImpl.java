/*
 * Thin persistence facade that passes key lookups and saves to an injected DAOOperations, which
 * afterPropertiesSet requires before use.
 */
package gov.va.med.ciss.service.common.impl;

import gov.va.med.ciss.service.common.PersistenceService;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.service.AbstractComponent;

import org.apache.commons.lang3.Validate;

/**
 * CISS Persistence service implementation
 */
public class PersistenceServiceImpl extends AbstractComponent implements PersistenceService {

	private DAOOperations dao;
	
	public PersistenceServiceImpl() {
		
	}

	@Override
	public <T> T retrieve(EntityKey<T> key) {
		return dao.getByKey(key);
	}
	

	@Override
	public <T> T saveObject(T obj) {
		// Returns whatever mergeAndFlush hands back, so callers should keep using that result
		// rather than the object they passed in.
		T savedObj = dao.mergeAndFlush(obj);
		return savedObj;
	}

	/**
	 * @return the dao
	 */
	public DAOOperations getDao() {
		return dao;
	}

	/**
	 * @param dao the dao to set
	 */
	public void setDao(DAOOperations dao) {
		this.dao = dao;
	}
	
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		Validate.notNull(this.dao, "missing dao");
	}

}
