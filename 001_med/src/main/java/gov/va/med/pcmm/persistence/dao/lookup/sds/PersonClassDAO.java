package gov.va.med.pcmm.persistence.dao.lookup.sds;

import gov.va.med.pcmm.model.lookup.sds.PersonClass;
import gov.va.med.pcmm.persistence.dao.GenericDAO;

/**
 * Data access for the person classes (provider taxonomy, SDS).
 */
public interface PersonClassDAO extends GenericDAO<PersonClass>
{
	/**
	 * @return the person class with the VA code, or null
	 */
	PersonClass findByVaCode(String vaCode);

	/**
	 * @return the person class with the NUCC (health care provider taxonomy) code, or null
	 */
	PersonClass findByNuccCode(String nuccCode);
}
