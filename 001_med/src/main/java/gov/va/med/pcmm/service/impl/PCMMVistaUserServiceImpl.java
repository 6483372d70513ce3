package gov.va.med.pcmm.service.impl;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.AppUserVistaInfo;
import gov.va.med.pcmm.persistence.dao.AppUserVistaInfoDAO;
import gov.va.med.pcmm.service.PCMMVistaUserService;
import gov.va.med.vistalink.adapter.cci.VistaLinkDuzConnectionSpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PCMMVistaUserServiceImpl extends AbstractPCMMServiceImpl implements PCMMVistaUserService {
	
	@Autowired
	protected AppUserVistaInfoDAO appUserVistaInfoDAO;

    /**
     * Creates the AppUserVistaInfo entity for the user and station if it does not exist yet.
     * @param authToken - VistaLink connection spec providing the user's DUZ
     * @param currentUser - instance of CISSUser for current session
     * @param parentStationNumber - The parent station number for the user's VistA account authenticated with
     */
	@Override
	public void createAppUserInfo(Object authToken, CISSUser currentUser, String parentStationNumber) {
    	// Keeps at most one record per user and station. An existing record is left unchanged, so
    	// a newer DUZ for the same pair is not stored.
    	AppUserVistaInfo auvi = appUserVistaInfoDAO.findByAppUserIdAndStationNumber(currentUser.getId(), parentStationNumber);
    	
    	if (auvi == null)
    	{
    		auvi = new AppUserVistaInfo();
    		auvi.setUser(currentUser);
    		auvi.setInstitution(institutionDAO.findByStationNumber(parentStationNumber));
    		// authToken must be a VistaLinkDuzConnectionSpec. Any other type throws
    		// ClassCastException, and a null token throws NullPointerException.
    		auvi.setVistaId(((VistaLinkDuzConnectionSpec)authToken).getDuz());
        	auvi = appUserVistaInfoDAO.saveOrUpdate(auvi);
    	}
	}
    
}
