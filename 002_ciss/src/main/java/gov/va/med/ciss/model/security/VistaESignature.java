/*
 * Bundles an e-signature code and its type string with the VistaCredentials they belong to, as a
 * serializable holder with plain accessors.
 */
package gov.va.med.ciss.model.security;

import java.io.Serializable;

/**
 * Vista Esignature for CISS
 * 
 */

public class VistaESignature implements Serializable {

	private static final long serialVersionUID = -5493451941026638904L;

	private String signatureCode = null;
	private String signatureType = null;

	/**
	 * Has no explicit null initializer, unlike the two strings, but as an object field it still
	 * starts null.
	 */
	private VistaCredentials vistaCredentials;


	public String getSignatureCode() {
		return signatureCode;
	}

	public void setSignatureCode(String signatureCode) {
		this.signatureCode = signatureCode;
	}

	public String getSignatureType() {
		return signatureType;
	}

	public void setSignatureType(String signatureType) {
		this.signatureType = signatureType;
	}

	public VistaCredentials getVistaCredentials() {
		return vistaCredentials;
	}

	public void setVistaCredentials(VistaCredentials vistaCredentials) {
		this.vistaCredentials = vistaCredentials;
	}

}
