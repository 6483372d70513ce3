/*
 * Hooks the VistA sync events for patient team and position assignments and asks PcmmService to
 * create the before and after records that go with them, as the log text names mailman messages.
 * Before each item, the matching "before" call is sent with the station, auth token and the item's
 * IEN. After each item, the "after" call is sent only when something was persisted, and a success
 * row is written to the job result when the context has one. A flag held on the instance links the
 * two kinds: position items persisted earlier make the following team item send its "after" call.
 * RPC and resource failures are logged and never stop the sync.
 */
package gov.va.med.pcmm.service.vistaUpdate.listeners;

import gov.va.med.ciss.model.rpc.VistaEntity;
import gov.va.med.ciss.model.rpc.VistaPatientTeamAssignment;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ciss.service.vista.RPCException;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.persistence.PCMMPersistent;
import gov.va.med.pcmm.service.batch.JobExecutionResultItemService;
import gov.va.med.pcmm.service.vistaUpdate.EntityType;
import gov.va.med.pcmm.service.vistaUpdate.SyncContext;

import java.time.ZonedDateTime;

import javax.resource.ResourceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PatientAssignmentMailmanHandler implements SyncEventListener {
    
    private static final Logger log = LoggerFactory.getLogger(PatientAssignmentMailmanHandler.class);

    /**
     * Supplies the station number, auth token, team and optional job result that every call below
     * reads.
     */
    private SyncContext ctx;
    private PcmmService pcmmService;

	private JobExecutionResultItemService jobExecutionResultItemService;
    
    public PatientAssignmentMailmanHandler(SyncContext ctx, PcmmService pcmmService, JobExecutionResultItemService jobExecutionResultItemService) {
        this.ctx = ctx;
        this.pcmmService = pcmmService;
    	this.jobExecutionResultItemService = jobExecutionResultItemService;
    }
    
    /**
     * Set by a persisted position assignment and cleared once a team "after" call is sent. Because
     * it lives on the instance, one handler must serve a single sync run in order.
     */
    private boolean oneOrMorePositionsPersisted = false;
    
    @Override
    public void beforeGroup(EntityType entityType, String parentIEN) {
    }

    @Override
    public void beforeItem(EntityType entityType, VistaEntity<?> itemBeingUpdated, PCMMPersistent original) {
        // Failures here are only logged, so the item's update still goes ahead without its
        // "before" record.
        try {
            if (entityType == EntityType.PATIENT_TEAM_ASSIGNMENT) {
                pcmmService.createBeforeTeam(ctx.getStationNumber(), ctx.getAuthToken(), 
                    itemBeingUpdated.getIen());
            } else if (entityType == EntityType.PATIENT_POSITION_ASSIGNMENT) {
                pcmmService.createBeforePosition(ctx.getStationNumber(), ctx.getAuthToken(), 
                    itemBeingUpdated.getIen());
            }
        } catch (RPCException | ResourceException e) {
            log.error("Caught an exception when trying to run " + entityType 
                + " beforeItem (mailman messages) - continuing with VistaSync for this team.", e);
        }
    }

    @Override
    public void afterItem(EntityType entityType, VistaEntity<?> objectReturned, PCMMPersistent original) {
    	// Taken before the RPC so the saved job item records how long the mailman call took.
    	ZonedDateTime start = ZonedDateTime.now();
    	
        try {
            if (entityType == EntityType.PATIENT_POSITION_ASSIGNMENT) {
                // Only the last persisted set counts; an unchanged position sends no "after" call
                // and writes no job item.
                if (objectReturned.isLastSetPersisted()) {
                    pcmmService.createAfterPosition(ctx.getStationNumber(), ctx.getAuthToken(), 
                        objectReturned.getIen());
                    oneOrMorePositionsPersisted = true;
                    PatientPositionAssignment ppa = (PatientPositionAssignment) original;

                    if (ctx.getJobExecutionResult()!=null){
                    	jobExecutionResultItemService.saveItemResultInNewTransaction(ctx.getJobExecutionResult(), start, ZonedDateTime.now(),
                    			true, ppa.getPatientAssignment().getPatient(), ctx.getTeam(), ppa.getPosition(), 
                    			"Called mailman activation for position assignment", null);
                    }
                }
            } else if (entityType == EntityType.PATIENT_TEAM_ASSIGNMENT) {
                // A team whose own row did not change still gets its "after" call when any of its
                // positions were persisted before it, which needs position items to be reported
                // before their team's afterItem.
                if (objectReturned.isLastSetPersisted() || oneOrMorePositionsPersisted) {
                    VistaPatientTeamAssignment vpta = (VistaPatientTeamAssignment) objectReturned;
                    pcmmService.createAfterTeam(ctx.getStationNumber(), ctx.getAuthToken(), 
                        vpta.getIen());
                    
                    PatientAssignment ppa = (PatientAssignment) original;
                    if (ctx.getJobExecutionResult()!=null){
                    	jobExecutionResultItemService.saveItemResultInNewTransactionWithTryCatch(ctx.getJobExecutionResult(), start, ZonedDateTime.now(),
                    			true, ppa.getPatient(), ctx.getTeam(), null, 
                    			"Called mailman activation for team assignment", null);
                    }
                    // Reset only after a team call, so persisted positions carry over to the next
                    // team item handled.
                    oneOrMorePositionsPersisted = false;
                }
            } 
        } catch (RPCException | ResourceException e) {
        	// The error is logged and saved as a failed job item with no patient or position, and
        	// is not rethrown.
        	String msg = "Caught an exception when trying to run " + entityType 
        			+ " afterItem (mailman messages) - continuing with VistaSync for this team.";
            log.error(msg, e);
        	if (ctx.getJobExecutionResult()!=null){
            	jobExecutionResultItemService.saveItemResultInNewTransactionWithTryCatch(ctx.getJobExecutionResult(), start, ZonedDateTime.now(),
            			false, null, ctx.getTeam(), null, 
            			msg, e);
            }    
        }
    }

    @Override
    public void afterGroup(EntityType entityType, String parentIEN) {
    }    

}
