/*
 * Signs users on to an M system through VistaLink with a Kaajee connection spec, audits the
 * outcome, and signs them off again. internalLogin opens a connection with the user's codes, runs
 * the sign-on RPC, parses its newline-separated reply into a KaajeeConnectionHandle and writes a
 * success or warning audit entry; each recognised security fault is instead audited and rethrown
 * as a KaajeeException with its matching message. login and getDuz wrap internalLogin and decide
 * when the connection is released, and logout sends the sign-off RPC with the stored login handle.
 * Both injected services must be set first, which afterPropertiesSet checks.
 */
package gov.va.med.ciss.service.vistalink.impl;

import gov.va.med.authentication.kernel.KaajeeVistaLinkConnectionSpec;
import gov.va.med.authentication.kernel.VistaDivisionVO;
import gov.va.med.ciss.service.common.VistaAccessLogEntry;
import gov.va.med.ciss.service.vistalink.KaajeeException;
import gov.va.med.ciss.service.vistalink.KaajeeService;
import gov.va.med.ciss.service.vistalink.VistaLinkAuditService;
import gov.va.med.ciss.service.vistalink.VistaLinkException;
import gov.va.med.ciss.service.vistalink.VistaLinkService;
import gov.va.med.exception.FoundationsException;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.InvalidConfigurationException;
import gov.va.med.vistalink.adapter.cci.VistaLinkConnection;
import gov.va.med.vistalink.adapter.record.LoginsDisabledFaultException;
import gov.va.med.vistalink.rpc.RpcRequest;
import gov.va.med.vistalink.rpc.RpcRequestFactory;
import gov.va.med.vistalink.rpc.RpcResponse;
import gov.va.med.vistalink.security.m.SecurityAccessVerifyCodePairInvalidException;
import gov.va.med.vistalink.security.m.SecurityDivisionDeterminationFaultException;
import gov.va.med.vistalink.security.m.SecurityIdentityDeterminationFaultException;
import gov.va.med.vistalink.security.m.SecurityTooManyInvalidLoginAttemptsFaultException;
import gov.va.med.vistalink.security.m.SecurityUserAuthorizationException;
import gov.va.med.vistalink.security.m.SecurityUserVerifyCodeException;

import java.util.LinkedList;
import java.util.List;

/**
 * Implements kaajee services.
 */
  public class KaajeeServiceImpl extends AbstractComponent implements KaajeeService
{
	/**
	 * Supplies connections and greetings; afterPropertiesSet rejects a null value.
	 */
	private VistaLinkService vistaLinkService;
	/**
	 * Receives the audit entry for each sign-on outcome; a storage failure there surfaces as
	 * RuntimeException.
	 */
	private VistaLinkAuditService vistaLinkAuditService;
        
	/**
	 * RPC context used for both the sign-on and the sign-off call.
	 */
	private final String SIGNON_CONTEXT = "XUS SIGNON";
	private final String SIGNON_RPC = "XUS KAAJEE GET USER INFO";
	private final String SIGNOFF_RPC = "XUS KAAJEE LOGOUT";
        
    /**
     * Returns the handle's connection to the service at most once: clearing the entry afterwards
     * makes repeated calls, and calls with a null handle, do nothing.
     */
    private void releaseConnection(KaajeeConnectionHandle kh)
    {
        if (kh != null)
        {
            VistaLinkConnectionHandle h = kh.getVistaLinkConnectionHandleHandle();
            if (h != null)
            {
                vistaLinkService.releaseConnection(h);
                kh.setVistaLinkConnectionHandle(null);
            }
        }
    }

	/**
	 * Login, then logout, returning the DUZ
	 */     
	public String getDuz(String division, String userIp, String accessCode,
			String verifyCode) throws KaajeeException, VistaLinkException
	{
		KaajeeConnectionHandle kh = null;
	        try
            {
        		kh = this.internalLogin(division, userIp, accessCode,
        				verifyCode);
        		// Records the requested division on the handle before signing off.
        		kh.put(KaajeeConnectionHandle.DIVISION, division);
        		
        		// Signing off in the same call leaves the caller only the DUZ; logout also
        		// releases the connection.
        		logout(kh);
            }
            finally
            {
                // Does nothing when internalLogin threw, since kh is still null, or when logout
                // already cleared the connection.
                releaseConnection(kh);
            }
        // Reached only when both sign-on and sign-off succeeded, so kh is non-null here.
        return kh.getDuz();
	}
	
	public KaajeeConnectionHandle login(String division, String userIp, String accessCode,
			String verifyCode) throws VistaLinkException, KaajeeException
	{
	    // The returned handle carries the sign-on data but no open connection.
	    return this.login(division, userIp, accessCode, verifyCode, false);
	}

	/**
	 * Connect, then login
	 */     
	public KaajeeConnectionHandle login(String division, String userIp, String accessCode,
			String verifyCode, boolean keepConnection) throws VistaLinkException, KaajeeException
	{
        KaajeeConnectionHandle result=null;

        try
        {
            result = internalLogin(division, userIp, accessCode, verifyCode);
        }
        finally
        {
            // On a failed login result is still null, so this release is a no-op and the exception
            // propagates.
            if (!keepConnection)
            {
                this.releaseConnection(result);
            }
        }

        // With keepConnection true the caller owns the open connection and must pass the handle to
        // logout to release it.
        return result;
	}
	
	/**
	 * Logout and disconnect
	 */
	public void logout(KaajeeConnectionHandle kh) throws VistaLinkException, KaajeeException
	{
        // A null handle is ignored, so logout after a failed login does nothing.
        if (kh != null)
        {
    		try
            {
    			this.internalLogout(kh);  			
            }
            finally
            {
                // Runs even when the sign-off RPC throws, so the connection is not kept.
                releaseConnection(kh);
            }
        }
	}

	/**
	 * @return VistaLinkService
	 */
	public VistaLinkService getVistaLinkService()
	{
		return vistaLinkService;
	}

	/**
	 * @param vistaLinkService
	 */
	public void setVistaLinkService(VistaLinkService vistaLinkService)
	{
		this.vistaLinkService = vistaLinkService;
	}

    private VistaLinkConnectionHandle getKaajeeConnection(String division, String userIp,
            String accessCode, String verifyCode) throws VistaLinkException
    {
        // The connection is opened under the user's own access and verify codes and IP, so
        // VistaLink signs on as that user.
        KaajeeVistaLinkConnectionSpec kaajeeSpec =
            new KaajeeVistaLinkConnectionSpec(division,
                    accessCode,
                    verifyCode,
                    userIp);
        VistaLinkConnectionHandle h = vistaLinkService.getConnection(division, kaajeeSpec);

        return h;
    }
    
    /**
     * Skips the first '^' field and reads name, number and default flag. Example "x^Main^500^1":
     * pos1=1, pos2=6, pos3=10, giving name "Main", number "500" and isDefault true. With fewer
     * than three '^' an index is -1 and substring throws StringIndexOutOfBoundsException.
     */
    private static VistaDivisionVO getDivisionInfo(String rawDivInfo)
    {
    	VistaDivisionVO returnVal = new VistaDivisionVO();
    	//name, id, and isdefault flag separated by '^'
        int pos1 = rawDivInfo.indexOf('^');
        int pos2 = rawDivInfo.indexOf('^', pos1 + 1);
        int pos3 = rawDivInfo.indexOf('^', pos2 + 1);

        returnVal.setName(rawDivInfo.substring(pos1 + 1, pos2));
        returnVal.setNumber(rawDivInfo.substring(pos2 + 1, pos3));
        // Only the exact text "1" sets the default flag; anything else leaves it unset.
        if("1".equals(rawDivInfo.substring(pos3 + 1, rawDivInfo.length())))
        {
        	returnVal.setIsDefault(true);
        }
        return returnVal;
    }

    private void auditLogin(String division, String duz, String fullNameReturnedFromVista, String lastNameReturnedFromVista)
    {
        // Last name of the signed-in application user, compared with the one VistA returned for
        // the codes.
        String cissLastName = SecurityContextHelper.getCurrentUser().getFamilyName();
        VistaAccessLogEntry le = new VistaAccessLogEntry();
        le.setDuz(duz);
        le.setFullName(fullNameReturnedFromVista);
        le.setStationNumber(division);
        le.setAction(VistaLinkAuditService.VL_ACTION_LOGIN);
        // Comparison ignores case; a null application last name counts as success, a differing one
        // is stored as a WARNING naming both.
        if (cissLastName != null && !cissLastName.equalsIgnoreCase(lastNameReturnedFromVista))
        {
            le.setStatus(VistaLinkAuditService.VL_STATUS_WARNING+" : VistA returned mismatched lastName [" + lastNameReturnedFromVista + "] for [" + cissLastName+"]");
        }
        else
        {
            le.setStatus(VistaLinkAuditService.VL_STATUS_SUCCESS);
        }
        le = vistaLinkAuditService.logAccess(le);
    }

    /**
     * Failure entry: no DUZ or name, status "ERROR : " followed by the message.
     */
    private void auditLogin(String division, String error)
    {
        VistaAccessLogEntry le = new VistaAccessLogEntry();
        le.setStationNumber(division);
        le.setAction(VistaLinkAuditService.VL_ACTION_LOGIN);
        le.setStatus(VistaLinkAuditService.VL_STATUS_ERROR + " : "+error);
        le = vistaLinkAuditService.logAccess(le);
    }

    private KaajeeConnectionHandle internalLogin(String division, String userIp, String accessCode,
			String verifyCode) throws VistaLinkException, KaajeeException
	{
    	//LOGIN_RESULTS lines: 0 DUZ, 2 full name, 3 last name, 12 login handle,
    	//13 division count, followed by one line per division
        
        KaajeeConnectionHandle result = new KaajeeConnectionHandle();
        String[] loginResults=null;
        
        VistaLinkConnectionHandle h = null;
        

        try
        {
        	result.setVistaLinkConnectionHandle(h);
            // A VistaLinkException from here is not a FoundationsException, so it lands in the
            // generic handler below as "Unexpected Error!!!".
            h = this.getKaajeeConnection(division, userIp, accessCode, verifyCode);
            
            // Store the VistaLinkConnectionHandle handle
        	result.setVistaLinkConnectionHandle(h);

            // Login
            VistaLinkConnection conn = h.getConnection();
            RpcRequest vReq = RpcRequestFactory.getRpcRequest();
            vReq.setRpcName(SIGNON_RPC);
            vReq.setRpcContext(SIGNON_CONTEXT);
            // Parameter 1 is the client IP and parameter 2 the fixed text "CISS".
            vReq.getParams().setParam(1, "string", userIp);
            vReq.getParams().setParam(2, "string", "CISS");
            // Allows twice the connection's timeout for the sign-on call, e.g. 30 becomes 60.
            vReq.setTimeOut(conn.getTimeOut()*2);
            vReq.setUseProprietaryMessageFormat(true);
            RpcResponse vResp=null;
            try
            {
            	vResp = conn.executeRPC(vReq);
            }
            catch (Exception e)
            {
            	// Releases the connection on any RPC failure, then rethrows so the outer handlers
            	// still audit and wrap it.
            	this.releaseConnection(result);
            	throw e;
            }
            String results = vResp.getResults();
            
            // The reply must have at least 14 lines, because indexes 12 and 13 are read; a shorter
            // one throws ArrayIndexOutOfBoundsException, handled as an unexpected error.
            loginResults = results.split("\n");
            result.setLoginResults(loginResults);
            result.setDuz(loginResults[0]);
            result.setLoginHandle(loginResults[12]);
            // Audited before the divisions are parsed, so a later parse failure leaves both this
            // entry and an error entry.
            this.auditLogin(division, loginResults[0], loginResults[2], loginResults[3]);
            
            List<VistaDivisionVO> divs = new LinkedList<VistaDivisionVO>();
	        int divCount = Integer.parseInt(loginResults[13]);
            for (int i=0; i<divCount; i++)
            {
            	VistaDivisionVO foundDivision = getDivisionInfo(loginResults[i+14]);
            	divs.add(foundDivision);
            }
            
            result.setDivisions(divs);
        }
        catch (SecurityUserAuthorizationException e)
		{
        	auditLogin(division, V_AUTHORIZATION_ERROR);
			throw new KaajeeException(V_AUTHORIZATION_ERROR,e);
		}
		catch (SecurityTooManyInvalidLoginAttemptsFaultException e)
		{
        	auditLogin(division, V_ATTEMPTS_ERROR);
			throw new KaajeeException(V_ATTEMPTS_ERROR,e);
		}
		catch (SecurityUserVerifyCodeException e)
		{
        	auditLogin(division, V_VERIFY_EXPIRED_ERROR);
			throw new KaajeeException(V_VERIFY_EXPIRED_ERROR,e);
		}
		catch (SecurityAccessVerifyCodePairInvalidException e)
		{
        	auditLogin(division, V_ACCESS_VERIFY_ERROR);
			throw new KaajeeException(V_ACCESS_VERIFY_ERROR,e);
		}
		catch (LoginsDisabledFaultException e)
		{
        	auditLogin(division, V_LOGIN_DISABLED_ERROR);
			throw new KaajeeException(V_LOGIN_DISABLED_ERROR,e);
		}
		catch (SecurityIdentityDeterminationFaultException e)
		{
        	auditLogin(division, V_ACCOUNT_ERROR);
			throw new KaajeeException(V_ACCOUNT_ERROR,e);
		}
		catch (SecurityDivisionDeterminationFaultException e)
		{
        	auditLogin(division, V_DIVISION_ERROR);
			throw new KaajeeException(V_DIVISION_ERROR,e);
		}
		catch (FoundationsException e)
		{
        	auditLogin(division, V_LOGIN_ERROR);
			throw new KaajeeException(V_LOGIN_ERROR,e);
		}
        catch (Exception e)
        {
        	String error = "Unexpected Error!!!";
        	// Only this handler releases the connection itself; RPC failures were already released
        	// by the inner handler.
        	this.releaseConnection(result);
        	auditLogin(division, error);
			throw new KaajeeException(error,e);
        }
      
        return result;
	}
	
    /**
     * Sends the sign-off RPC over the handle's stored connection using its login handle; a handle
     * whose connection was released has none to use.
     */
    private void internalLogout(KaajeeConnectionHandle kh) throws VistaLinkException, KaajeeException
    {
        // Logoff
        try
        {
            VistaLinkConnectionHandle h = kh.getVistaLinkConnectionHandleHandle();
            VistaLinkConnection conn = h.getConnection();
            RpcRequest vReq = RpcRequestFactory.getRpcRequest();
            vReq.setRpcName(SIGNOFF_RPC);
            vReq.setRpcContext(SIGNON_CONTEXT);
            vReq.getParams().setParam(1, "string", kh.getLoginHandle());
            vReq.setTimeOut(conn.getTimeOut()*2);
            vReq.setUseProprietaryMessageFormat(true);
            RpcResponse vResp = conn.executeRPC(vReq);
            vResp.getResults();
        } catch (FoundationsException e)
        {
            // FoundationsException from sign-off is only logged at debug level, so logout still
            // completes and releases; other exceptions propagate.
            logger.debug(e.getMessage(), e);
        }
    }

	/**
	 * Obtains the greeting string from the M/VistA system.
	 */
	public String getIntro(String vistaStationNumber) throws VistaLinkException
	{
		// Delegates straight to VistaLinkService; no sign-on is needed.
		return vistaLinkService.getIntro(vistaStationNumber);
	}
	

	/**
	 * Rejects a configuration missing either collaborator, since the sign-on path uses both.
	 */
	public void afterPropertiesSet() throws Exception
	{
		if (vistaLinkService == null)
			throw new InvalidConfigurationException("VistaLinkService must be non-null");
		if (vistaLinkAuditService == null)
			throw new InvalidConfigurationException("VistaLinkAuditService must be non-null");
	}

	public VistaLinkAuditService getVistaLinkAuditService()
	{
		return vistaLinkAuditService;
	}

	public void setVistaLinkAuditService(VistaLinkAuditService vistaLinkAuditService)
	{
		this.vistaLinkAuditService = vistaLinkAuditService;
	}
}
