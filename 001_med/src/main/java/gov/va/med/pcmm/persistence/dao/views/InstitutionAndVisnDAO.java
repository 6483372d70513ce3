/*
 * Returns the InstitutionAndVisn view for the institution ID passed in.
 */
package gov.va.med.pcmm.persistence.dao.views;

import gov.va.med.pcmm.model.views.InstitutionAndVisn;

public interface InstitutionAndVisnDAO {

	public InstitutionAndVisn getForStationId(long institutionId);
}
