/*
 * Registers the shared terminology service as the pcmmTerminologyService bean, backs it with the
 * pcmmTerminologyDAO bean, and adds an institution lookup by primary key.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.ciss.persistent.TerminologyDAO;
import gov.va.med.ciss.service.common.impl.TerminologyServiceImpl;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("pcmmTerminologyService")
public class PCMMTerminologyService extends TerminologyServiceImpl  {
	
	@Autowired
    protected InstitutionDAO institutionDAO;

	/**
	 * Injecting by name picks the pcmmTerminologyDAO bean and hands it to the inherited setter,
	 * which the superclass then uses.
	 */
	@Resource(name="pcmmTerminologyDAO")
    public void setDao(TerminologyDAO terminologyDAO) {
        setTerminologyDAO(terminologyDAO);
    }
	
    public Institution getInstitutionById(Long id){
    	return institutionDAO.findByPrimaryKey(id);
    }
  
}
