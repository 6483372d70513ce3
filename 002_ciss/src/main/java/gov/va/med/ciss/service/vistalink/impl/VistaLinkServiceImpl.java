/*
 * Opens VistaLink connections to VistA for a division and keeps a per-division cache of the system
 * intro text. The proxy, VPID and DUZ methods each build a connection spec and pass it to
 * getConnection. getConnection maps the division to a connector JNDI name, looks up the factory
 * and refreshes the intro cache when it is stale before opening the connection. getIntro reads
 * that cache and, when it is stale, fills it by opening and releasing a proxy connection, so the
 * two methods share introMap.
 */
package gov.va.med.ciss.service.vistalink.impl;

import gov.va.med.ciss.service.vistalink.VistaLinkAuditService;
import gov.va.med.ciss.service.vistalink.VistaLinkException;
import gov.va.med.ciss.service.vistalink.VistaLinkService;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.InvalidConfigurationException;
import gov.va.med.vistalink.adapter.cci.VistaLinkAppProxyConnectionSpec;
import gov.va.med.vistalink.adapter.cci.VistaLinkConnection;
import gov.va.med.vistalink.adapter.cci.VistaLinkConnectionFactory;
import gov.va.med.vistalink.adapter.cci.VistaLinkDuzConnectionSpec;
import gov.va.med.vistalink.adapter.cci.VistaLinkVpidConnectionSpec;
import gov.va.med.vistalink.adapter.spi.VistaLinkSystemInfoVO;
import gov.va.med.vistalink.institution.InstitutionMapNotInitializedException;
import gov.va.med.vistalink.institution.InstitutionMappingDelegate;
import gov.va.med.vistalink.institution.InstitutionMappingNotFoundException;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.cci.ConnectionSpec;

public class VistaLinkServiceImpl extends AbstractComponent implements
		VistaLinkService {

	/**
	 * Read timeout in milliseconds, set on every connection that getConnection opens.
	 */
	private int connTimeout = 10000; // in milliseconds

	/**
	 * Fixed application proxy identity used for every proxy connection.
	 */
	private static final String proxyId = "XOBVTESTER,APPLICATION PROXY";

	/**
	 * 15 minutes (900000 ms); only getIntro uses this limit, while getConnection uses its own
	 * 10-minute limit.
	 */
	private static final long maxCachedTime = 1000 * 60 * 15;

	private VistaLinkAuditService vistaLinkAuditService;

	private String jndiUrl;

	/**
	 * Keyed by division; each value is an Object[] of {Long time cached in millis, String intro
	 * text}, and the concurrent map lets callers on several threads share it.
	 */
	Map<String, Object> introMap = new ConcurrentHashMap<String, Object>();

	public VistaLinkServiceImpl() {
		super();
	}

	public VistaLinkConnectionHandle getProxyConnection(String division) throws VistaLinkException {
		ConnectionSpec connSpec = new VistaLinkAppProxyConnectionSpec(division, proxyId);
		return getConnection(division, connSpec); 
	}

	public VistaLinkConnectionHandle getVpidConnection(String division, String vpid) throws VistaLinkException {
		ConnectionSpec connSpec = new VistaLinkVpidConnectionSpec(division, vpid);
        return getConnection(division, connSpec); 
	}

	public VistaLinkConnectionHandle getDuzConnection(String division, String duz) throws VistaLinkException {
		ConnectionSpec connSpec = new VistaLinkDuzConnectionSpec(division, duz);
        return getConnection(division, connSpec); 
	}

	/**
	 * Every failure from JNDI, institution mapping or the connector is wrapped in
	 * VistaLinkException; on success the returned handle holds an open connection that the caller
	 * must pass to releaseConnection.
	 */
	public VistaLinkConnectionHandle getConnection(String division, ConnectionSpec connSpec) throws VistaLinkException {
		
        // 10 * 60 * 1000 = 600000 ms, so an entry cached 9 minutes ago is reused and one cached 11
        // minutes ago is fetched again.
        long maxIntroCacheLifeSpanMillis = 10 * 60 * 1000; // 10 minutes
        
        VistaLinkConnection conn = null;
        
        Context ctx = null;
        
        try {            
        	// A null or blank jndiUrl uses the default InitialContext; otherwise the WebLogic
        	// factory is pointed at the given provider URL.
        	if(jndiUrl == null || jndiUrl.trim().length() <= 0){
        		ctx = new InitialContext();
        	}else {
        		Hashtable<String, String> ht = new Hashtable<String, String>();
        		ht.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        		ht.put(Context.PROVIDER_URL, jndiUrl);
        		ctx = new InitialContext(ht);
        	}
        
        	// Look up the connection factory
        	try {
        			
        		String jndiName = null;
        		
        		try{
        			jndiName = InstitutionMappingDelegate.getJndiConnectorNameForInstitution(division);
        		}
        		catch(InstitutionMappingNotFoundException e2) {
        			
        			// Falls back to the first three characters, e.g. "442GC" becomes "442"; a
        			// division shorter than three characters makes substring throw, and a miss on
        			// the short name is wrapped below.
        			String threeDigitDivisionName = division.substring(0,3);
        			jndiName = InstitutionMappingDelegate.getJndiConnectorNameForInstitution(threeDigitDivisionName);
        		}
                VistaLinkConnectionFactory cf = 
                    (VistaLinkConnectionFactory) ctx.lookup(jndiName);
               
                
                boolean refetchIntro = true;
                
                String introText = null;
                if (introMap.containsKey(division)) {                
                    Object[] introTextCachedEntry = (Object[])(Object[])introMap.get(division);
                    Long cachedTimeMillis = (Long) introTextCachedEntry[0];
                    introText = (String)introTextCachedEntry[1];
                    
                    long millisSinceCached = System.currentTimeMillis() - cachedTimeMillis;
                    
                    if (millisSinceCached < maxIntroCacheLifeSpanMillis) {
                        refetchIntro = false;
                    }
                }
                if (refetchIntro) {
                    // Queries the M system for intro text and stamps it with the current time, so
                    // the cache is updated even if opening the connection below then fails.
                    VistaLinkSystemInfoVO vlsivo = cf.queryMSystem();
                    introText = vlsivo.getIntroText();
                    Object[] introTextCachedEntry = new Object[] {new Long(System.currentTimeMillis()), introText};
                    introMap.put(division, introTextCachedEntry);
                }
               
                // Get a VL connection to VistA using the VistaLinkConnectionSpec parms
                conn = (VistaLinkConnection) cf.getConnection(connSpec); 
                // Without this the connection would use the connector's own timeout instead of
                // connTimeout.
                conn.setTimeOut(connTimeout); 

            } catch (ResourceException e1) {
            	throw new VistaLinkException("VistaLink Connector error", e1);
            } catch (InstitutionMappingNotFoundException e2) {
            	throw new VistaLinkException("Station mapping is not found", e2);
            }catch (InstitutionMapNotInitializedException e3) {
            	throw new VistaLinkException("VistaLink institution map is not initialized", e3);
            }
        	
        }catch(NamingException e4){
        	throw new VistaLinkException("JNDI error while getting VL VistaLink connection", e4);
        }finally {
        		// The context is closed on every path, including failures; close errors are only
        		// logged so they cannot hide the real exception.
        		try {
        			if (ctx != null) {
        				ctx.close();
        			}
        		} catch (Exception ex) {
        			logger.debug(ex.getMessage(), ex);
        		}
        		ctx = null;        		
        }

		// Reached only when no exception was thrown, so conn is set here.
		VistaLinkConnectionHandle h = new VistaLinkConnectionHandle();
		h.setConnection(conn);
        
        return h;
	}
	/**
	 * A null handle is ignored; close errors are logged at debug and not rethrown.
	 */
	public void releaseConnection(VistaLinkConnectionHandle h){
		if(h==null){
			return;
		}
        VistaLinkConnection conn = (VistaLinkConnection)h.getConnection();
        try{
		if (conn != null){
        		conn.close();
		}
        }catch(ResourceException re){
            logger.debug(re.getMessage(), re);
        }finally{
			// Clearing the handle's connection in finally means a second release of the same
			// handle finds null and closes nothing.
			conn = null;
			h.setConnection(conn);
        }	
	}
	
    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    @Override
    public String getIntro(String division) throws VistaLinkException {
        // The entry is refreshed when it is missing, older than maxCachedTime or holds a null
        // intro text.
        boolean needsUpdate = false;
        if (!introMap.containsKey(division)) {
            needsUpdate = true;
        } else {
            Object[] introTextCachedEntry = (Object[])(Object[])introMap.get(division);
            Long cachedTime = (Long)introTextCachedEntry[0];
            if ((System.currentTimeMillis() - cachedTime) > maxCachedTime) {
                needsUpdate = true;
            }
            if (introTextCachedEntry[1] == null) {
                needsUpdate = true;
            }
        }

        if (needsUpdate) {        
        	// Opening a proxy connection refreshes the cached intro text
        	VistaLinkConnectionHandle h = null; 
        	try{
        		// Opening a proxy connection runs getConnection, which stores the intro text in
        		// introMap; if it throws, the exception propagates after releaseConnection(null)
        		// does nothing.
        		h = getProxyConnection(division); 
        	}finally{
        		releaseConnection(h);
        	}
        }

        // After a successful refresh the entry is present, because getConnection stores it before
        // opening the connection.
        Object[] introTextCachedEntry = (Object[])introMap.get(division);
        return (String)introTextCachedEntry[1];
    }

    public void afterPropertiesSet() throws Exception {
    	// Fails startup when the audit service was not injected.
    	if(vistaLinkAuditService==null){
    		throw new InvalidConfigurationException("VistaLinkAuditService must be non-null");
    	}
    }
    
    /////////////////////////////////
    // Property Accessors          //
    /////////////////////////////////

	public VistaLinkAuditService getVistaLinkAuditService() {
		return vistaLinkAuditService;
	}

	public void setVistaLinkAuditService(VistaLinkAuditService vistaLinkAuditService) {
		this.vistaLinkAuditService = vistaLinkAuditService;
	}

	public String getJndiUrl() {
		return jndiUrl;
	}

	public void setJndiUrl(String jndiUrl) {
		this.jndiUrl = jndiUrl;
	}
}
