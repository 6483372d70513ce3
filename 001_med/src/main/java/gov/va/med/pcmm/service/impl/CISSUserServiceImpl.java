/*
 * Spring service that passes a CISS user update straight to the inherited cissUserDAO with the
 * user id, the version-increment flag and the last visited duty station number, and returns the
 * DAO's int result.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.service.CISSUserService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CISSUserServiceImpl extends AbstractPCMMServiceImpl implements CISSUserService
{
	private static final Logger log = LoggerFactory.getLogger(CISSUserServiceImpl.class);
	
	@Override
	public int updateFieldsWithoutVersionCheck(long cissUserID, boolean incrementVersion, String lastVisitedDutyStationNumber)
	{
		return cissUserDAO.updateFieldsWithoutVersionCheck(cissUserID, incrementVersion, lastVisitedDutyStationNumber);
	}

	
}
