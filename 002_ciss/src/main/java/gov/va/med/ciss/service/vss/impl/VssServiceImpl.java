/*
 * Passes VSS data loads, load log reads and writes, and duty station reconciliation straight to
 * the injected VssDAO. Each DAOException is rethrown as ServiceException with the cause kept, so
 * callers see one exception type. The DAO must be set before afterPropertiesSet, which rejects a
 * missing one.
 */
package gov.va.med.ciss.service.vss.impl;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.persistent.vss.VssDAO;
import gov.va.med.ciss.service.vss.VssLoadLog;
import gov.va.med.ciss.service.vss.VssService;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * implementation of VSS service
 * 
 */
public class VssServiceImpl extends AbstractComponent implements VssService {

	private static final long serialVersionUID = -2359893831644738364L;
	
	private VssDAO vssDAO = null;
		
	public VssDAO getVssDAO() {
		return vssDAO;
	}

	public void setVssDAO(VssDAO vssDAO) {
		this.vssDAO = vssDAO;
	}
			
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// Validate.notNull throws NullPointerException with this message, stopping component
		// startup when no DAO was set.
		Validate.notNull(vssDAO, "Missing required VSS DAO");
	}

	@Override
	public Integer loadData() throws ServiceException {
		try {
			return vssDAO.loadData();
		} catch (DAOException e) {
			// Unlike the other methods, this wraps the failure with a fixed message instead of the
			// DAO's message.
			throw new ServiceException("VSS Data loading failed", e);
		}
	}

	@Override
	public VssLoadLog createLoadLog(VssLoadLog log) throws ServiceException {
		try {
			return vssDAO.createLoadLog(log);
		}
		catch(DAOException e) {
			// The DAO's message is carried over so callers see the original reason.
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public VssLoadLog getCurrentLoadLog() throws ServiceException {
		try {
			return vssDAO.getCurrentLoadLog();
		}
		catch(DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public List<VssLoadLog> getLoadLogHistory() throws ServiceException {
		try {
			return vssDAO.getLoadLogHistory();
		}
		catch(DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public VssLoadLog updateLoadLog(VssLoadLog log) throws ServiceException {
		try {
			return vssDAO.updateLoadLog(log);
		}
		catch(DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	@Override
	public List<VAFacility> getReconcileDutyStations(Long loadLogId) throws ServiceException {
		try {
			// The load log id is passed unchecked; handling of null or unknown ids is left to the
			// DAO.
			return vssDAO.getReconcileDutyStations(loadLogId);
		} 
		catch(DAOException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

}
