/*
 * Holds a site's administrative settings for CISS: a VAFacility paired with a respirator
 * coordinator string. It is serializable and offers plain getters and setters with no validation.
 */
package gov.va.med.ciss.model.security;

import gov.va.med.ciss.model.terminology.VAFacility;

import java.io.Serializable;

/**
 * Represents site-specific administrative user configuration for CISS
 * 
 */


public class SiteProfile implements Serializable {

	private static final long serialVersionUID = -3345608343699913347L;
	
	private VAFacility site;
	/**
	 * Free-form text; nothing here checks its format or whether it is empty.
	 */
	private String respiratorCoordinator;

	public VAFacility getSite() {
		return site;
	}
	
	public void setSite(VAFacility site) {
		this.site = site;
	}

	public String getRespiratorCoordinator() {
		return respiratorCoordinator;
	}

	public void setRespiratorCoordinator(String respiratorCoordinator) {
		this.respiratorCoordinator = respiratorCoordinator;
	}
}
