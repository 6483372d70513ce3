/*
 * Extends the generic DAO for AppUserVistaInfo with two single-result lookups, each keyed by a
 * user identifier paired with a station number.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.AppUserVistaInfo;

public interface AppUserVistaInfoDAO extends GenericDAO<AppUserVistaInfo> 
{
	AppUserVistaInfo findByAppUserIdAndStationNumber(Long userId, String stationNumber);
	
	AppUserVistaInfo findByActiveDirectoryNameAndStationNumber(String activeDirectoryName, String stationNumber);
}
