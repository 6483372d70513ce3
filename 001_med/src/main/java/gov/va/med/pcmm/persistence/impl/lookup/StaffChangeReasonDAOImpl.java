/*
 * Spring repository for StaffUnassignReason lookup rows, exposed through the StaffChangeReasonDAO
 * interface; every query it offers comes from the generic lookup base class.
 */
package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.lookup.StaffUnassignReason;
import gov.va.med.pcmm.persistence.dao.lookup.StaffChangeReasonDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class StaffChangeReasonDAOImpl
		extends GenericHibernateLookupDAOImpl<StaffUnassignReason> implements
		StaffChangeReasonDAO
{

}
