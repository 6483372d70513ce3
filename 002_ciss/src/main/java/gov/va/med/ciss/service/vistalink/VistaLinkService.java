/*
 * Contract for taking and returning VistaLink connections for a division, each wrapped in a
 * VistaLinkConnectionHandle. A connection can be taken by proxy, for a vpid or a DUZ, or under a
 * caller-built ConnectionSpec such as the Kaajee spec, and each handle goes back through
 * releaseConnection. The message constants name connector, station-mapping, institution-map and
 * JNDI failures.
 */
package gov.va.med.ciss.service.vistalink;

import gov.va.med.ciss.service.vistalink.impl.VistaLinkConnectionHandle;

import javax.resource.cci.ConnectionSpec;

public interface VistaLinkService
{
	public static final String VL_RESOURCE_ERROR_MESSAGE = "VistaLink Connector error";
	public static final String VL_STATION_MAPPING_MESSAGE = "Station mapping is not found";
	public static final String VL_INSTITUTION_MAP_MESSAGE = "VistaLink institution map is not initialized";
	public static final String VL_JNDI_ERROR_MESSAGE = "JNDI error while getting VL VistaLink connection";
	
    public void releaseConnection(VistaLinkConnectionHandle h);
	public VistaLinkConnectionHandle getProxyConnection(String division) throws VistaLinkException;
	public VistaLinkConnectionHandle getVpidConnection(String division, String vpid) throws VistaLinkException;
	public VistaLinkConnectionHandle getDuzConnection(String division, String duz) throws VistaLinkException;
	/**
	 * KaajeeServiceImpl passes a spec carrying the user's codes and IP here.
	 */
	public VistaLinkConnectionHandle getConnection(String division, ConnectionSpec kaajeeSpec) throws VistaLinkException;
	public String getIntro(String vistaStationNumber) throws VistaLinkException;

}
