/*
 * Provides the shared base for the PCMM service classes: Spring injects persistence DAOs, a
 * cluster instance, login, messaging, security, terminology, email and validation services into
 * protected fields that subclasses use directly instead of declaring their own. The class-level
 * @Transactional setting, which Spring's annotation passes on to subclasses, wraps their public
 * methods in a transaction when they are called through the Spring proxy. That transaction also
 * rolls back on ServiceValidationException, not only on the unchecked exceptions Spring rolls back
 * on by default. The one method, checkStationAccessGranted, lets subclasses gate station-scoped
 * work: it returns normally when the user may see the station and throws ServiceException
 * otherwise.
 */
package gov.va.med.pcmm.service.impl;

import com.hazelcast.core.HazelcastInstance;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.security.DutyStation;
import gov.va.med.ciss.persistent.SecurityDAO;
import gov.va.med.ciss.service.PcmmEncounterService;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ciss.service.common.TerminologyService;
import gov.va.med.ciss.service.security.SecurityService;
import gov.va.med.ehr.persistence.EhrEncounterDAO;
import gov.va.med.ehr.persistence.EhrImportLogDAO;
import gov.va.med.ehr.persistence.EhrPatientDAO;
import gov.va.med.ehr.persistence.EhrStaffDAO;
import gov.va.med.fw.security.LoginManager;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.pcmm.model.lookup.CISSRoleType;
import gov.va.med.pcmm.persistence.dao.ApplicationParametersDAO;
import gov.va.med.pcmm.persistence.dao.BinaryObjectDAO;
import gov.va.med.pcmm.persistence.dao.CISSUserDAO;
import gov.va.med.pcmm.persistence.dao.GroupDAO;
import gov.va.med.pcmm.persistence.dao.PanelPlacementRequestAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.PatientPositionAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.PreceptorAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.RolePreceptorRuleDAO;
import gov.va.med.pcmm.persistence.dao.RoomDAO;
import gov.va.med.pcmm.persistence.dao.StaffDAO;
import gov.va.med.pcmm.persistence.dao.TeamGroupAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.TeamRoomAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.VistaStationDataDAO;
import gov.va.med.pcmm.persistence.dao.alert.AlertCommentDAO;
import gov.va.med.pcmm.persistence.dao.alert.AlertDAO;
import gov.va.med.pcmm.persistence.dao.alert.AlertRecipientDAO;
import gov.va.med.pcmm.persistence.dao.alert.AlertTemplateRecipientDAO;
import gov.va.med.pcmm.persistence.dao.audit.AuditLogEntryDAO;
import gov.va.med.pcmm.persistence.dao.batch.JobExecutionDAO;
import gov.va.med.pcmm.persistence.dao.batch.JobInstanceDAO;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionMetadataDAO;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionResultDAO;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionResultItemDAO;
import gov.va.med.pcmm.persistence.dao.lookup.AlertTemplateDAO;
import gov.va.med.pcmm.persistence.dao.lookup.AutoInactivateExtendReasonDAO;
import gov.va.med.pcmm.persistence.dao.lookup.CareTypeDAO;
import gov.va.med.pcmm.persistence.dao.lookup.FocusDAO;
import gov.va.med.pcmm.persistence.dao.lookup.MultiPCPStatusDAO;
import gov.va.med.pcmm.persistence.dao.lookup.MultiPCPStatusReasonDAO;
import gov.va.med.pcmm.persistence.dao.lookup.NonVaProviderCategoryDAO;
import gov.va.med.pcmm.persistence.dao.lookup.NonVaProviderRoleDAO;
import gov.va.med.pcmm.persistence.dao.lookup.NonVaProviderSpecialtyDAO;
import gov.va.med.pcmm.persistence.dao.lookup.NotificationTypeDAO;
import gov.va.med.pcmm.persistence.dao.lookup.PCMMStatusDAO;
import gov.va.med.pcmm.persistence.dao.lookup.PatientUnassignmentStatusReasonDAO;
import gov.va.med.pcmm.persistence.dao.lookup.PositionStatusChangeReasonDAO;
import gov.va.med.pcmm.persistence.dao.lookup.PrimaryCareIntensityAdjustmentModelCapacityVariableDAO;
import gov.va.med.pcmm.persistence.dao.lookup.PrimaryCareIntensityDAO;
import gov.va.med.pcmm.persistence.dao.lookup.RoomTypeDAO;
import gov.va.med.pcmm.persistence.dao.lookup.RoomsPerPCModelCapacityVariableDAO;
import gov.va.med.pcmm.persistence.dao.lookup.StaffChangeReasonDAO;
import gov.va.med.pcmm.persistence.dao.lookup.SupportStaffPerPCModelCapacityVariableDAO;
import gov.va.med.pcmm.persistence.dao.lookup.TeamRoleDAO;
import gov.va.med.pcmm.persistence.dao.lookup.TeamStatusChangeReasonDAO;
import gov.va.med.pcmm.persistence.dao.lookup.TemplateDAO;
import gov.va.med.pcmm.persistence.dao.lookup.history.CareTypeHistoryDAO;
import gov.va.med.pcmm.persistence.dao.lookup.history.FocusHistoryDAO;
import gov.va.med.pcmm.persistence.dao.lookup.history.NonVaProviderRoleHistoryDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.FacilityTypeDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.GenderDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.PersonClassDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.StateDAO;
import gov.va.med.pcmm.persistence.dao.modelTeam.ModelTeamDAO;
import gov.va.med.pcmm.persistence.dao.modelTeam.ModelTeamPositionDAO;
import gov.va.med.pcmm.persistence.dao.multiPCP.MultiPCPApprovalDAO;
import gov.va.med.pcmm.persistence.dao.multiPCP.MultiPCPDAO;
import gov.va.med.pcmm.persistence.dao.nonVAProvider.NonVaPracticeDAO;
import gov.va.med.pcmm.persistence.dao.nonVAProvider.NonVaProviderDAO;
import gov.va.med.pcmm.persistence.dao.nonVAProvider.NonVaProviderPatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.notification.NotificationDistributionRuleDAO;
import gov.va.med.pcmm.persistence.dao.panelSizeAdjustment.PanelSizeAdjustmentDAO;
import gov.va.med.pcmm.persistence.dao.panelSizeAdjustment.PanelSizeAdjustmentHistoryDAO;
import gov.va.med.pcmm.persistence.dao.patient.PatientDAO;
import gov.va.med.pcmm.persistence.dao.patient.VistaPatientDAO;
import gov.va.med.pcmm.persistence.dao.patient.history.SensitivePatientAccessLogDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionDAO;
import gov.va.med.pcmm.persistence.dao.position.PositionStatusTimelineEventDAO;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentTimelineEventDAO;
import gov.va.med.pcmm.persistence.dao.surrogateStaffAssignment.SurrogateStaffAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.persistence.dao.team.TeamStatusTimelineEventDAO;
import gov.va.med.pcmm.persistence.dao.views.InstitutionAndVisnDAO;
import gov.va.med.pcmm.service.email.EmailService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationService;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base implementation of the service layer for PCMM application.
 */
@Transactional(rollbackFor = { ServiceValidationException.class })
public class AbstractPCMMServiceImpl {
	// Every DAO field from here on is filled by type through field injection, which Spring does
	// after the constructor runs, so a subclass constructor cannot use these fields yet. An
	// instance made with new outside the Spring container leaves them all null.
	@Autowired
	protected AlertDAO alertDAO;
	@Autowired
	protected AlertCommentDAO alertCommentDAO;
	@Autowired
	protected AlertRecipientDAO alertRecipientDAO;
	@Autowired
	protected AlertTemplateDAO alertTemplateDAO;
	@Autowired
	protected AlertTemplateRecipientDAO alertTemplateRecipientDAO;
	@Autowired
	protected ApplicationParametersDAO applicationParametersDAO;
	@Autowired
	protected AuditLogEntryDAO auditLogEntryDAO;
	@Autowired
	protected AutoInactivateExtendReasonDAO autoInactivateExtendReasonDAO;
	@Autowired
	protected BinaryObjectDAO binaryObjectDAO;
	@Autowired
	protected CareTypeDAO careTypeDAO;
	@Autowired
	protected CareTypeHistoryDAO careTypeHistoryDAO;
	@Autowired
	protected CISSUserDAO cissUserDAO;
	// These EHR DAOs come from a separate persistence package, but they are injected and shared
	// with subclasses exactly like the PCMM DAOs around them.
	@Autowired
	protected EhrEncounterDAO ehrEncounterDAO;
	@Autowired
	protected EhrPatientDAO ehrPatientDAO;
	@Autowired
	protected EhrStaffDAO ehrStaffDAO;
	@Autowired
	protected EhrImportLogDAO ehrImportLogDAO;
	@Autowired
	protected FacilityTypeDAO facilityTypeDAO;
	@Autowired
	protected FocusDAO focusDAO;
	@Autowired
	protected GenderDAO genderDAO;
	@Autowired
	protected GroupDAO groupDAO;
	@Autowired
	protected InstitutionDAO institutionDAO;
	@Autowired
	protected InstitutionAndVisnDAO institutionAndVisnDAO;
	@Autowired
	protected JobInstanceDAO jobInstanceDAO;
	@Autowired
	protected JobExecutionDAO jobExecutionDAO;
	@Autowired
	protected JobExecutionMetadataDAO jobExecutionMetadataDAO;
	@Autowired
	protected JobExecutionResultDAO jobExecutionResultDAO;
	@Autowired
	protected JobExecutionResultItemDAO jobExecutionResultItemDAO;
	@Autowired
	protected ModelTeamDAO modelTeamDAO;
	@Autowired
	protected ModelTeamPositionDAO modelTeamPositionDAO;
	@Autowired
	protected MultiPCPApprovalDAO multiPCPApprovalDAO;
	@Autowired
	protected MultiPCPDAO multiPCPDAO;
	@Autowired
	protected MultiPCPStatusDAO multiPCPStatusDAO;
	@Autowired
	protected MultiPCPStatusReasonDAO multiPCPStatusReasonDAO;
	@Autowired
	protected NonVaProviderDAO nonVaProviderDAO;
	@Autowired
	protected NonVaPracticeDAO nonVaPracticeDAO;
	@Autowired
	protected NonVaProviderPatientAssignmentDAO nonVaProviderPatientAssignmentDAO;
	@Autowired
	protected NonVaProviderRoleDAO nonVaProviderRoleDAO;
	@Autowired
	protected NonVaProviderRoleHistoryDAO nonVaProviderRoleHistoryDAO;
	@Autowired
	protected NonVaProviderSpecialtyDAO nonVaProviderSpecialtyDAO;
	@Autowired
	protected NonVaProviderCategoryDAO nonVaProviderCategoryDAO;
	@Autowired
	protected NotificationDistributionRuleDAO notificationDistributionRuleDAO;
	@Autowired
	protected NotificationTypeDAO notificationTypeDAO;
	@Autowired
	protected PanelPlacementRequestAssignmentDAO panelPlacementRequestAssignmentDAO;
	@Autowired
	protected PanelSizeAdjustmentDAO panelSizeAdjustmentDAO;
	@Autowired
	protected PanelSizeAdjustmentHistoryDAO panelSizeAdjustmentHistoryDAO;
	@Autowired
	protected PatientDAO patientDAO;
	@Autowired
	protected PatientAssignmentDAO patientAssignmentDAO;
	@Autowired
	protected PatientPositionAssignmentDAO patientPositionAssignmentDAO;
	@Autowired
	protected PatientUnassignmentStatusReasonDAO patientUnassignmentStatusReasonDAO;
	@Autowired
	protected PCMMStatusDAO pcmmStatusDAO;
	@Autowired
	protected PersonClassDAO personClassDAO;
	@Autowired
	protected PositionDAO positionDAO;
	@Autowired
	protected PositionStatusChangeReasonDAO positionStatusChangeReasonDAO;
	@Autowired
	protected PositionStatusTimelineEventDAO positionStatusTimelineEventDAO;
	@Autowired
	protected PreceptorAssignmentDAO preceptorAssignmentDAO;
	// Field names follow the DAO type names even when they are long, so a subclass can find the
	// right field by its type.
	@Autowired
	protected PrimaryCareIntensityAdjustmentModelCapacityVariableDAO primaryCareIntensityAdjustmentModelCapacityVariableDAO;
	@Autowired
	protected PrimaryCareIntensityDAO primaryCareIntensityDAO;
	@Autowired
	protected RolePreceptorRuleDAO rolePreceptorRuleDAO;
	@Autowired
	protected RoomDAO roomDAO;
	@Autowired
	protected RoomsPerPCModelCapacityVariableDAO roomsPerPCModelCapacityVariableDAO;
	@Autowired
	protected RoomTypeDAO roomTypeDAO;
	@Autowired
	protected FocusHistoryDAO focusHistoryDAO;
	@Autowired
	protected SensitivePatientAccessLogDAO sensitivePatientAccessLogDAO;
	@Autowired
	protected StaffDAO staffDAO;
	@Autowired
	protected StaffAssignmentDAO staffAssignmentDAO;
	@Autowired
	protected StaffAssignmentTimelineEventDAO staffAssignmentTimelineEventDAO;
	@Autowired
	protected StaffChangeReasonDAO staffChangeReasonDAO;
	@Autowired
	protected SurrogateStaffAssignmentDAO surrogateStaffAssignmentDAO;
	@Autowired
	protected StateDAO stateDAO;
	@Autowired
	protected SupportStaffPerPCModelCapacityVariableDAO supportStaffPerPCModelCapacityVariableDAO;
	@Autowired
	protected TeamDAO teamDAO;
	@Autowired
	protected TeamGroupAssignmentDAO teamGroupAssignmentDAO;
	@Autowired
	protected TemplateDAO templateDAO;
	@Autowired
	protected TeamRoleDAO teamRoleDAO;
	@Autowired
	protected TeamRoomAssignmentDAO teamRoomAssignmentDAO;
	@Autowired
	protected TeamStatusChangeReasonDAO teamStatusChangeReasonDAO;
	@Autowired
	protected TeamStatusTimelineEventDAO teamStatusTimelineEventDAO;
	@Autowired
	protected VistaPatientDAO vistaPatientDAO;
	@Autowired
	protected VistaStationDataDAO vistaStationDataDAO;
	
	// Non-DAO collaborators start here, and subclasses reach them through the same protected
	// fields as the DAOs.
	@Autowired
	protected EmailService emailService;
	
	// The qualifier makes Spring choose the bean named pcmmHazelcastInstanceUnattendedOnly, so
	// this field stays well defined even if the context holds more than one HazelcastInstance
	// bean; changing the name string changes which cluster instance subclasses use.
	@Autowired
	@Qualifier("pcmmHazelcastInstanceUnattendedOnly")
	protected HazelcastInstance clusterOpsUnattendedOnly;
	
	@Autowired
	protected LoginManager loginManager;
	
	@Autowired
	protected MessageSource messageSource;
	
	// This is the service interface from the CISS service package, injected by type like the DAOs.
	@Autowired
	protected PcmmService pcmmService;
	
	@Autowired
	protected PcmmEncounterService pcmmEncounterService;
	
	// @Resource with a name attribute resolves the bean named securityService by name, unlike the
	// @Autowired fields, which resolve by type.
	@Resource(name="securityService")
	protected SecurityService securityService;
	
	@Autowired
	protected SecurityDAO securityDAO;
	
	// The bean name given here, terminologyService, is what Spring looks up, not the field name
	// cissTerminologyService, so renaming the field does not change the injected bean.
	@Resource(name = "terminologyService")
	protected TerminologyService cissTerminologyService;
	
	// Shared validation service for subclasses; their public methods roll back on
	// ServiceValidationException because of the class-level rollbackFor setting.
	@Autowired
	protected ValidationService validationService;
	
	/**
	 * Method to check if the provided CISS user is granted access to see data of the provided station.  National
	 * administrators have access to every station; other users need a matching duty station.
	 * 
	 * @param stationNumber the station number to check.
	 * @param cissUser the user whose access is checked.
	 * @throws ServiceException if the provided station does not match any of the duty stations of the provided user.
	 */
	protected void checkStationAccessGranted(String stationNumber, CISSUser cissUser) throws ServiceException {
		
		// A national administrator is granted access at once, whatever duty stations the account
		// lists.
		boolean isAccessGranted = CISSRoleType.NATIONAL_ADMIN.isAssignedToUser(cissUser);

		// The duty station scan runs only when the role check failed, so administrators never
		// depend on their duty station data.
		if(!isAccessGranted) {
			// check duty stations assigned to accounts
			for(DutyStation ds : cissUser.getDutyStations()) {
				// The comparison is an exact equals on the facility code. For a user whose duty
				// stations have codes A and B, a stationNumber of B matches on the second pass and
				// the loop stops. A null stationNumber never matches, so a non-administrator is
				// refused.
				if(ds.getFacility().getCode().equals(stationNumber)) {
					// The first match is enough, so duplicate duty stations for the same facility
					// change nothing.
					isAccessGranted = true;
					break;
				}
			}
		}

		// Reached without a grant when the user is not a national administrator and either has no
		// duty stations or none whose code matches, including an empty duty station list.
		if(!isAccessGranted) {
			// Refusal is signalled only by this exception, since the method returns nothing; a
			// caller that catches and ignores it loses the access check.
			throw new ServiceException("User has no access to station " + stationNumber);
		}
	}
}
