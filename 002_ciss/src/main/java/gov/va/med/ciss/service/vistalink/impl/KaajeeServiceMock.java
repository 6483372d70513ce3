/*
 * Replaces the VistA sign-on with a local rule: getDuz accepts any non-empty access and verify
 * codes that don't end in '&', returning a fixed DUZ, and otherwise throws the access/verify-pair
 * KaajeeException. Each branch writes an audit entry through the inherited audit service and keeps
 * the returned entry in ple. The four-argument login and logout always throw; the five-argument
 * login is inherited unchanged, and getIntro uses the injected VistaLinkService.
 */
package gov.va.med.ciss.service.vistalink.impl;

import gov.va.med.ciss.service.common.VistaAccessLogEntry;
import gov.va.med.ciss.service.vistalink.KaajeeException;
import gov.va.med.ciss.service.vistalink.VistaLinkException;

public class KaajeeServiceMock extends KaajeeServiceImpl{
	
	/**
	 * Public; holds the entry returned by the most recent getDuz audit call.
	 */
	public VistaAccessLogEntry ple;
	
	public String getDuz(String division,
            String userIp,
            String accessCode,
            String verifyCode)
					throws KaajeeException,
       VistaLinkException{
		
		// Example: codes "abc" and "def" pass; "abc&" or an empty verify code fails.
		if(accessCode != null && accessCode.length() != 0 && verifyCode != null && verifyCode.length() != 0 
				&& !accessCode.endsWith("&") && !verifyCode.endsWith("&")){
			String duz = "1234567890";
			VistaAccessLogEntry le = new VistaAccessLogEntry();
		    le.setFullName("Test User");
		    le.setDuz("Test DUZ");
		    le.setAction("Test Action");
		    le.setStatus("Test Status");
		    le.setStationNumber(division);
		    ple = this.getVistaLinkAuditService().logAccess(le);
			return duz;
		}
		else{
			VistaAccessLogEntry le = new VistaAccessLogEntry();
		    le.setAction("Test Action Error");
		    le.setStatus("Test Status Error");
		    le.setStationNumber(division);
		    ple = this.getVistaLinkAuditService().logAccess(le);	    	
			// Same text as V_ACCESS_VERIFY_ERROR, and wrapped by ApplicationException like the
			// real error.
			throw new KaajeeException("Invalid ACCESS CODE/VERIFY CODE pair");
		}		
	}
	
	public KaajeeConnectionHandle login(String division,
            String userIp,
            String accessCode,
            String verifyCode)
			 throws VistaLinkException,
    KaajeeException
	{
		throw new KaajeeException("Not implemented in mock");
	}
	
	public void logout(KaajeeConnectionHandle kh)
			throws VistaLinkException,
   KaajeeException
	{
		throw new KaajeeException("Not implemented in mock");
	}
	
	public String getIntro(String vistaStationNumber) throws VistaLinkException{
		return this.getVistaLinkService().getIntro(vistaStationNumber);
	}

}
