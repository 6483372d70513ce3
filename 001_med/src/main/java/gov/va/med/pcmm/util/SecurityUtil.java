package gov.va.med.pcmm.util;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.security.DutyStation;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.service.security.SecurityService;
import gov.va.med.fw.security.SecurityContextHelper;
import gov.va.med.fw.security.UserCredentials;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.lookup.CISSRoleType;
import gov.va.med.pcmm.model.lookup.CareType.CareTypePermissionGroup;
import gov.va.med.pcmm.model.lookup.CareType.CareTypeValue;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpSession;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class SecurityUtil {
    /**
     * Named after this class so it does not collide with other session attributes.
     */
    private static final String SESSION_ATTR_CISS_USER = SecurityUtil.class.getName()+".cissUser";
    /**
     * Used as the record user when there is no principal or credentials.
     */
    private static final String RECORD_CREATE_MODIFY_DEFAULT_ID = "PCMMUser";

    
	public static void assertPermission(String permissionName) {
		// A null permission name passes without any check.
		if (permissionName != null && !hasRole(permissionName)) {
			throw new AccessDeniedException(permissionName + " operation not allowed");
		}
	}
	
    public static boolean isUserAssignedToStation(CISSUser user, VAFacility station){
        Set<VAFacility> assignedFacilitySet = getAssignedFacilities(user);
        // TreeSet.contains uses compareTo, not equals, so a match depends on VAFacility's
        // ordering.
        return assignedFacilitySet.contains(station);
    }
    
	public static boolean isUserAssignedToStation(CISSUser user, Institution station){
		return isUserAssignedToStation(user, station, true);
	}
	
	/**
	 * @param user
	 * @param station
	 * @param considerNationalAdminsImplicitlyAssigned Pass in false if you NEVER want the 
	 * method to return true for national admins, even if they are NOT assigned to the station.
	 * 
	 * @see #isUserAssignedToStation(CISSUser, VAFacility)
	 */
	public static boolean isUserAssignedToStation(CISSUser user, Institution station,
	        boolean considerNationalAdminsImplicitlyAssigned){
        // National admins count as assigned to every station unless the flag is false.
        if (considerNationalAdminsImplicitlyAssigned && CISSRoleType.NATIONAL_ADMIN.isAssignedToUser(user)) {
            return true;
        }
	        
		Set<VAFacility> assignedFacilitySet = getAssignedFacilities(user);
		
		boolean userAssigned = false;	
		
		for(VAFacility assignedFacility : assignedFacilitySet){
			// Matches by equals between facility identifier and institution id, so both must be of
			// the same type.
			if(assignedFacility.getIdentifier().equals(station.getId())){
				userAssigned = true;
				break;
			}
		}
		
		return userAssigned;
	}
	
	public static Set<VAFacility> getAssignedFacilities(CISSUser user){
		Set<DutyStation> stations = user.getDutyStations();
		// Natural ordering rejects null, so every duty station must have a facility. Facilities
		// that compare equal collapse into one entry.
		Set<VAFacility> assignedFacilitySet = new TreeSet<VAFacility>();
		
		for(DutyStation station : stations){
			VAFacility assignedFacility = station.getFacility();
			assignedFacilitySet.add(assignedFacility);
		}
		
		return assignedFacilitySet;
	}
	
	/**
	 * Permissions are checked as authority names, so they share one namespace with roles.
	 */
	public static boolean hasPermission(String ... permissions) {
		return hasRole(permissions);
	}
	
	/**
	 * Checks the care type of a team and the permissions of a user to determine if user
	 * manipulation operations are prohibited.
	 *
	 * @param team The team
	 * @return true if the current user should not be allowed to edit the team
	 */	
	public static boolean userEditsProhibitedBasedOnCareType(Team team) {
        List<CareTypeValue> exclusionList = new ArrayList<CareTypeValue>();
        populateCareTypeExclusionListBasedOnUserPermissions(exclusionList);
        // The team must have a care type, or this throws.
        boolean teamManipulationProhibited = exclusionList.contains(team.getCareType().getLookupType());
        
        return teamManipulationProhibited;
    }
        
	/**
	* Used to determine which team care types a user has access to
	* by permission.
	*
	* @param exclusionList A list of teams types that user doesn't have the correct permission for.
	*/
	public static void populateCareTypeExclusionListBasedOnUserPermissions(List<CareTypeValue> exclusionList) {    	
		// A care type group is excluded only when the user holds none of its four permissions;
		// holding any one of them keeps the group.
		if(!SecurityUtil.hasPermission("Create PC Team", "Update PC Team", "Delete PC Team", "Assign Patient to PC Team")) {
			// Appends to the caller's list without clearing it, so calling twice adds duplicates.
			exclusionList.addAll(CareTypeValue.getByPermissionGroup(CareTypePermissionGroup.PRIMARY_CARE));
		}			
		if(!SecurityUtil.hasPermission("Create MH Team", "Update MH Team", "Delete MH Team", "Assign Patient to MH Team")) {
			exclusionList.addAll(CareTypeValue.getByPermissionGroup(CareTypePermissionGroup.MENTAL_HEALTH));
		}	
		if(!SecurityUtil.hasPermission("Create Specialty Team", "Update Specialty Team", "Delete Specialty Team", "Assign Patient to Specialty Team")) {
			exclusionList.addAll(CareTypeValue.getByPermissionGroup(CareTypePermissionGroup.SPECIALTY));
		}							
		if(!SecurityUtil.hasPermission("Create NVA Care Teams", "Update NVA Care Teams", "Delete NVA Care Teams", "Assign Patient to NVA Care Team")) {
			exclusionList.addAll(CareTypeValue.getByPermissionGroup(CareTypePermissionGroup.NONVA_CARE));
		}
    }    
	
	/**
	 * Checks the user is in a role. If the user is in any of the passed in roles
	 * then returns <code>true</code>. Otherwise returns <code>false</code>.
	 * 
	 * @param roles
	 *            Acceptable roles.
	 * @return <code>true</code> if the user is in one of the specified roles
	 */
	public static boolean hasRole(String ... roles) {
		// Reads Spring's SecurityContextHolder, not the framework context that getCurrentUser
		// uses.
		SecurityContext context = SecurityContextHolder.getContext();
        if (context != null) {
        	Authentication authentication = context.getAuthentication();
        	if (authentication != null) {
        		Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
            	if (authentication != null) {
        			for(GrantedAuthority authority : authorities) {
        				String userRole = authority.getAuthority();
        				for(String role : roles) {
        					// The match is exact and case-sensitive, and roles must not contain
        					// null. Without an authentication the result is false.
        					if (role.equals(userRole)) return true;
        				}
        			}
        		}
        	}
        }
		return false;
	}
	
	
	/**
	 * @param userPrincipal
	 * @return Returns a string identifier for record create modify operations.
	 */
	public static String getRecordCreateModifyUserId(UserPrincipal<?> userPrincipal) {
		String userId = RECORD_CREATE_MODIFY_DEFAULT_ID;
		if (userPrincipal != null && userPrincipal.getUserCredentials() != null) {
			UserCredentials cred = userPrincipal.getUserCredentials();
			// The logical ID is preferred; the user ID is used only when the logical ID is null.
			userId = cred.getLogicalID()!=null ? cred.getLogicalID() : cred.getUserID();			
		}
		return userId;
	}
	
    /**
     * @param session
     * @return Returns the CISSUser cached in the session, looking it up for
     * {@link #getCurrentUser()} and caching it when absent.
     */
    public static CISSUser getCISSUser(HttpSession session, SecurityService securityService) {
        // The cached user is kept for the whole session and does not reflect later changes to the
        // user.
        CISSUser cissUser = (CISSUser)session.getAttribute(SESSION_ATTR_CISS_USER);
        if (cissUser == null) {
            UserPrincipal<?> userPrincipal = getCurrentUser(); 
            cissUser = securityService.getUser(userPrincipal.getName());
            // Storing null removes the attribute, so a failed lookup is retried on every call.
            session.setAttribute(SESSION_ATTR_CISS_USER, cissUser);
        }
        
        return cissUser;
    }
    
    /**
     * Wrapper utility for retrieving the userPrinciple.
     */
    public static UserPrincipal<?> getCurrentUser() {
        gov.va.med.fw.security.SecurityContext securityContext = SecurityContextHelper.getSecurityContext();
        // Uses the framework security context, not Spring's SecurityContextHolder.
        return securityContext.getUserPrincipal();
    }
	
}
