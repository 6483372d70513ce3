/*
 * Declares one operation, outside the generic DAO hierarchy, that takes a DutyStation and returns
 * a DutyStation.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.ciss.model.security.DutyStation;

public interface DutyStationDAO 
{
	DutyStation updateDutyStation(DutyStation dutyStation);
}
