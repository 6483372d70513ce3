package gov.va.med.ciss.model.security;

import java.io.Serializable;

/**
 * Vista credentials (access and verify codes) for CISS
 * 
 */

public class VistaCredentials implements Serializable {

	private static final long serialVersionUID = -2208411541617381743L;

	private String accessCode = null;

	private String verifyCode = null;

	public VistaCredentials() { }

	/**
	 * Creates a Copy of the VistaCredentials c
	 * @param c VistaCredentials to be copied
	 */
	public VistaCredentials(VistaCredentials c) {
		this.accessCode = c.accessCode;
		this.verifyCode = c.verifyCode;
	}

	@Override
	public String toString() {
		// the codes are secrets and are never shown
		return "VistaCredentials {}";
	}

	public String getAccessCode() {
		return accessCode;
	}

	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

}
