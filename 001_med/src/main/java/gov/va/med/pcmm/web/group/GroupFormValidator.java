/*
 * Adds a duplicate-name check for group create and edit forms on top of the AbstractPCMMValidator
 * base. The station code from the session's site context resolves the current institution, and its
 * sta3n selects every institution sharing that code prefix. The groups found by name in each of
 * those institutions are then scanned for a conflicting active one. A conflict is reported against
 * the group.name field, together with the owning institution's display name.
 */
package gov.va.med.pcmm.web.group;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.pcmm.model.Group;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.dao.GroupDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.web.AbstractPCMMValidator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;

/**
 * Validates creation and modification of groups
 */
@Component
public class GroupFormValidator extends AbstractPCMMValidator<GroupDetailsCommand> {

	@Autowired
	private GroupDAO groupDAO;

	@Autowired
	private InstitutionDAO institutionDAO;
	
	/**
	 * Throws IllegalStateException when the session has no site context; the DAO's lookup result
	 * is returned as is.
	 */
	private Institution getCurrentInstitution(){
    	VAFacility vaFacility = cissSession.getSiteContext();
    	if(vaFacility==null){
    		throw new IllegalStateException("Couldn't retrieve the station in the CISSSession");
    	}
		Institution institution = institutionDAO.findByStationNumber(vaFacility.getCode());		
		
		return institution;
    }
	
    @Override
	public void doExtraValidations(GroupDetailsCommand command, Errors errors) {
        Group group = command.getGroup();
        
        Institution institution = getCurrentInstitution();
        
        // Check to see if an active group with the same name exists in any institution sharing the station's code prefix
        boolean nameDupError = false;
        String institutionWithDupGroup = "";
        String sta3n = institution.getSta3n();
        List<Institution> institutions = institutionDAO.getInstitutionsWithSameCodePrefix(sta3n);
        List<Group> groupsFoundByName = new ArrayList<Group>();
        for(Institution subInstitution: institutions){
        	groupsFoundByName.addAll(groupDAO.findByCriteria(group.getName(), false, subInstitution.getId()));
        }
        for(Group groupFound : groupsFoundByName){
        	// A match needs the same name ignoring case, a different id (any match counts when the
        	// group is new) and an active state. For example, editing id 7 "Team A" skips itself
        	// but stops at an active "TEAM A" with id 9.
        	if(groupFound.getName().equalsIgnoreCase(group.getName()) &&
        			(group.getId() == null || !groupFound.getId().equals(group.getId())) &&
    				groupFound.isActive()){
        		
        		institutionWithDupGroup = groupFound.getInstitution().getDisplayName();
        		
        		nameDupError = true;
        		break;
        	}
        }
        if (nameDupError) {
            errors.rejectValue("group.name", "groupName.validation.errors.alreadyExists", new Object[]{institutionWithDupGroup},
                    "A group with the same name already exists in the station " + institutionWithDupGroup + ", please provide a different name");
        }
    }
}
