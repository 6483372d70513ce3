/*
 * Per-login state kept in a string-keyed HashMap: the raw sign-on result lines, DUZ, login handle,
 * division list, chosen division and VistaLink connection. Setters are package-private, so only
 * code in this package, such as KaajeeServiceImpl, fills it, while callers read through public
 * getters that cast the stored value. A getter on an absent key returns null, and a value put
 * directly through the map under a key with another type fails with ClassCastException on read.
 */
package gov.va.med.ciss.service.vistalink.impl;

import gov.va.med.authentication.kernel.VistaDivisionVO;

import java.util.HashMap;
import java.util.List;

public class KaajeeConnectionHandle extends HashMap<String, Object>
{
	private static final long serialVersionUID = -8775411036972136809L;

	//LOGIN_RESULTS lines: 0 DUZ, 2 full name, 3 last name, 12 login handle,
	//13 division count, followed by one line per division
	
	// make all of these package-level access
	static final String DUZ = "DUZ";
	static final String LOGIN_RESULTS = "LOGIN RESULTS";
	static final String DIVISIONS = "DIVISIONS";
	static final String DIVISION = "DIVISION";
	static final String LOGIN_HANDLE = "LOGIN HANDLE";
	static final String VISTALINK_CONNECTION_HANDLE = "VISTALINK CONNECTION HANDLE";	
	
	public String getDuz(){return (String)get(DUZ);}
	void setDuz(String duz){put(DUZ,duz);}
	
	public String[] loginResults(){return (String[])get(LOGIN_RESULTS);}
	void setLoginResults(String[] loginResults){put(LOGIN_RESULTS,loginResults);}

	/**
	 * The cast is unchecked, so element types are not verified until the list is used.
	 */
	@SuppressWarnings("unchecked")
	public List<VistaDivisionVO> getDivisions(){return (List<VistaDivisionVO>)get(DIVISIONS);}
	void setDivisions(List<VistaDivisionVO> divisions){put(DIVISIONS,divisions);}

	public String getDivision(){return (String)get(DIVISION);}
	void setDivision(String division){put(DIVISION, division);}

	public String getLoginHandle(){return (String)get(LOGIN_HANDLE);}
	void setLoginHandle(String loginHandle){put(LOGIN_HANDLE, loginHandle);}

	/**
	 * Returns null once KaajeeServiceImpl has released the connection, because its
	 * releaseConnection stores null here.
	 */
	public VistaLinkConnectionHandle getVistaLinkConnectionHandleHandle(){return (VistaLinkConnectionHandle)get(VISTALINK_CONNECTION_HANDLE);}
	void setVistaLinkConnectionHandle(VistaLinkConnectionHandle h){put(VISTALINK_CONNECTION_HANDLE,h);}
}
