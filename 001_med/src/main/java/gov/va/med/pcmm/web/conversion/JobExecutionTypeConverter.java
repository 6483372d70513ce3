/*
 * Spring component that binds the persistent-entity converter base to JobExecutionType; the
 * injected JobExecutionTypeDAO goes straight to the base class, which does all the conversion
 * work.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.dao.lookup.JobExecutionTypeDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JobExecutionTypeConverter extends AbstractStringToPersistentConverter<JobExecutionType> {

    @Autowired
    public JobExecutionTypeConverter(final JobExecutionTypeDAO jobExecutionTypeDAO) {
    	super(jobExecutionTypeDAO);
    }
}
