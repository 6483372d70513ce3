/*
 * Builds VistA connection credentials and hands out VistaLink connections and per-credential
 * RpcServiceUtil objects. createAuthToken logs in through kaajeeService only long enough to read
 * the user's DUZ, then returns a DUZ connection spec that later calls take as the auth token.
 * getVistaLinkConnection and getInstance accept that token or an AppProxy spec, and reject any
 * other type with ResourceException. getInstance caches one RpcServiceUtil per spec in a static
 * map, so repeat calls with an equal spec reuse the same object. afterPropertiesSet requires both
 * injected services before the factory is used.
 */
package gov.va.med.ciss.service.vista;

import gov.va.med.ciss.service.vistalink.KaajeeException;
import gov.va.med.ciss.service.vistalink.KaajeeService;
import gov.va.med.ciss.service.vistalink.VistaLinkException;
import gov.va.med.ciss.service.vistalink.VistaLinkService;
import gov.va.med.ciss.service.vistalink.impl.KaajeeConnectionHandle;
import gov.va.med.ciss.service.vistalink.impl.VistaLinkConnectionHandle;
import gov.va.med.ciss.ui.CISSSession;
import gov.va.med.ciss.util.SerializableContainer;
import gov.va.med.ciss.util.TimeLimitedCodeBlock;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.InvalidConfigurationException;
import gov.va.med.vistalink.adapter.cci.VistaLinkAppProxyConnectionSpec;
import gov.va.med.vistalink.adapter.cci.VistaLinkConnection;
import gov.va.med.vistalink.adapter.cci.VistaLinkConnectionSpec;
import gov.va.med.vistalink.adapter.cci.VistaLinkDuzConnectionSpec;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.resource.ResourceException;
import javax.resource.cci.ConnectionSpec;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Instance factory for RpcServiceUtil.
 */
@Component
public class RpcServiceUtilFactory extends AbstractComponent {

	private static final Logger logger = Logger.getLogger(RpcServiceUtilFactory.class);
	
	
	@Resource
	CISSSession cissSession;

	@Autowired
	private VistaLinkService vistaLinkService;

	@Autowired
	private KaajeeService kaajeeService;

	/**
	 * Keyed by the connection spec itself, so reuse depends on that spec class's equals and
	 * hashCode; being static, the cache is shared by every factory instance, and nothing here ever
	 * removes an entry.
	 */
	private static HashMap<Object, RpcServiceUtil> instances = new HashMap<Object, RpcServiceUtil>();

	/**
	 * Returns a VistaLinkDuzConnectionSpec built from the division and the DUZ that the
	 * access/verify login yields; the Kaajee session serves only to read the DUZ. VistA and Kaajee
	 * failures are both rethrown as ResourceException, with the original exception as the cause.
	 */
	public Object createAuthToken(String division, String userIp, String accessCode, String verifyCode) throws ResourceException {
		KaajeeConnectionHandle kh = null;
		String duz;
		try {
			kh = kaajeeService.login(division, userIp, accessCode, verifyCode, true);
			duz = kh.getDuz();
			ConnectionSpec spec = new VistaLinkDuzConnectionSpec(division, duz);
			return spec;
		} catch (VistaLinkException e) {
			throw new ResourceException(e.getMessage(), e);

		} catch (KaajeeException e) {
			throw new ResourceException(e.getMessage(), e);

		} finally {
			// Runs on success and failure alike; a logout exception, including one raised when
			// login threw and kh is still null, is swallowed so it cannot replace the returned
			// spec or the exception already in flight.
			try {
				kaajeeService.logout(kh);
			} catch (Exception e) {
			}
		}		
	}

	/**
	 * For the Connection Spec, only DUZ and AppProxy are currently supported.
	 * 
	 * @param authToken
	 */	
	public VistaLinkConnectionHandle getVistaLinkConnection(Object authToken) 
	throws ResourceException {
		// Both supported branches open the connection against the division carried inside the
		// token.
		if (authToken instanceof VistaLinkDuzConnectionSpec) {
			String division = ((VistaLinkDuzConnectionSpec)authToken).getDivision();

			try {
				return vistaLinkService.getConnection(division, (VistaLinkDuzConnectionSpec)authToken);
			} catch (VistaLinkException e) {
				throw new ResourceException(e.getMessage(), e);
			}
		} else if (authToken instanceof VistaLinkAppProxyConnectionSpec) {
			String division = ((VistaLinkAppProxyConnectionSpec)authToken).getDivision();

			try {
				return vistaLinkService.getConnection(division, (VistaLinkAppProxyConnectionSpec)authToken);
			} catch (VistaLinkException e) {
				throw new ResourceException(e.getMessage(), e);
			}
		} else {
			throw new ResourceException("Only DUZ and AppProxy connection spec tokens are currently supported.");
		} 
	}

	/**
	 * Obtains the VistaLink connection with a time limit.  If the connection is not obtained within the
	 * number of seconds specified, a ResourceException will be thrown.  A missing or zero timeout means no limit.
	 * 
	 * For the Connection Spec, only DUZ and AppProxy are currently supported.
	 * 
	 * @param authToken
	 * @param connectionInstantiationTimeoutSecs
	 */	
	public VistaLinkConnectionHandle getVistaLinkConnection(final Object authToken, long... connectionInstantiationTimeoutSecs) 
	throws ResourceException {
		// Only the first vararg is read, and no argument counts as 0; either way a 0 falls through
		// to the unlimited single-argument overload, which Java picks over this varargs method for
		// a one-argument call.
		final long connectionInstantiationTimeoutSecsVal = ArrayUtils.isEmpty(connectionInstantiationTimeoutSecs) ? 0 : connectionInstantiationTimeoutSecs[0];

		if (connectionInstantiationTimeoutSecsVal == 0) {
			return this.getVistaLinkConnection(authToken);
		}

		try {
			// The untimed lookup is wrapped in a Callable so TimeLimitedCodeBlock can bound the
			// wait. For example, a limit of 30 means a ResourceException if no handle arrives
			// within 30 seconds.
			Callable<VistaLinkConnectionHandle> callable = new Callable<VistaLinkConnectionHandle>() {
				public VistaLinkConnectionHandle call() throws Exception {
					return RpcServiceUtilFactory.this.getVistaLinkConnection(authToken);
				}
			};
			return TimeLimitedCodeBlock.runWithTimeout(callable, connectionInstantiationTimeoutSecsVal, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new ResourceException(e.getMessage(), e);
		}
	}


	public void releaseVistaLinkConnection(VistaLinkConnectionHandle vh) {
		vistaLinkService.releaseConnection(vh);	
	}

	/**
	 * For the Connection Spec, only DUZ is currently supported.
	 * 
	 * @param authToken
	 */	
	private VistaLinkConnection getConnection(Object authToken) throws ResourceException {

		if (authToken instanceof VistaLinkDuzConnectionSpec) {
			String division = ((VistaLinkDuzConnectionSpec)authToken).getDivision();

			try {
				return vistaLinkService.getConnection(division, (VistaLinkDuzConnectionSpec)authToken).getConnection();
			} catch (VistaLinkException e) {
				throw new ResourceException(e.getMessage(), e);
			}
		} else {
			throw new ResourceException("Only DUZ connection spec tokens are currently supported.");
		}
	}

	/**
	 * Close the connection
	 */
	private void releaseConnection(VistaLinkConnection conn) {

		if (conn != null) {
			try {
				conn.close();
			} catch (javax.resource.ResourceException e) {
				logger.error("Error closing connection", e);
			}
		}
	}

	/**
	 * Look up, or create, the RpcServiceUtil instance for the authToken (Duz or AppProxyUser)
	 * 
	 * @param authToken 
	 */	
	public synchronized RpcServiceUtil getInstance(Object authToken) throws ResourceException {

		// A SerializableContainer is unwrapped first, so the cache lookup and type check act on
		// its payload rather than the wrapper.
		if (authToken instanceof SerializableContainer){
			SerializableContainer sc = (SerializableContainer) authToken;
			authToken = sc.getPayload();
		} 

		// Both spec types share one cache. Because the method is synchronized on this factory, two
		// callers going through it with equal specs cannot both create an instance.
		if (authToken instanceof VistaLinkDuzConnectionSpec) {
			return lookupInstance((VistaLinkConnectionSpec)authToken);
		} else if (authToken instanceof VistaLinkAppProxyConnectionSpec) {
			return lookupInstance((VistaLinkConnectionSpec)authToken);
		} else {
			throw new ResourceException("Only DUZ and AppProxy connection spec tokens are currently supported.");
		}
	}

	/**
	 * Creates an RpcServiceUtil on the first request for a spec and returns the stored one
	 * afterwards. It does no locking of its own; getInstance is the synchronized path into it.
	 */
	protected RpcServiceUtil lookupInstance(VistaLinkConnectionSpec spec) {
		RpcServiceUtil res = instances.get(spec);

		if (res == null) {
			res = new RpcServiceUtil(spec, this.kaajeeService, this.vistaLinkService);
			instances.put(spec, res);
		}
		return res;
	}
	
	/**
	 * Get VistA sign-on intro message
	 */
	public String getIntro(String division) throws VistaLinkException, NullPointerException {
		// Returns the division's sign-on intro text exactly as vistaLinkService supplies it.
		String intro = vistaLinkService.getIntro(division);
		return intro;		
	}

	/** 
	 * Spring componentry
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		// Fails Spring initialization with InvalidConfigurationException when either autowired
		// service is missing.
		if (this.vistaLinkService == null)
			throw new InvalidConfigurationException("VistaLinkService must be non-null");

		if (this.kaajeeService == null)
			throw new InvalidConfigurationException("VKaajeeService must be non-null");
	}
}
