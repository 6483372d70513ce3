package gov.va.med.ciss.service.vistalink.impl;

import gov.va.med.ciss.service.vistalink.VistaLinkException;

import javax.resource.cci.ConnectionSpec;

/**
 * Mock version of the VistaLink connection service for development
 * 
 */
public class VistaLinkServiceMock extends VistaLinkServiceImpl {

    public VistaLinkConnectionHandle getProxyConnection(String division) throws VistaLinkException {
    	throw new VistaLinkException("Not implemented in mock");
    }

    public VistaLinkConnectionHandle getVpidConnection(String division, String vpid) throws VistaLinkException {
    	throw new VistaLinkException("Not implemented in mock");
    }

    public VistaLinkConnectionHandle getDuzConnection(String division, String duz) throws VistaLinkException {
    	throw new VistaLinkException("Not implemented in mock");
    }

    public VistaLinkConnectionHandle getConnection(String division, ConnectionSpec connSpec) throws VistaLinkException {
    	throw new VistaLinkException("Not implemented in mock");
	}
	
	/**
	 * Deliberately empty, since no handle from this class ever holds a connection.
	 */
	public void releaseConnection(VistaLinkConnectionHandle h){
	}
	
    /**
     * Overrides the cache-based lookup, so no proxy connection is attempted.
     */
    public String getIntro(String division) throws VistaLinkException {
    	return "Test!!!";
    }

}
