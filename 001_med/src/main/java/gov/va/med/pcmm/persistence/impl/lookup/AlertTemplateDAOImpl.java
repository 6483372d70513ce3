package gov.va.med.pcmm.persistence.impl.lookup;

import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.persistence.dao.lookup.AlertTemplateDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateLookupDAOImpl;

import javax.persistence.NoResultException;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository
public class AlertTemplateDAOImpl extends
		GenericHibernateLookupDAOImpl<AlertTemplate> implements
		AlertTemplateDAO {

	/**
	 * Retrieves the message template for an AlertTemplateType.
	 * @param templateType The AlertTemplateType to retrieve an alert template for.
	 * @return The template that was retrieved, or null if none exists.
	 */
	@Cacheable(value="queries.alertTemplateDAO")
	@Override
	public AlertTemplate findTemplateByAlertTemplateType(
			AlertTemplate.AlertTemplateType templateType) {
		
		// A null templateType throws NullPointerException here, before any query runs.
		final String templateTypeCode = templateType.getCode();
		
		try {
			// Zero rows raise NoResultException, handled below; two or more rows sharing this code
			// raise NonUniqueResultException, which is not caught here.
			return (AlertTemplate) query("from " + AlertTemplate.class.getName() + " where code = :templateTypeCode")
					.setParameter("templateTypeCode", templateTypeCode)
					.getSingleResult();
		}
		catch (NoResultException e){
			return null;
		}
		
	}


}
