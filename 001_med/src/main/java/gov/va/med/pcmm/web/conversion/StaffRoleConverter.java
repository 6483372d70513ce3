/*
 * Spring component that binds the persistent-entity converter base to StaffRole; its only addition
 * is handing the injected StaffRoleDAO to the base constructor.
 */
package gov.va.med.pcmm.web.conversion;

import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.persistence.dao.lookup.StaffRoleDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class StaffRoleConverter extends AbstractStringToPersistentConverter<StaffRole> {

    @Autowired
    public StaffRoleConverter(final StaffRoleDAO staffRoleDAO) {
    	super(staffRoleDAO);
    }
}
