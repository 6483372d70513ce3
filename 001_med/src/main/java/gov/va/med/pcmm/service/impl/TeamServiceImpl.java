/*
 * Spring service that lists, creates, updates, clones and deletes care teams, and records their
 * validation state. getAllTeams gathers every institution sharing the facility's three-digit
 * station prefix, fetches raw rows from teamDAO and turns each positional row into a keyed map.
 * createNewTeam and updateTeam save the team first and then run the same two station-wide
 * validators, which throw the first error found. Deletion removes alerts, job result items and
 * patient assignments before the team row. DAO fields such as teamDAO, institutionDAO and
 * patientAssignmentDAO are not declared here and come from AbstractPCMMServiceImpl.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.pcmm.model.BinaryObject;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.TeamStatusChangeReason;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.panelSizeAdjustment.CapacityCalculationType;
import gov.va.med.pcmm.model.panelSizeAdjustment.PanelSizeAdjustment;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.PositionPreceptorSearchResult;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.TeamAssociationFieldType;
import gov.va.med.pcmm.service.ModelPositionService;
import gov.va.med.pcmm.service.PositionService;
import gov.va.med.pcmm.service.TeamService;
import gov.va.med.pcmm.service.TeamStatusTimelineEventService;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.service.modelCapacity.ModelPanelCalculationWorksheet;
import gov.va.med.pcmm.service.modelCapacity.ModelPanelSizeCalculationsService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationRequest;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.service.vistaUpdate.VistaSynchronizationService;
import gov.va.med.pcmm.util.PersistenceUtil;
import gov.va.med.pcmm.util.StationsUtil;
import gov.va.med.pcmm.util.aop.BeforeCommit;

import java.io.Serializable;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service bean, with its collaborators field-injected by type.
 */
@Service
public class TeamServiceImpl extends AbstractPCMMServiceImpl implements TeamService {
    
    private static final Logger log = LoggerFactory.getLogger(TeamServiceImpl.class);
    
	
    
    /**
     * Used by both delete paths to remove every alert tied to a team id before the team row goes.
     */
    @Autowired
    private AlertService alertService;
    
    /**
     * Records the team's status events when a team is created, including the extra event added
     * when the start date is in the future.
     */
    @Autowired
    protected TeamStatusTimelineEventService teamStatusTimelineService;
    @Autowired
    protected ModelPositionService modelPositionService;
    
    @Autowired
    protected PositionService positionService;
    
    /**
     * Supplies the adjusted model panel size when a new team's capacity type is MODELED.
     */
    @Autowired
    protected ModelPanelSizeCalculationsService modelPanelSizeCalculationsService;
    
    /**
     * Removes the team from Vista. delete swallows its failures, while
     * deleteTemporaryDuplicateTeam lets them propagate.
     */
    @Autowired
    private VistaSynchronizationService vistaTeamSynchronizationService;
    
	/**
	 * Fallback capacity, read from the defaultBaseAndAdjustedModelPanelSize property, for
	 * STATION_LEVEL teams whose institution and care type have no panel size adjustment.
	 */
	@Value("${defaultBaseAndAdjustedModelPanelSize}")
	private long defaultBaseAndAdjustedModelPanelSize;
    
    /**
     * @see gov.va.med.pcmm.service.TeamService#getAllTeams(gov.va.med.ciss.model.terminology.VAFacility, java.lang.String)
     */
    @Override
    @PreAuthorize("hasAuthority('Read Team')")
    public List<Map<String,Object>> getAllTeams(VAFacility facility, String statusFilter) throws ServiceException {
        // A null facility falls through to the ServiceException below, so callers always get
        // either a list or an exception.
        if (facility!=null) {
        	List<Object[]> teams=null;
			String stationCode = facility.getCode();
			// Station ids cover every institution whose code shares the three-digit prefix, plus
			// the facility's own identifier appended at the end.
			String stationPrefix = StationsUtil.getThreeDigitStationNumber(stationCode);
			List<Institution> institutions = institutionDAO.getInstitutionsWithSameCodePrefix(stationPrefix);
			List<Long> stationIds = PersistenceUtil.translateObjectsToIds(institutions);
			stationIds.add(facility.getIdentifier());
			
			QueryCustomization qc = new QueryCustomization(TeamAssociationFieldType.TIMELINE,TeamAssociationFieldType.CARE_TYPE,TeamAssociationFieldType.FOCUS);
	        qc.setOrderBy(" t.institution.stationNumber asc, t.name asc");
			// statusFilter is passed to the DAO unchanged, and the rows come back as untyped
			// Object arrays.
			teams=teamDAO.listAllTeams(stationIds,statusFilter);
			List<Map<String,Object>> results=getTeamResults(teams,false);
			return results;
        }
        throw new ServiceException("Station is not selected...");
    }
    
    /**
     * Maps each row by fixed index: 0 is focus, 9 is teamId, 13 is pcpStaffName. The query's
     * column order must match these indices exactly. A null column becomes an empty string, so a
     * key such as patientsAllowed may hold a Long or a String.
     */
    private List<Map<String, Object>> getTeamResults(List<Object[]> teams, boolean useDCPSelection) {
    	List<Map<String,Object>> results=new ArrayList<Map<String, Object>>();
    	// An empty row list returns a fresh empty list rather than the argument.
    	if(teams.isEmpty()) {
    		return results;
    	}
    	
    	teams.forEach(team -> {
    		Map<String,Object> result=new HashMap<>();
    		result.put("focus", team[0]==null?"":team[0].toString());
    		result.put("adminPocName", team[1]==null?"":team[1].toString());
    		// Numeric and boolean columns are parsed from their toString form. A count column
    		// holding 12 becomes Integer 12, and text that does not parse makes the whole call
    		// throw NumberFormatException.
    		result.put("patientsAssignedActive", team[2]==null?"":Integer.parseInt(team[2].toString()));
    		result.put("station", team[3]==null?"":team[3].toString());
    		result.put("pcpStaffEmail", team[4]==null?"":team[4].toString());
    		result.put("patientsAllowed", team[5]==null?"":Long.parseLong(team[5].toString()));
    		result.put("patientsAssignedPending", team[6]==null?"":Integer.parseInt(team[6].toString()));
    		result.put("currentlyActive", team[7]==null?"":Boolean.parseBoolean(team[7].toString()));
    		result.put("adminPocEmail", team[8]==null?"":team[8].toString());
    		result.put("teamId", team[9]==null?"":Long.parseLong(team[9].toString()));
    		result.put("name", team[10]==null?"":team[10].toString());
    		result.put("closed", team[11]==null?"":Boolean.parseBoolean(team[11].toString()));
    		result.put("careType", team[12]==null?"":team[12].toString());
    		result.put("pcpStaffName", team[13]==null?"":team[13].toString());
    		results.add(result);
    	});
    	
    	return results;
	}
    
    
    @Override
    @PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
    public Team updateTeam(Team team, Long institutionId, UserPrincipal<?> currentUser, Serializable vistaAuthToken)  throws ServiceValidationException {
        // With a null institutionId the team keeps whatever institution and sta3n it already
        // carries.
        if (institutionId != null) {
            Institution institution = this.institutionDAO.findByPrimaryKey(institutionId);
            team.setInstitutionAndSta3n(institution);
        }
        String newTeamName = StringUtils.trim(team.getName());
        boolean teamNameChanged=false;
        // Only a team that already has an id is compared with its stored version. A new team never
        // counts as renamed, so it never triggers the header sync below.
        if (team.getId()!=null) {
        	Team persistentTeam = this.teamDAO.findByPrimaryKey(team.getId());
        	// The trimmed new name is compared, so "Red " against a stored "Red" is not a change.
        	if (!newTeamName.equals(persistentTeam.getName())) {
        		teamNameChanged = true;
        	}
        }
        team.setName(newTeamName);
        // saveOrUpdate's return value replaces the argument, so later steps use the instance the
        // DAO handed back.
        team = this.teamDAO.saveOrUpdate(team);
        team.flagForValidationAndVistaUpdate(true,vistaAuthToken);
        // Validation runs after the save because the validators receive the team id. The first
        // error is thrown as a ServiceValidationException.
        this.validationService.execute(
                new ValidationRequest(UserActionType.TEAM_UPDATE)
                    .addWithTeamScope(ValidatorType.TEAM_NAME_UNIQUE_WITHIN_THREE_DIGIT_STATION)
                    .addWithTeamScope(ValidatorType.TEAM_WITH_ONLY_ONE_OEF_WITHIN_THREE_DIGIT_STATION),
                    team.getId(), currentUser)
                .throwFirstErrorIfPresent();
        
        if (teamNameChanged) {
	        // Team name changed, need to mark all associated pending and active patients as needing CPRS header sync
	        List<PatientAssignment> currentAssignments = this.patientAssignmentDAO.findAssignmentsForCriteria(
	        		null, team.getId(), null, null, null, 
	        		LookupCriteria.anyOf(CareType.CareTypeValue.PRIMARY_CARE, CareType.CareTypeValue.PRIMARY_CARE_HBPC), null, null, 
	        		LookupCriteria.anyOf(PatientAssignmentStatus.PatientAssignmentStatusType.PENDING, PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE), null);
	        // Only PENDING or ACTIVE assignments with PRIMARY_CARE or PRIMARY_CARE_HBPC care types
	        // are gathered, and each contributes its patient id.
	        if (!currentAssignments.isEmpty()) {
		    	  
		    	  // Patient ids are sent in batches of 1000 using one list that is cleared after
		    	  // each call. For 2500 assignments, the DAO is called with 1000, then 1000, then
		    	  // the 500 left for the check after the loop.
		    	  List<Long> assignedPatientIds = new ArrayList<>(1000);
				  int curChunlIdx = 0;
				  for (PatientAssignment pa : currentAssignments) {
					  assignedPatientIds.add(pa.getPatient().getId());
					  curChunlIdx++;
					  if (curChunlIdx >= 1000) {
						  this.vistaPatientDAO.flagForCPRSHeaderSyncByCriteria(assignedPatientIds, team.getSta3n());
						  curChunlIdx = 0;
						  assignedPatientIds.clear();
					  }
				  }
				  if (!assignedPatientIds.isEmpty()) {
					  this.vistaPatientDAO.flagForCPRSHeaderSyncByCriteria(assignedPatientIds, team.getSta3n());
				  }
	        }
	        
        }
        return team;
    }
    
    @Override
    @PreAuthorize("hasAnyAuthority('Delete PC Team', 'Delete MH Team', 'Delete Specialty Team', 'Delete NVA Care Teams')")
    public void delete(final long teamId, final Serializable vistaAuthToken) {
    	//delete alerts, job execution items and patient assignments
    	alertService.deleteByCriteria(null, null, teamId, null, null, null, null, null);
    	// Dependent job result items and patient assignments are removed before the team itself is
    	// deleted.
    	jobExecutionResultItemDAO.deleteByCriteria(null, null, null, teamId, null, false, null, null);
    	patientAssignmentDAO.deleteByCriteria(teamId, null);
    	// The team is loaded before it is deleted so its IEN and version are still available for
    	// the Vista call.
    	Team team = this.teamDAO.findRequiredByPrimaryKey(teamId);
    	this.teamDAO.delete(teamId);
		// Only a team that carries an IEN is deleted from Vista.
		if (team.getIen() != null) {
			// Any Vista failure is logged and not rethrown, so the method returns normally after
			// the local delete.
			try {
				vistaTeamSynchronizationService.deleteTeam(teamId, team.getVersion(), vistaAuthToken);
			}
			catch (Exception e) {
				
		    	log.error("The team with IEN " + team.getIen() + " was deleted in PCMM but could not be deleted in Vista", e);

			}

		}
    }
    
    /**
     * Unlike delete, this calls Vista first, with no IEN check, and any exception propagates
     * before alerts, job items, assignments or the team are removed.
     */
    @Override
    public void deleteTemporaryDuplicateTeam(final long teamId, final Serializable vistaAuthToken) throws Exception {
    	Team team = this.teamDAO.findRequiredByPrimaryKey(teamId);
    	vistaTeamSynchronizationService.deleteTeam(teamId, team.getVersion(), vistaAuthToken);
		alertService.deleteByCriteria(null, null, teamId, null, null, null, null, null);
    	jobExecutionResultItemDAO.deleteByCriteria(null, null, null, teamId, null, false, null, null);
    	patientAssignmentDAO.deleteByCriteria(teamId, null);
    	this.teamDAO.delete(teamId);
    }
    
    @Override
    @PreAuthorize("hasAnyAuthority('Create PC Team', 'Create MH Team', 'Create Specialty Team', 'Create NVA Care Teams')")
    public Team createNewTeam(Team team, long institutionId, ZonedDateTime effectiveDate, TeamStatusChangeReason.TeamStatusChangeReasonType reason, PCMMStatus.PCMMStatusType statusType, UserPrincipal<?> currentUser, final Serializable vistaAuthToken) throws ServiceValidationException {
        // The team is saved once to obtain its id, and saved again after capacity is set.
        Institution institution = this.institutionDAO.findByPrimaryKey(institutionId);
        team.setInstitutionAndSta3n(institution);
        team.setName(StringUtils.trim(team.getName()));
        team.flagForValidationAndVistaUpdate(true,vistaAuthToken);
        team = this.teamDAO.saveOrUpdate(team);
		
        CapacityCalculationType capacityCalcType = team.getCapacityCalculationType();
        // MODELED takes the adjusted size from the worksheet and STATION_LEVEL takes the first
        // matching adjustment or the configured default. Any other capacity type leaves modeled
        // capacity as it arrived.
        if (capacityCalcType == CapacityCalculationType.MODELED) {
			ModelPanelCalculationWorksheet capaWorksheet = modelPanelSizeCalculationsService.calculatePrimaryCareModelPanelSizeForNonPersistentTeam(team);
			team.setModeledCapacity(capaWorksheet.getAdjustedModelSize());
		} else if (capacityCalcType == CapacityCalculationType.STATION_LEVEL) {
			List<PanelSizeAdjustment> psas = this.panelSizeAdjustmentDAO.findByCriteria(institution, team.getCareType());
			if (psas.isEmpty()) {
				team.setModeledCapacity(defaultBaseAndAdjustedModelPanelSize);
			} else {
				team.setModeledCapacity(psas.get(0).getAdjustedModelPanelSize());
			}
			
		}
		team = this.teamDAO.saveOrUpdate(team);
        
        // The requested status is always recorded at effectiveDate.
        this.teamStatusTimelineService.createNewEvent(team.getId(), statusType, reason, effectiveDate, currentUser, vistaAuthToken);
        // A future effectiveDate adds an opposite event now, so the team has a current status
        // until then. For example, ACTIVE effective next week yields INACTIVE now and ACTIVE next
        // week. Any status other than ACTIVE gets ACTIVE now.
        if (effectiveDate.isAfter(ZonedDateTime.now())) {
        	// We need to create a second teams status timeline event to bring the status to current.
        	PCMMStatus.PCMMStatusType statusTypeToCreate = PCMMStatus.PCMMStatusType.ACTIVE;
        	if (statusType == PCMMStatus.PCMMStatusType.ACTIVE) {
        		statusTypeToCreate = PCMMStatus.PCMMStatusType.INACTIVE;
        	} else {
        		statusTypeToCreate = PCMMStatus.PCMMStatusType.ACTIVE;
        	}
        	this.teamStatusTimelineService.createNewEvent(team.getId(), statusTypeToCreate, reason, ZonedDateTime.now(), currentUser, vistaAuthToken);
        }
        
        // Validation runs only after both saves and the timeline events, using the team's id.
        this.validationService.execute(
                new ValidationRequest(UserActionType.TEAM_CREATE)
                    .addWithTeamScope(ValidatorType.TEAM_NAME_UNIQUE_WITHIN_THREE_DIGIT_STATION)
                    .addWithTeamScope(ValidatorType.TEAM_WITH_ONLY_ONE_OEF_WITHIN_THREE_DIGIT_STATION),
                    team.getId(), currentUser)
                .throwFirstErrorIfPresent();

        return team;
    }
    
    @Override
    public Team cloneTeamForDeletion(final long teamId, final String ien) throws Exception {
		// Copies institution, care type, focus and the override and closed flags, but no positions
		// or timeline.
		Team originalTeam = teamDAO.findByPrimaryKey(teamId);		
    	Team newTeam = new Team();
        newTeam.setInstitutionAndSta3n(originalTeam.getInstitution());
        newTeam.setCareType(originalTeam.getCareType());
        newTeam.setFocus(originalTeam.getFocus());
        // The name is built from the original id and the IEN. For team id 42 and ien "17" it
        // becomes "42_dup_17".
        newTeam.setName(originalTeam.getId() +"_dup_"+ ien);
        newTeam.setAllowOverride(originalTeam.isAllowOverride());
        newTeam.setTeamClosed(originalTeam.isTeamClosed());
        // Both validation and post-validation sync flags are off and capacity is 0 for the copy.
        newTeam.setValidationNeeded(false);
        newTeam.setSyncNeededAfterValidation(false);
        newTeam.setModeledCapacity(0L);
        newTeam = teamDAO.saveOrUpdate(newTeam);    	
    	return newTeam;
    }
    
    @Override
    @PreAuthorize("hasAuthority('Read Team')")
    public List<StaffAssignment> getPCPAPAssignedStaff(long teamId, ZonedDateTime effectiveDate) {
        // Preceptor assignments are looked up by the team's position ids as of effectiveDate. Each
        // result's preceptees are appended in the map's iteration order.
        List<StaffAssignment> pcpAps = new ArrayList<>();
        Team team = teamDAO.findByPrimaryKey(teamId);
        List<Position> positions = team.getPositions();
        Map<Long, PositionPreceptorSearchResult> assignments = preceptorAssignmentDAO.findByPositionsAndDate(PersistenceUtil.translateObjectsToIds(positions), effectiveDate);  
        for(PositionPreceptorSearchResult result: assignments.values()){
        	List<StaffAssignment> preceptees = result.getPreceptees();
        	pcpAps.addAll(preceptees);
        }
        return pcpAps;
    }
    
    @Override
    public boolean doesActiveTeamExist(List<Institution> siblingsParentList, CareType.CareTypeValue careType){
    	List<Long> ids = PersistenceUtil.translateObjectsToIds(siblingsParentList);
    	// The TIMELINE association is requested with the query, and only teams whose care type
    	// equals careType and whose institution is in the given list are returned.
    	List<Team> teamList = teamDAO.findByCriteria(null, null, null, null, null, false, ids, null, LookupCriteria.is(careType), null, new QueryCustomization(TeamAssociationFieldType.TIMELINE));
        // Returns true at the first currently active team. An empty list or no active team gives
        // false.
        for (Team team : teamList) {
        	if(team.isCurrentlyActive()){
        		return true;
        	}
        }
        return false;
    }
    
    @Override
	public int updateFieldsWithoutVersionIncrement(long teamId, ZonedDateTime lastVistaSyncDate, String ien) {
		// Only lastVistaSyncDate and ien are passed as values. The method returns the DAO's count
		// of changed rows.
		int changes = this.teamDAO.updateFieldsWithoutVersionIncrement(
				teamId, null, null, null, false, null, null, lastVistaSyncDate, ien
			);
		return changes;
	}
    
    @Override
    public boolean updateValidationStatusWithoutVersionIncrement(long teamId, int teamVersion, ValidationResult result) {
    		// The team is loaded to find any previously stored validation error object.
    		Team team = this.teamDAO.findRequiredByPrimaryKey(teamId);
        BinaryObject binaryObject = team.getLastValidationErrorObj();
        // With no errors, the DAO update runs with teamVersion and any stored error object is
        // deleted, and the in-memory references are cleared first. The result is true only when a
        // row changed.
        if (!result.hasErrors()) {
            int changes = this.teamDAO.updateFieldsWithoutVersionIncrement(teamId, teamVersion, false,false, true, null, null, null, null);
            if (binaryObject != null) {
            	team.setLastValidationErrorObj(null);
            	team.setLastValidationErrorStr(null);
                this.binaryObjectDAO.delete(binaryObject.getId());
            }
            return (changes > 0);
        }
        else {
            StringBuilder sb = new StringBuilder();
            // Messages are joined with newline separators and resolved in the default locale.
            for (ServiceValidationException e : result.getErrors()) {
                if (sb.length() > 0)
                    sb.append("\n");
                ZoneId existingZone = e.getTimeZoneOverride();
                e.setTimeZoneOverride(ZoneId.of("UTC")); // makes it so all times in validation messages show in UTC time zone for clarity and comparison purposes
                sb.append(this.messageSource.getMessage(e, Locale.getDefault()));
                // The exception's own zone is restored so the temporary UTC setting affects only
                // this message text.
                e.setTimeZoneOverride(existingZone);
                
            }
            String validationErrorStr = sb.toString();
            // An existing error object is reused with the new result, so a team keeps at most one
            // stored error object.
            if (binaryObject != null) {
                binaryObject.setData(result);
            }
            else {
                binaryObject = new BinaryObject(result);
            }
            binaryObject = this.binaryObjectDAO.saveOrUpdate(binaryObject);
            // The saved error object and the joined message text are written together with
            // teamVersion, and the result is true only if a row changed.
            int changes = this.teamDAO.updateFieldsWithoutVersionIncrement(teamId, teamVersion, false, null, true, binaryObject, validationErrorStr, null, null);
            return (changes > 0);
        }
        
    }
    
    /**
     * Carries the BeforeCommit marker and discards the changed-row count returned by the delegate.
     */
    @Override
    @BeforeCommit
    public void flagLaterForValidationAndVistaUpdate(final long teamId, final boolean updateVistaAfterValidation, final Serializable vistaAuthToken) {
    	flagNowForValidationAndVistaUpdate(teamId, updateVistaAfterValidation, vistaAuthToken);
    }
    
    /**
     * Package-private variant that flags the team immediately and returns the DAO's changed-row
     * count.
     */
    int flagNowForValidationAndVistaUpdate(final long teamId, final boolean updateVistaAfterValidation, final Serializable vistaAuthToken) {
    	return this.teamDAO.flagForValidationAndVistaUpdate(teamId, updateVistaAfterValidation, vistaAuthToken);
    }
}
