/*
 * Exposes gender lookups through GenderDAO, inheriting every operation from
 * GenericHibernateLookupDAOImpl and adding nothing of its own.
 */
package gov.va.med.pcmm.persistence.impl.lookup.sds;

import gov.va.med.pcmm.model.lookup.sds.Gender;
import gov.va.med.pcmm.persistence.dao.lookup.sds.GenderDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import org.springframework.stereotype.Repository;

@Repository
public class GenderDAOImpl extends GenericHibernateLookupDAOImpl<Gender> implements GenderDAO
{
}
