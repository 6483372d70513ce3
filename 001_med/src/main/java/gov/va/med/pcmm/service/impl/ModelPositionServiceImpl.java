package gov.va.med.pcmm.service.impl;

import gov.va.med.fw.security.UserCredentials;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.FteeRequiredType;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PositionStatusChangeReason;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.modelTeam.ModelTeam;
import gov.va.med.pcmm.model.modelTeam.ModelTeamPosition;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.model.team.TeamStatusTimelineEvent;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.TeamAssociationFieldType;
import gov.va.med.pcmm.service.ModelPositionService;
import gov.va.med.pcmm.service.PositionService;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.service.messaging.events.TeamReconciliationEvent;
import gov.va.med.pcmm.service.messaging.listeners.CommonEventsJMSService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.util.StationsUtil;
import gov.va.med.pcmm.util.TimelineUtil;
import gov.va.med.pcmm.web.position.PositionReconResult;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.annotation.Resource;
import javax.security.auth.login.CredentialException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Maintains model teams and their positions, and reconciles a team's positions against the model
 * chosen by care type, focus and the institution lineage.
 */
@ManagedResource
@Service
public class ModelPositionServiceImpl extends AbstractPCMMServiceImpl implements ModelPositionService {

	private static final Logger log = LoggerFactory.getLogger(ModelPositionServiceImpl.class);

	@Autowired protected PositionService positionService;
	@Autowired protected AlertService alertService;

	@Resource(name="messageSource")
	private MessageSource source;

	@Autowired
	CommonEventsJMSService commonEventsJMSService;
	
	/**
	 * If team is currently active, or the reactivate date is in the future from now;
	 * should team be reconciled against model?
	 */
	private boolean shouldTeamBeReconciled(Team team) {

		// A team is reconciled only if it is active now or its timeline has a reactivation due
		// after now; otherwise reconcileTeamWithModel returns an empty list without touching the
		// team.
		return (team.isCurrentlyActive() || (TimelineUtil.isReactivationDueInFuture(team.getTimeline(), ZonedDateTime.now())));

	}

	/**
	 * Runs in its own transaction. A failed login returns a message instead of throwing, and no
	 * team is touched.
	 */
	@ManagedOperation(description="Reconcile Positions for Teams")
	@Transactional(propagation=Propagation.REQUIRES_NEW)
	public String reconcilePositionsForTeams(String teamIdsSeparatedByCommas, String cissUserID, String cissPassword) throws Exception {
		
		UserCredentials userCredentials = new UserCredentials();
		userCredentials.setUserID(cissUserID);
		userCredentials.setPassword(cissPassword);

		try {
			loginManager.login(userCredentials);	
		}
		catch (CredentialException e) {
			return "Invalid user ID or password!";
		}

		
		// No trimming is done, so "12, 34" yields " 34", which fails Long.parseLong and is
		// reported for that id only. An empty input gives one empty id, which also fails to parse.
		String[] ids = teamIdsSeparatedByCommas.split(",");
		
		StringBuilder sb = new StringBuilder();
		
		for (String id : ids) {
			
			try {
				
				
				long teamId = Long.parseLong(id);
				
				// The timeline is loaded because shouldTeamBeReconciled and the timeline checks in
				// reconcileTeamWithModel read it.
				Team team = teamDAO.findByPrimaryKey(teamId, new QueryCustomization(TeamAssociationFieldType.TIMELINE));	
				if (team == null) {
					throw new Exception("No team with ID " + id + " exists.");
				}
				
				// updateAffectedTeams is true, so positions are really relinked and created, dated
				// now rather than at the team's first timeline event.
				reconcileTeamWithModel(team, true, SecurityUtil.getCurrentUser(), false);
				sb.append("\n").append(team.getName()).append(" (ID ").append(id).append(")");
				
			}
			catch(Exception e) {
				
				System.err.println("Error for team ID " + id);
				e.printStackTrace();
				// A failure on one id is recorded and the loop goes on with the next id.
				sb.append("\nTeam ID ").append(id).append(" had an error: ").append(e.getMessage()).append(" (trace in logs)");
			}
		}

		return "Teams reconciled are:\n" + sb.toString();
		
	}

	@Override
	public ModelTeam saveOrUpdateModelTeam(ModelTeam modelTeam, UserPrincipal<?> currentUser) {
		return modelTeamDAO.saveOrUpdate(modelTeam);
	}

	@Override
	public ModelTeamPosition saveOrUpdateModelPosition(ModelTeamPosition modelTeamPosition, UserPrincipal<?> currentUser) {
		return modelTeamPositionDAO.saveOrUpdate(modelTeamPosition);
	}

	@Override
	public void deleteModelPosition(long modelTeamPositionId, UserPrincipal<?> currentUser) {
		modelTeamPositionDAO.delete(modelTeamPositionId);
	}
	
	/**
	 * The search widens in a fixed order: care type and focus at each institution in the lineage,
	 * then care type and focus with no institution, then care type at each institution, then care
	 * type alone. A model team without positions counts as no match, and null is returned if no
	 * level matches.
	 */
	@Override
	public ModelTeam getModelTeam(CareType careType, Focus focus, Institution institution ) {
		//do all the different combinations of care type, institution, focus find the first one
        
		ModelTeam mt = null;
		List<Institution> lineage = StationsUtil.getInstitutionLineage(institution);
        
        //step through any of the lineage and try to find a matching model team - we'll return the first 
        //that exists
        for(Institution inst : lineage){
            mt = modelTeamDAO.findModelTeam(careType, focus, inst);
            if(mt != null && !mt.getModelTeamPositions().isEmpty()){
            	return mt;
            }
        }
        
        //didn't find one
        //try to find a team that doesn't have institution but has the matching care type and focus
        mt = modelTeamDAO.findModelTeam(careType, focus, null);
        if(mt != null && !mt.getModelTeamPositions().isEmpty()){
        	return mt;
        }
        
        //still not found, look for a matching care type/institution
        for(Institution inst : lineage){
            mt = modelTeamDAO.findModelTeam(careType, null, inst);
            if(mt != null && !mt.getModelTeamPositions().isEmpty()){
            	return mt;
            }
        }
        
        //still didn't find a match but try to get one just based on care type
        mt = modelTeamDAO.findModelTeam(careType, null, null);
        if(mt != null && !mt.getModelTeamPositions().isEmpty()){
        	return mt;
        }
        
        //ideal model position not found
        return null;
		
	}

	@Override
	public SortedSet<ModelTeamPosition> getModelPositions (CareType careType, Focus focus, Institution institution){
		
        // This starts empty, so a level where the DAO finds no model team leaves the set empty and
        // the search moves on. A non-empty set is always returned at once, so any earlier value is
        // empty.
        SortedSet<ModelTeamPosition> mtpSet = new TreeSet<ModelTeamPosition>();
        ModelTeam mt = null;
        List <Institution> lineage = StationsUtil.getInstitutionLineage(institution);
        
        //step through any of the lineage and try to find a matching model team - we'll return the first 
        //that exists
		for (Institution inst : lineage) {
            
			mt = modelTeamDAO.findModelTeam(careType, focus, inst);

			//it is possible this will return a model team with no model positions. we need to treat this as
			//non-existent model for team and move on
			if(mt != null) {
				mtpSet = mt.getModelTeamPositions();
			}
			if(!mtpSet.isEmpty()){
				return mtpSet; //model position found
			}

		}
        
        //didn't find one
        //try to find a team that doesn't have institution but has the matching care type and focus
        mt = modelTeamDAO.findModelTeam(careType, focus, null);
        if(mt != null) {
			mtpSet = mt.getModelTeamPositions();
		}
        if(!mtpSet.isEmpty()){
        	return mtpSet;
        }

        //still not found, look for a matching care type/institution
		for (Institution inst : lineage) {
            
        	mt = modelTeamDAO.findModelTeam(careType, null, inst);
			if(mt != null) {
				mtpSet = mt.getModelTeamPositions();
			}
			if(!mtpSet.isEmpty()){
				return mtpSet; //model position found at this institution level
			}
			
		}

        //still didn't find a match but try to get one just based on care type
        mt = modelTeamDAO.findModelTeam(careType, null, null);
        if(mt != null) {
			mtpSet = mt.getModelTeamPositions();
		}
        
		// This may be an empty set when no level yields positions.
		return mtpSet; //worse case is we return an empty set at the root level
	}

	@Override
	public boolean hasModelToReconcileWith(Team team) {
        // This uses the same lookup as reconcileTeamWithModel, so it is true exactly when
        // reconciliation would take the model branch.
        SortedSet<ModelTeamPosition> mtps = getModelPositionForTeam (team);
        if (mtps.isEmpty()) {
			return false; //no model found - this is similar to reconciling with a model team that has no positions
        }
        
        ModelTeamPosition mtp = mtps.first();
        ModelTeam idealModelTeam = mtp.getModelTeam();
        
        if (idealModelTeam != null) {
			return true; //model found
        }else {
			return false; //no model found
        }

	}
	
	/**
	 * Relinks, delinks and creates the team's positions so they match the selected model, and
	 * returns one result for each created position. When updateAffectedTeams is false, nothing is
	 * changed and only a pending-reconciliation alert is raised.
	 */
	@Override
	public List<PositionReconResult> reconcileTeamWithModel(Team team, boolean updateAffectedTeams, 
			UserPrincipal<?> currentUser, boolean useTeamCreationTimestamp) throws ServiceValidationException {

		List<PositionReconResult> positionsCreatedDuringReconcile = new ArrayList<PositionReconResult>();

		if (!shouldTeamBeReconciled(team)) {
			return positionsCreatedDuringReconcile;
		}

		if (!updateAffectedTeams) {
			/*
			 * Fire a "team pending reconciliation" alert and exit
			 */
			alertService.createAlerts(AlertTemplate.AlertTemplateType.MODEL_UPDATED_RECONCILE_TEAM, team.getInstitution().getId(), team.getId(), null, null, null, true, null, null, null, null);
			return positionsCreatedDuringReconcile;
		}
		
		Long teamId = team.getId();

        //the positions defined in the team model for the applicable model (going up the lineage chain)
        SortedSet<ModelTeamPosition> mtps = getModelPositionForTeam (team);
        
        //get the latest model team
        ModelTeam idealModelTeam =  null;
        
        // All positions in the set come from one model team, so the first one identifies the ideal
        // model.
        if(mtps.size() > 0){
            ModelTeamPosition mtp = mtps.first();
            idealModelTeam = mtp.getModelTeam();
        }
        
        boolean atLeastOnePositionCreated = false;
        
        /* the positions currently on the team that was passed in */
        List<Position> positions = team.getPositions();
                    
        // With no model at any level, every position on the team is detached from its model.
        if(idealModelTeam != null){

        	/*
        	 * Sort current positions:
        	 * - model positions already covered by an existing position go on the skip list
        	 * - positions to link to the ideal model go on the relink list
        	 * - positions linked to another model without a match go on the break-link list
        	 */
            List<ModelTeamPosition> skipList = new ArrayList<ModelTeamPosition>();
            List <Position> reLinkList = new ArrayList<Position>();
            List <Position> breakLinkList = new ArrayList<Position>();

            /*
             * Whether the team already has a primary care position; if so, no additional
             * primary care position is created from the model.
             */
            boolean hasPrimaryCarePositionOnPrimaryCareTeam = false;
            
            for(Position existingTeamPosition : positions){

                if(existingTeamPosition.getTeamRole().isPrimaryCare()){
                    /*
                     * If this is an existing primary care position on the team, we do not add another primary care position to the team.
                     */
                    hasPrimaryCarePositionOnPrimaryCareTeam = true;
                }

                ModelTeam currentLinkedModelTeam = existingTeamPosition.getModelTeam();

                //model team positions that map to current team position
                ModelTeamPosition modelTeamPos = getMappedPositionDefinedInModel(existingTeamPosition, mtps);

                // An unlinked position with no role match in the model is left as it is.
                if(currentLinkedModelTeam == null){
                    /*
                     * Existing team position is null in regards to the model, but we could still map to a model position(s)
                     * in which case we attach model team, but not open a new position
                     * Note: a mapped model position will be removed from further processing
                     */
                    if (modelTeamPos != null) {
    					reLinkList.add(existingTeamPosition);
                        skipList.add(modelTeamPos);
                    }
                    
                } else if(!currentLinkedModelTeam.getId().equals(idealModelTeam.getId())){

                    /*
                     * Current position is mapped to a model different than the ideal model.
                     */
                    if (modelTeamPos != null) {
                        /*
                         * The current position is mapped to a different model, but there is also a matching position defined in the ideal model.
                         *   - relink this position to the ideal model
                         *   - no new position is created for the matching model position
                         */
                        skipList.add(modelTeamPos);
                        reLinkList.add(existingTeamPosition);
                        
                    } else {
                        /*
                         * The current position is mapped to a different model, and has no-match in the ideal model. 
                         *   - will detach this position from the current model
                         */
                        existingTeamPosition.setModelTeam(null);
                        breakLinkList.add(existingTeamPosition);
                    }
                }
                
                else if(currentLinkedModelTeam.getId().equals(idealModelTeam.getId())){

                    /*
                     * Matches the same model already assigned. Reconciliation has already been done.
                     *
                     * If a matching position is there (already reconciled), add mtp to skip list
                     */  
                    if(modelTeamPos != null){
                    	
                        skipList.add(modelTeamPos); //no create needed
                    }
 
                }                
                
            } //for existing positions

            CareType careType = team.getCareType();
        	// The no-extra-primary-care rule applies only to primary care and HBPC care types. On
        	// other teams, primary care model positions are created even if the team already has
        	// one.
        	if(!careType.isPrimaryCare() && !careType.isPrimaryCareHBPC()){
        		hasPrimaryCarePositionOnPrimaryCareTeam = false;
        	}
            
            /*
             * Re-link those positions to the ideal model.
             */
            for(Position positionToRelink : reLinkList){
                // Relinks and delinks are persisted before the team is reloaded and new positions
                // are created.
                long positionIdToRelink = positionToRelink.getId();
                positionService.updatePositionForModelRecon(positionIdToRelink, idealModelTeam, currentUser);
            }
            
            /*
             * De-link those that are just breaking from the existing linked model.
             */
            for(Position positionToDelink : breakLinkList){
                long positionIdToDelink = positionToDelink.getId();
                positionService.updatePositionForModelRecon(positionIdToDelink, null, currentUser);
            }
            
            //reload the team so it reflects the relinked and de-linked positions
            team = teamDAO.findByPrimaryKey(teamId, new QueryCustomization(TeamAssociationFieldType.TIMELINE));

			 /*
             * At this point, if there exist any record with match to the model
             * so use this skip-position list to skip them
             */
            for(ModelTeamPosition modelTeamPosition : mtps){
                
                /*
                 * If model position is not on skip list, create position.
                 */
                if(!skipList.contains(modelTeamPosition)){
                    
                    if(hasPrimaryCarePositionOnPrimaryCareTeam && modelTeamPosition.getTeamRole().isPrimaryCare()){
                        /*
                         * This model position would make an additional primary care position on the team.
                         * So we are only going to add the other non-primary care positions.
                         */
                        continue;
                    }
                    
                    
                    Long roleId = modelTeamPosition.getTeamRole().getId();
					
                    Position position = new Position();

                    // TODO We may be able to avoid this lookup value they were all just
                    // retrieved.
                    TeamRole modelPositionTeamRole = teamRoleDAO.findByPrimaryKey(roleId);
                    position.setTeamRole(modelPositionTeamRole);
                    position.setTeam(team);
                    position.setModelTeam(idealModelTeam);
                    
                    // Find a default FTEE value
                    
                    // Default to a value of 1.0
                    position.setFtee(new BigDecimal(1.0));
                    for(CareTypeTeamRole cttr : careType.getCareTypeTeamRoles()){
                        
                        if(FteeRequiredType.FteeRequiredTypes.FORBIDDEN == cttr.getFteeRequiredType().getLookupType()
                        		&& cttr.getTeamRole().equals(position.getTeamRole())){
                                // If we find a matching non-allowed values for FTEE,
                                // set the ftee of the position to null and end the loop.
                                position.setFtee(null);
                                break;
                        }
                    }                                        
                    
                    /*
                     * Create the position active or inactive depending on the team's status.
                     */
                    Position createdPosition = null;
                    if(useTeamCreationTimestamp) {                    	
                        /*
                         * IF AT THE EFFECTIVE DATE OF THE CREATED TIMELINE ENTRY
                         * THE TEAM WAS ACTIVE THEN ACTIVATE THE NEW POSITION,
                         * OTHERWISE CREATE THE POSITION INACTIVE ALSO.
                         * 
                         * The effective date of position creation is the first timestamp of the team's timeline; and its status is based on the status of the team on that first date. 
                         */
                        SortedSet<TeamStatusTimelineEvent> tsTList = team.getTimeline();
                        // first() throws on an empty timeline, so this branch needs at least one
                        // timeline event.
                        TeamStatusTimelineEvent firstEvent = tsTList.first();
                        if (team.isActiveAsOfDate(firstEvent.getEffectiveDate())){
                        	// The position dates from the team's first timeline event, and is
                        	// active only if the team was active on that date.
                        	createdPosition = positionService.createNewPosition(position, PCMMStatus.PCMMStatusType.ACTIVE, firstEvent.getEffectiveDate(), PositionStatusChangeReason.PositionStatusChangeReasonType.NEW_TEAM_POSITION, currentUser, null);
                        }
                        else {
                        	createdPosition = positionService.createNewPosition(position, PCMMStatus.PCMMStatusType.INACTIVE, firstEvent.getEffectiveDate(), PositionStatusChangeReason.PositionStatusChangeReasonType.INACTIVATE_TEAM, currentUser, null);
                        }
                    }else {             
                        /*
                         * IF THE TEAM IS ACTIVE THEN ACTIVATE THE NEW POSITION,
                         * OTHERWISE CREATE THE POSITION INACTIVE ALSO.
                         */
                        if(team.isCurrentlyActive()){
                        	createdPosition = positionService.createNewPosition(position, PCMMStatus.PCMMStatusType.ACTIVE, ZonedDateTime.now(), PositionStatusChangeReason.PositionStatusChangeReasonType.NEW_TEAM_POSITION, currentUser, null);
                        }
                        else {
                        	createdPosition = positionService.createNewPosition(position, PCMMStatus.PCMMStatusType.INACTIVE, ZonedDateTime.now(), PositionStatusChangeReason.PositionStatusChangeReasonType.INACTIVATE_TEAM, currentUser, null);
                        }
                    }
                	PositionReconResult positionReconResult = new PositionReconResult();
	                positionReconResult.setPosition(createdPosition);
	                positionReconResult.setSuccessful(true);
	                positionsCreatedDuringReconcile.add(positionReconResult);
	                
	                // This flag makes sure only one reconciliation event is sent, however many
	                // positions were created.
	                if(!atLeastOnePositionCreated) {
	                	atLeastOnePositionCreated = true;
	                }
                }
            }
            
        } else {
            /*
             * The team the positions are associated with is no longer mapped to an chosen or default ideal model
             * Mark all of the associated positions as breaking from the lineage model.
             */
            
            for(Position positionToDelink : positions){
                // Here atLeastOnePositionCreated stays false, so the team reloaded without its
                // timeline is not used again and no event is sent.
                long positionIdToDelink = positionToDelink.getId();
                positionService.updatePositionForModelRecon(positionIdToDelink, null, currentUser);
                
                //reload the team to reflect the updated positions
                team = teamDAO.findByPrimaryKey(teamId);
            }
        }

        if(atLeastOnePositionCreated) {
        	TeamReconciliationEvent event = new TeamReconciliationEvent();
        	event.setTeamIstitutionId(team.getInstitution().getId());
        	event.setTeamId(team.getId());
        	// A failed send is only logged, so the relinks and created positions are still
        	// returned.
        	try {
        		commonEventsJMSService.requestProcessTeamReconciled(event);
        	} 
        	catch(Exception e) {
        		log.error("Failed to send alerts for Team Reconciliation.", e);
        	}
        }
		return positionsCreatedDuringReconcile;
	}

	private SortedSet<ModelTeamPosition> getModelPositionForTeam(Team team) {

		CareType careType = team.getCareType();
		Focus focus = team.getFocus();
		Institution institution = team.getInstitution();
		SortedSet<ModelTeamPosition> mtps = getModelPositions(careType, focus, institution);

		return mtps;
	}

	private ModelTeamPosition getMappedPositionDefinedInModel(Position position, SortedSet<ModelTeamPosition> modelPositions){
        
        for(ModelTeamPosition mtp : modelPositions){
            
            // Model positions without a team role never match.
            if(mtp.getTeamRole() != null && mtp.getTeamRole().equals(position.getTeamRole())){
                return mtp;
            }
        }
        
        return null;
    }

	/**
	 * Every team matching the model's CareType, Focus and Institution (if populated)
	 * will be reconciled against the model
	 * 
	 * @return : a map of team to PositionReconResult list
	 */
	@Override
	public Map<Team, List<PositionReconResult>> reconcileApplicableTeamsWithModel(ModelTeam modelTeam, UserPrincipal<?> currentUser) throws ServiceValidationException {
		Map<Team, List<PositionReconResult>> reconcileResults = new HashMap<Team, List<PositionReconResult>>();
		
		// needed for consideration, but could be null
		CareType modelTeamCareType = modelTeam.getCareType();
		Focus modelTeamfocus = modelTeam.getFocus();
		Institution modelTeamInstitution = modelTeam.getInstitution(); 
		// This stays null when the model has no institution, so the institution is left out of the
		// team search.
		List<Long> modelInstitutionIds = null; //list of length 1
		
		// Arrays.asList gives a fixed-size list holding the one institution id.
		if(modelTeamInstitution != null ){
			//represent and pass in  as a list
			modelInstitutionIds = Arrays.asList(modelTeamInstitution.getId());    	
		}

		// get teams active and history - it might need to unravel history status
		List<Team> teamsMatched = teamDAO.findByCriteria(
				null, null, null, null,
				null, false, modelInstitutionIds, null,
				LookupCriteria.is(modelTeamCareType), LookupCriteria.is(modelTeamfocus),
				new QueryCustomization(TeamAssociationFieldType.TIMELINE));

		for (Team matchedTeam : teamsMatched) {
			
			List<PositionReconResult> positionsCreatedDuringReconcile = new ArrayList<PositionReconResult>();
			
			if (shouldTeamBeReconciled(matchedTeam)) {
				/*
				 * updateAffectedTeams is false, so only a "team pending reconciliation" alert is fired
				 */
				positionsCreatedDuringReconcile = reconcileTeamWithModel(matchedTeam, false, currentUser, false);
			}

			if (!positionsCreatedDuringReconcile.isEmpty()) {
				reconcileResults.put(matchedTeam, positionsCreatedDuringReconcile);
			}
		}

		return reconcileResults;
	}
	
}
