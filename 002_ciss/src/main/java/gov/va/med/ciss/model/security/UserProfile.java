/*
 * Carries the old, new and confirmation e-signature codes together with a VistaCredentials object,
 * all starting null. Checking the new code against its confirmation is not done in this class. A
 * copy constructor builds an independent profile from an existing one.
 */
package gov.va.med.ciss.model.security;

import java.io.Serializable;

/**
 * User Profile for CISS
 * 
 */

public class UserProfile implements Serializable {

	private static final long serialVersionUID = -5493451941026638904L;


	private String oldESignatureCode = null;

	private String newESignatureCode = null;

	private String confirmNewESignatureCode = null;

	private VistaCredentials vistaCredentials = null;

	public UserProfile() { }

	/**
	 * Creates a Copy of the UserProfile p
	 * @param p UserProfile to be copied
	 */
	public UserProfile(UserProfile p) {
		this.oldESignatureCode = p.oldESignatureCode;
		this.newESignatureCode = p.newESignatureCode;
		this.confirmNewESignatureCode = p.confirmNewESignatureCode;
		this.vistaCredentials =  p.vistaCredentials == null ? null : new VistaCredentials(p.vistaCredentials);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("UserProfile {");
		builder.append("}");
		return builder.toString();
	}

	public String getConfirmNewESignatureCode() {
		return confirmNewESignatureCode;
	}

	public void setConfirmNewESignatureCode(String confirmNewESignatureCode) {
		this.confirmNewESignatureCode = confirmNewESignatureCode;
	}

	public String getNewESignatureCode() {
		return newESignatureCode;
	}

	public void setNewESignatureCode(String newESignatureCode) {
		this.newESignatureCode = newESignatureCode;
	}

	public String getOldESignatureCode() {
		return oldESignatureCode;
	}

	public void setOldESignatureCode(String oldESignatureCode) {
		this.oldESignatureCode = oldESignatureCode;
	}

	public VistaCredentials getVistaCredentials() {
		return vistaCredentials;
	}

	public void setVistaCredentials(VistaCredentials vistaCredentials) {
		this.vistaCredentials = vistaCredentials;
	}

}
