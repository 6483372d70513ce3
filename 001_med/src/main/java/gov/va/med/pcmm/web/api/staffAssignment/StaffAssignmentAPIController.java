/*
 * Serves two read-only JSON endpoints under /staffAssignment: one lists staff unassignment
 * reasons, the other returns details for a single staff assignment. Each endpoint builds a new map
 * and returns it unchanged if isSessionOk rejects the session; otherwise it fills the map and
 * returns it. The detail endpoint hands the filling to getStaffAssignmentData, which adds the
 * assignment, the preceptor and preceptee flags, the FTEE required type code and the staff person
 * class data.
 */
package gov.va.med.pcmm.web.api.staffAssignment;

import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.StaffUnassignReason;
import gov.va.med.pcmm.model.lookup.sds.PersonClass;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.web.api.common.AbstractAPIController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/staffAssignment")
public class StaffAssignmentAPIController extends AbstractAPIController{
	
	
	@GetMapping(path = "/referenceData")
	public Map<String, Object> getStaffAssignmentReferenceData() {
		
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}
		
		Collection<StaffUnassignReason> reasons = staffChangeReasonDAO.findAllSorted(true);
		
		List<Map<String, String>> unassignmentReasons = new ArrayList<>();
		// Every value in each reason map is a string, so id is converted with toString and the
		// active flag is sent as the text "true" or "false" rather than as a boolean.
		for (StaffUnassignReason reason: reasons) {
			Map<String, String> m = new HashMap<>();
			m.put("code", reason.getCode());
			m.put("name", reason.getNameFullyCapitalized());
			m.put("id", reason.getId().toString());
			m.put("active", reason.isActive() ? "true" : "false");
			
			// reasons without a known type are treated as EHR only
			StaffUnassignReason.StaffUnassignReasonType rt = StaffUnassignReason.StaffUnassignReasonType.getById(reason.getId()); 
			// ehrOnly is "false" only when the id maps to a type whose isEhrOnly is false; both a
			// null lookup and an EHR-only type give "true".
			if (rt != null && !rt.isEhrOnly()) {
				m.put("ehrOnly", "false");
			} else {
				m.put("ehrOnly", "true");
			}
			unassignmentReasons.add(m);			
		}
		
		result.put("unassignmentReasons", unassignmentReasons);
		return result;
	}
	
	@GetMapping(path = "/{staffAssignmentId}")
	public Map<String, Object> getStaffAssignment(@PathVariable long staffAssignmentId) {
				
		Map<String, Object> result = new HashMap<String, Object>();
		if (!isSessionOk(result)) {
			return result;
		}
		
		getStaffAssignmentData(staffAssignmentId, result);
			
		return result;
	}
	
	private void getStaffAssignmentData(long staffAssignmentId, Map<String, Object> result) {
		StaffAssignment staffAssignment = staffAssignmentDAO.findByPrimaryKey(staffAssignmentId); 
		
		// An unknown id adds only a failure message to the result, with none of the assignment
		// keys.
		if (staffAssignment == null ) {
			addFailure(result, "Staff Asignment does not exist.");
			return;
		}
		// The flags are read by index: element 0 becomes isPreceptee and element 1 becomes
		// isPreceptor, so the returned array needs at least two elements.
		boolean[] rel = rolePreceptorRuleDAO.getPreceptorPrecepteeRelation(staffAssignment.getStaffRole(), staffAssignment.getPosition().getTeamRole());
		result.put("staffAssignment", staffAssignment);
		result.put("isPreceptee", rel[0]);
		result.put("isPreceptor", rel[1]);
			
		Position position = staffAssignment.getPosition();
		// The first care type team role whose team role id equals the position's team role id
		// wins; if none matches, fteeRequiredTypeCode is left out of the result.
		for (CareTypeTeamRole cttr: position.getTeam().getCareType().getCareTypeTeamRoles()) {
			if (cttr.getTeamRole().getId().equals(position.getTeamRole().getId())) {
				result.put("fteeRequiredTypeCode", cttr.getFteeRequiredType().getCode());
				break;
			}
		}
			
		PersonClass personClass = staffAssignment.getStaff().getPersonClass();
		// Staff without a person class get none of the three classification keys.
		if (personClass != null  ) {
			result.put("staffClassification", personClass.getPersonClassClassification());
			result.put("staffProviderType", personClass.getPersonClassProviderType());
			result.put("staffPersonClass", personClass);
		}
	}
	
}
