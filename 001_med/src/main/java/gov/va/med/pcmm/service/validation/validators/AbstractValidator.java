/*
 * Base class for Spring-managed validators: each instance registers itself with the
 * ValidatorRegistry once its fields are injected, and gets a shared set of injected DAOs for its
 * checks. doValidation wraps each subclass's doValidationInternal in a gate and a timer. The gate
 * asks ValidatorStationConfig which care types this validator type restricts at the team's
 * three-digit station. When the team's care type is restricted, it looks up the site's transition
 * date, stores it as the config's afterDate, or skips the run if no date is found. After the check
 * runs, the elapsed milliseconds are appended to the ValidationResult timings.
 */
package gov.va.med.pcmm.service.validation.validators;

import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.PatientPositionAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.PreceptorAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.VistaStationDataDAO;
import gov.va.med.pcmm.persistence.dao.lookup.CareTypeDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionStatusTimelineEventDAO;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentTimelineEventDAO;
import gov.va.med.pcmm.persistence.dao.surrogateStaffAssignment.SurrogateStaffAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamStatusTimelineEventDAO;
import gov.va.med.pcmm.persistence.dao.views.PositionStatusTimelineIntervalDAO;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.ValidatorRegistry;
import gov.va.med.pcmm.service.validation.ValidatorStationConfig;
import gov.va.med.pcmm.util.StationsUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;

public abstract class AbstractValidator implements Validator {
	private static final Logger log = LoggerFactory.getLogger(AbstractValidator.class);
    
    /**
     * Used only in registerValidator to add this instance to the registry.
     */
    @Autowired
    protected ValidatorRegistry registry;
    
    @Autowired
    protected MessageSource messageSource;
    
    /**
     * These DAOs are not read here, apart from vistaStationDataDAO in doValidation; they are
     * injected so subclasses can query data.
     */
    @Autowired
    protected CareTypeDAO careTypeDAO;

    @Autowired
    protected InstitutionDAO institutionDAO;

    @Autowired
    protected PatientAssignmentDAO patientAssignmentDAO;

    @Autowired
    protected PatientPositionAssignmentDAO patientPositionAssignmentDAO;    

    @Autowired
    protected PositionDAO positionDAO;   
        
    @Autowired
    protected PositionStatusTimelineIntervalDAO positionStatusTimelineIntervalDAO;

    @Autowired
    protected PositionStatusTimelineEventDAO positionStatusTimelineEventDAO;

    @Autowired
    protected PreceptorAssignmentDAO preceptorAssignmentDAO;

    @Autowired
    protected StaffAssignmentDAO staffAssignmentDAO;

    @Autowired
    protected StaffAssignmentTimelineEventDAO staffAssignmentTimelineEventDAO;    
    
    @Autowired
    protected SurrogateStaffAssignmentDAO surrogateStaffAssignmentDAO;    
    
    @Autowired
    protected TeamDAO teamDAO;
    
    @Autowired
    protected TeamStatusTimelineEventDAO teamStatusTimelineEventDAO;
    
    @Autowired
    protected VistaStationDataDAO vistaStationDataDAO;
    
    /**
     * Inside isApplicable this field is hidden by the ValidatorConfig parameter of the same name,
     * so there the name means the parameter.
     */
    @Autowired
    protected ValidatorStationConfig config;  
    
    public AbstractValidator() {
		super();
	}

	@Override
    public abstract ValidatorType getType();
    
    /**
     * Runs after Spring has injected the fields, so registry is set by this point; each bean
     * instance registers itself once.
     */
    @PostConstruct
    public void registerValidator() {
    	registry.registerValidator(this);
    }
    
    
    /**
     * By default every config is accepted; a subclass overrides this to narrow which configs it
     * handles.
     */
    @Override
    public boolean isApplicable(ValidatorConfig config) {
        return true;
    }

    /**
     * Final so no subclass can bypass the transition-date gate or the timing; subclass checks go
     * in doValidationInternal.
     */
    @Override
    public final void doValidation(ValidatorConfig vc, ZoneId userZone, ValidationResult result) {

    	// Start time is taken before the config and station lookups, so the reported time includes
    	// them.
    	long startTime = System.currentTimeMillis();
    	
        // The team must already be set on vc; its care type and institution are dereferenced
        // below.
        Team team = vc.getTeam();

        // determine whether the validator is restricted to dates after the site's transition date
        String vistaStation = StationsUtil.getThreeDigitStationNumber(vc.getStationNumber());
        // Looked up by this validator's type and the three-digit form of the config's station
        // number.
        List<String> transitionDateCareTypeCodes = config.getTransitionDateCareTypeCodes(getType(), vistaStation);
        // A null list restricts every care type, while an empty list restricts none. For example,
        // a list holding only code A with a team of care type B runs without a date limit.
        boolean restrictToTransitionDate = 
                transitionDateCareTypeCodes == null ||
                transitionDateCareTypeCodes.contains(team.getCareType().getCode());
        
        if (restrictToTransitionDate) {
            // Look up the site's transition date; skip the validator if none
            VistaStationData vsd = vistaStationDataDAO.findByStationNumber(team.getInstitution().getStationNumber());
            ZonedDateTime transitionDate = vsd != null ? vsd.getTransitionDate() : null;
            if (transitionDate == null) {
                log.warn("Validator " + this.getClass().getSimpleName() + " depends on a transition date to be set for site " 
                        + team.getInstitution().getStationNumber()  + " but none was found; skipping validator.");
                // Returning here adds nothing to the result, including no timing line.
                return;
            }
            
            // Written onto the shared vc; when the team is not restricted, afterDate keeps
            // whatever value it already had.
            vc.setAfterDate(transitionDate);
        }
        
        // Run validation logic
        doValidationInternal(vc, userZone, result);
        
        long endTime = System.currentTimeMillis();
        // Uses the enum constant name, not its code from toString, so a line reads like
        // "POS_ROLE_ALLOWS_ONE_ACTIVE run time = 12ms".
        String timingStr = vc.getValidatorType().name() + " run time = " + (endTime - startTime);
        // Appends one line per validator run, so timings from several validators build up in the
        // same result.
        result.setTimings(result.getTimings() + timingStr + "ms\n");
    }

    // each validator implements its validation logic here
    protected abstract void doValidationInternal(ValidatorConfig vc, ZoneId userZone, ValidationResult result);   

    
}
