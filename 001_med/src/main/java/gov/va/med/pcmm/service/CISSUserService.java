/*
 * Sets a user's last visited duty station, optionally incrementing its version.
 */
package gov.va.med.pcmm.service;

public interface CISSUserService
{
	int updateFieldsWithoutVersionCheck(long cissUserID, boolean incrementVersion, String lastVisitedDutyStationNumber);
}
