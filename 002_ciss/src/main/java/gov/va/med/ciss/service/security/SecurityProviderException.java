/*
 * ServiceException subtype that carries a message, with or without a cause; the strategy base
 * class wraps any other failure in it.
 */
package gov.va.med.ciss.service.security;

import gov.va.med.fw.service.ServiceException;

/**
 * Indicates a failure in a security service strategy.
 */
public class SecurityProviderException extends ServiceException 
{
	private static final long serialVersionUID = -3746857033668235491L;

	public SecurityProviderException(String msg) 
	{
		super(msg);
	}
	
	public SecurityProviderException(String msg, Throwable t) 
	{
		super(msg, t);
	}

}
