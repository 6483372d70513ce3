/*
 * Stores each audit entry with one mergeAndFlush call on the injected DAO and returns what that
 * call returns, cast to VistaAccessLogEntry. Any Throwable, including Errors, is logged and
 * rethrown as RuntimeException, so an audit failure aborts the caller's operation.
 */
package gov.va.med.ciss.service.vistalink.impl;

import gov.va.med.ciss.service.common.VistaAccessLogEntry;
import gov.va.med.ciss.service.vistalink.VistaLinkAuditService;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.InvalidConfigurationException;

  public class VistaLinkAuditServiceImpl extends AbstractComponent implements VistaLinkAuditService
{
	
	private DAOOperations dao;

	public VistaAccessLogEntry logAccess(VistaAccessLogEntry entry)
	{
		try
		{
			return (VistaAccessLogEntry)dao.mergeAndFlush(entry);
		} catch (Throwable t)
		{
			String message = "Unable to audit vista access";
			logger.error(message,t);
			throw new RuntimeException(message,t);
		}
	}

	/**
	 * @return dao
	 */
	public DAOOperations getDao()
	{
		return dao;
	}
	
	/**
	 * Data access object.
	 * @param dao
	 */
	public void setDao(DAOOperations dao)
	{
		this.dao = dao;
	}

	public void afterPropertiesSet() throws Exception
	{
		if (dao == null)
			throw new InvalidConfigurationException("DAO must be non-null");
	}

}
