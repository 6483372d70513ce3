package gov.va.med.pcmm.service;

import gov.va.med.ciss.model.security.CISSUser;

/**
 * Records PCMM users' VistA identities, per parent station.
 */
public interface PCMMVistaUserService
{
	/**
	 * Records the user's VistA id (DUZ, from the VistaLink connection spec) for the parent station, once.
	 */
	void createAppUserInfo(Object authToken, CISSUser currentUser, String parentStationNumber);
}
