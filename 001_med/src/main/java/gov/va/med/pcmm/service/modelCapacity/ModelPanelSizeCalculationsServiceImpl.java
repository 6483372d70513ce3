package gov.va.med.pcmm.service.modelCapacity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import gov.va.med.pcmm.model.ApplicationParameter;
import gov.va.med.pcmm.model.Room;
import gov.va.med.pcmm.model.TeamRoomAssignment;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.PrimaryCareIntensity;
import gov.va.med.pcmm.model.lookup.PrimaryCareIntensityAdjustmentModelCapacityVariable;
import gov.va.med.pcmm.model.lookup.RoomsPerPCModelCapacityVariable;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.SupportStaffPerPCModelCapacityVariable;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.lookup.TeamRoleStaffRoleAssociation;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.panelSizeAdjustment.CapacityCalculationType;
import gov.va.med.pcmm.model.panelSizeAdjustment.PanelSizeAdjustment;
import gov.va.med.pcmm.model.panelSizeAdjustment.PanelSizeAdjustmentHistoryEntry;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.TeamAssociationFieldType;
import gov.va.med.pcmm.service.impl.AbstractPCMMServiceImpl;
import gov.va.med.pcmm.web.api.common.NullDataOutput;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

/**
 * Implementation class to fulfill core model capacity functionality
 *
 */
@Service
public class ModelPanelSizeCalculationsServiceImpl extends AbstractPCMMServiceImpl implements ModelPanelSizeCalculationsService
{

	/**
	 * Adjustment values are in percent points; dividing by this at scale 2 turns them into panel
	 * counts.
	 */
	public static final BigDecimal oneHundred = new BigDecimal(100);
	/**
	 * An empty string means no modeled panel size change to report.
	 */
	public static final String EMPTY_MESSAGE = "";

	@Autowired
	protected MessageSource messageSource;

	/**
	 * Constructor
	 */
	public ModelPanelSizeCalculationsServiceImpl()
	{
		super();
	}

	/**
	 * @see gov.va.med.pcmm.service.modelCapacity.ModelPanelSizeCalculationsService#calculateModelPanelSizeForTeamChanges(Long)
	 */
	@Override
	public String calculateModelPanelSizeForTeamChanges(Long teamId)
	{
		String teamLevelChangeMsg = calculateTeamLevelModelPanelSizeChanges(teamId);
		return teamLevelChangeMsg;
	}

	/**
	 * @see gov.va.med.pcmm.service.modelCapacity.ModelPanelSizeCalculationsService#calculateModelPanelSizeForPositionChanges(Long)
	 */
	@Override
	public String calculateModelPanelSizeForPositionChanges(Long positionId)
	{
		Position pos = positionDAO.findRequiredByPrimaryKey(positionId);

		//skip calculations for non-primary care teams
		Team team = pos.getTeam();
		// Positions on non-primary care teams return an empty message without further checks.
		if (team.getCareType().isPrimaryCare())
		{
			//There are a number of position tracking situations that can affect the base model panel size.
			//You must provision or remove the following:
			// 1) PC staff 2) PC destaffed staff *** 3) Support staff
			// This function checks if the position is PC when time tracking needs to be performed.
			// If it is not time tracked at this point then the function will ignore it.

			//Is this team provisioning a pc destaffed staff role? -- This staff role is subject to manual time tracking
			//Note 1:  When a provider quits or is sent somewhere else to work, the position may still be active, but with
			//         no staff assigned to it who is 'actively working' on the team.  In this case we need to check
			//         the position's associated team role for an includeInPCFTEE.  In getting this result, if any of the staff
			//         roles associated to the team role has a PCFTE value set, then we will need to trigger a model panel size calculation
			//         as the contribution of the position to the PCFte is subject to manual time tracking after the person has left.
			boolean isPcDestaffed = false;
			// A position counts as PC destaffed only when it has no current staff assignment and
			// any staff role of its team role is included in PCFTE.
			if (pos.getCurrentStaffAssignment() == null)
			{
				for (TeamRoleStaffRoleAssociation trsr :  pos.getTeamRole().getTeamRoleStaffRoles())
				{
					if (trsr.isIncludedInPCFTE())
					{
						isPcDestaffed = true;
						break;
					}
				}
			}	

			//Are we provisioning a support staff?
			boolean isSupportStaff = pos.getTeamRole().isSupportStaff();

			//Is this a pc staff assignment?
			boolean isPrimaryCare = false;
			// The PC check is skipped when the position is already destaffed or support staff,
			// because either one already triggers the recalculation.
			if (!isPcDestaffed && !isSupportStaff)
			{
				for (TeamRoleStaffRoleAssociation trsr :  pos.getTeamRole().getTeamRoleStaffRoles())
				{
					if (pos.getCurrentStaffAssignment() != null)
					{
						StaffRole sr = pos.getCurrentStaffAssignment().getStaffRole();
						if (sr != null && sr.equals(trsr.getStaffRole()))
						{
							isPrimaryCare = trsr.isIncludedInPCFTE();
						}
					}
				}
			}

			if(isPrimaryCare || isSupportStaff || isPcDestaffed)
			{
				String teamLevelChangeMsg = calculateTeamLevelModelPanelSizeChanges(team.getId());
				return teamLevelChangeMsg;
			}
			else
			{
				return EMPTY_MESSAGE;
			}
		}
		else
		{
			return EMPTY_MESSAGE;
		}
	}

	/**
	 * @see gov.va.med.pcmm.service.modelCapacity.ModelPanelSizeCalculationsService#calculateModelPanelSizeForRoomChanges(Long)
	 */
	@Override
	public String calculateModelPanelSizeForRoomChanges(Long roomId)
	{
		boolean hasActiveOrInactivePrimaryCareTeamAssignments = false;
		Room room = roomDAO.findRequiredByPrimaryKey(roomId);
		List<TeamRoomAssignment> teamAssignments = room.getActiveTeamAssignments();
		String retMsg = EMPTY_MESSAGE;
		for(TeamRoomAssignment tra: teamAssignments)
		{
			CareType teamCareType = tra.getTeam().getCareType();
			//Recalculate only for the first primary care team the room is assigned to
			if(teamCareType.isPrimaryCare() && !hasActiveOrInactivePrimaryCareTeamAssignments)
			{
				hasActiveOrInactivePrimaryCareTeamAssignments = true;
				// The team message is appended after a space, so a non-empty result begins with a
				// space.
				retMsg = retMsg + " " + calculateTeamLevelModelPanelSizeChanges(tra.getTeam().getId());
			}
		}

		//If an active room assignment is not found, make sure the room was not being traced for its previous
		//team room association before the room was deactivated.
		if(!hasActiveOrInactivePrimaryCareTeamAssignments)
		{
			List<TeamRoomAssignment> teamInActiveAssignments = room.getInactiveTeamAssignments();
			for(TeamRoomAssignment tra: teamInActiveAssignments)
			{
				CareType teamCareType = tra.getTeam().getCareType();
				if(teamCareType.isPrimaryCare() && !hasActiveOrInactivePrimaryCareTeamAssignments)
				{
					hasActiveOrInactivePrimaryCareTeamAssignments = true;
					retMsg = retMsg + " " + calculateTeamLevelModelPanelSizeChanges(tra.getTeam().getId());
				}
			}
		}

		if(hasActiveOrInactivePrimaryCareTeamAssignments)
		{
			return retMsg;
		}
		else
		{
			return EMPTY_MESSAGE;
		}
	}

	/**
	 * @see gov.va.med.pcmm.service.modelCapacity.ModelPanelSizeCalculationsService#forceInstitutionLevelModelPanelSizeChangeCalculation(Long)
	 */
	@Override
	public String forceInstitutionLevelModelPanelSizeChangeCalculation(Long institutionId)
	{
		Institution institution = institutionDAO.findByPrimaryKey(institutionId);
		return calculateInstitutionLevelPrimaryCareModelPanelSizeChanges(institution);
	}

	/**
	 * @see gov.va.med.pcmm.service.modelCapacity.ModelPanelSizeCalculationsService#calculateTeamLevelModelPanelSize(long, boolean, boolean)
	 */
	@Override
	public ModelPanelCalculationWorksheet calculateTeamLevelModelPanelSize(long teamId, boolean updateAdjustedPanelSize,
			boolean createModelChangeAlert)
	{
		ModelPanelCalculationWorksheet modelCalcWorksheet = null;

		Team team = this.teamDAO.findByPrimaryKey(teamId);
		CapacityCalculationType capacityCalculationType = team.getCapacityCalculationType();
		// Teams with any other calculation type get a null worksheet; the team level change
		// message treats null as no change.
		if (capacityCalculationType == CapacityCalculationType.MODELED)
		{
			modelCalcWorksheet = calculatePrimaryCareModelPanelSizeChanges(team, updateAdjustedPanelSize, createModelChangeAlert);
		}
		else if (capacityCalculationType == CapacityCalculationType.STATION_LEVEL)
		{
			Long originalAdjustedModelPanelSize = team.getModeledCapacity();
			List<PanelSizeAdjustment> psas = panelSizeAdjustmentDAO.findRequiredByCriteria(team.getInstitution(), team.getCareType());
			// Only the first adjustment returned for the institution and care type is used.
			PanelSizeAdjustment psa = psas.get(0);
			long baseModelPanelSize = psa.getBaseModelPanelSize();
			// A station-level team takes the institution's base model panel size as is, with no
			// adjustments; it is saved only when it differs and updates were requested.
			if (updateAdjustedPanelSize && (baseModelPanelSize != originalAdjustedModelPanelSize.longValue()))
			{
				team.setModeledCapacity(baseModelPanelSize);
				// The team is flagged before the save so the saved state carries the flag.
				team.flagForValidationAndVistaUpdate(true, null);
				team = this.teamDAO.saveOrUpdate(team);
			}
			modelCalcWorksheet = new ModelPanelCalculationWorksheet();
			modelCalcWorksheet.setBaseModelSize(baseModelPanelSize);
			modelCalcWorksheet.setOriginalAdjustedModelSize(originalAdjustedModelPanelSize);
		}

		return modelCalcWorksheet;
	}

	/**
	 * @see gov.va.med.pcmm.service.modelCapacity.ModelPanelSizeCalculationsService#calculatePrimaryCareModelPanelSizeForNonPersistentTeam(gov.va.med.pcmm.model.team.Team)
	 */
	@Override
	public PrimaryCareTeamLevelModelCalculationWorksheet calculatePrimaryCareModelPanelSizeForNonPersistentTeam(
			Team team)
	{
		// Both flags are false, so nothing is saved. When the team has no id, position lookups are
		// skipped and every PCFTE total is 0.
		return this.calculatePrimaryCareModelPanelSizeChanges(team, false, false);
	}

	/**
	 * @see gov.va.med.pcmm.service.modelCapacity.ModelPanelSizeCalculationsService#calculateInstitutionLevelModelPanelSize(Institution, boolean, boolean, CareType)
	 */
	@Override
	public ModelPanelCalculationWorksheet calculateInstitutionLevelModelPanelSize(Institution institution,
			boolean updateAdjustedPanelSize, boolean createModelChangeAlert, 
			CareType careType)
	{
		ModelPanelCalculationWorksheet modelCalcWorksheet = null;
		
		//Primary care is fully calculated; any other care type only reports its stored panel size values.
		if (careType != null && careType.isPrimaryCare())
		{
			modelCalcWorksheet = calculatePrimaryCareModelPanelSizeChanges(institution, updateAdjustedPanelSize, createModelChangeAlert);
		}
		else
		{
			// Other care types are not recalculated; the worksheet reports the stored base and
			// adjusted sizes.
			List<PanelSizeAdjustment> psas = panelSizeAdjustmentDAO.findRequiredByCriteria(institution, careType);
			PanelSizeAdjustment psa = psas.get(0);
			modelCalcWorksheet = new ModelPanelCalculationWorksheet();
			modelCalcWorksheet.setBaseModelSize(psa.getBaseModelPanelSize());
			modelCalcWorksheet.setOriginalAdjustedModelSize(psa.getAdjustedModelPanelSize());
		}
	
		//Checks that the worksheet values serialize to JSON without errors and prints the result.
		ObjectMapper objMapper = new ObjectMapper();
		objMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);		
		try 
		{
			objMapper.writeValue(new NullDataOutput(), modelCalcWorksheet);
			String resultStr = objMapper.writeValueAsString(modelCalcWorksheet);
			System.out.println(resultStr);
		} 
		catch (JsonProcessingException e) 
		{
			e.printStackTrace(System.out);
		} 
		catch (IOException e) 
		{
			e.printStackTrace(System.out);
		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
		}
	
		return modelCalcWorksheet;
	}

	/**
	 * Calculates the modeled capacity of a team based on current data.
	 */
	protected PrimaryCareTeamLevelModelCalculationWorksheet calculatePrimaryCareModelPanelSizeChanges(Team team,
			boolean updateAdjustedPanelSize, boolean createModelChangeAlert)
	{
		//Validations for the team.
		if (team.getCapacityCalculationType() != CapacityCalculationType.MODELED)
		{
			// This precondition also applies to non-persistent teams passed in for a preview.
			throw new IllegalArgumentException("The specified team must have a capacity calculation type of "
					+ CapacityCalculationType.MODELED);
		}
		//End - Validations for the team.


		//Get the base model panel size for the team.
		List<PanelSizeAdjustment> psas = panelSizeAdjustmentDAO.findRequiredByCriteria(team.getInstitution(), team.getCareType());
		// Only the first adjustment returned for the institution and care type is used.
		PanelSizeAdjustment psa = psas.get(0);
		Long baseModelPanelSize = psa.getBaseModelPanelSize();
		
		// The starting value is the team's stored modeled capacity, not the adjusted size held on
		// the institution's panel size adjustment.
		long originalAdjustedModelPanelSize = team.getModeledCapacity();	

		PrimaryCareTeamLevelModelCalculationWorksheet modelCalcWorksheet = new PrimaryCareTeamLevelModelCalculationWorksheet();
		modelCalcWorksheet.setOriginalAdjustedModelSize(originalAdjustedModelPanelSize);
		modelCalcWorksheet.setBaseModelSize(baseModelPanelSize);

		//Calculate and apply the PC Intensity Score adjustment.
		PrimaryCareIntensityModelPanelAdjustmentWorksheet pciWorksheet = calculateIntensityBasedPrimaryCareModelAdjustment(team.getInstitution(), baseModelPanelSize);
		// The intensity score is looked up for the team's institution, so teams of one institution
		// with the same base get the same intensity adjustment.
		modelCalcWorksheet.setPcIntensityScore(pciWorksheet.getPcIntensityScore());
		modelCalcWorksheet.setIntensityAdjustment(pciWorksheet.getModelPanelAdjustment());
		modelCalcWorksheet.setIntensityAdjustmentApplied(pciWorksheet.getAdjustmentApplied());

		//Calculate and apply the Team Support Staff Rules Adjustment
		calculateSupportStaffBasedPrimaryCareModelAdjustmentForTeam(team, baseModelPanelSize, modelCalcWorksheet);

		//Calculate and apply the Team Room Rules Adjustment
		//We need the earlier totalPcpFtee calculated for the team in order to calculate the rooms for the team
		//so we pass that in from the stored results.  This api also needs the baseModelPanelSize to calculate
		//the rooms adjustment percentage.  We pass that in also.
		calculateRoomsBasedPrimaryCareModelAdjustmentForTeam(team, modelCalcWorksheet.getTotalTeamPrimaryCareProviderFtee(), baseModelPanelSize, modelCalcWorksheet);

		//Calculate Female patient based primary care model adjustment for the team
		calculateWomenPatientsBasedPrimaryCareModelAdjustmentForTeam(team, baseModelPanelSize, modelCalcWorksheet);

		//First lets get the total of all adjustments based on coefficient values.  These are calculated by
		//the coefficient percent and base model capacity value.
		long totalCoefficientAdjustments = modelCalcWorksheet.getIntensityAdjustment() + modelCalcWorksheet.getRoomsAdjustment()
				+ modelCalcWorksheet.getSupportStaffAdjustment();

		//Next, lets get the total of all adjustments based on zero point values.  These are applied directly
		//to the base model capacity value.
		long totalZerpPointAdjustment = modelCalcWorksheet.getFemalePatientAdjustment();

		//The zero point total is subtracted after the PCFTE weighting below.

		//Next, calculate the adjustment for a primary care provider who is not a physician
		//and assign it to the Non PCP adjustment value.

		long newAdjustedModelPanelSize = baseModelPanelSize + totalCoefficientAdjustments;

		// The mid-level percentage applies to base plus coefficient adjustments, before PCFTE
		// weighting, and the female patient adjustment is not included. Example: 1250 x 10 / 100 =
		// 125.00, so 1375 goes on to weighting.
		if(isPrimaryCareProvidedByNonPhysician(team))
		{
			BigDecimal newAdjustedModelPanelSizeBd = new BigDecimal(newAdjustedModelPanelSize);

			BigDecimal nonPhysicianAdjustment = getMidLevelProviderAdjustmentPercentage();
			
			BigDecimal adjustmentNonPhysicianBd = newAdjustedModelPanelSizeBd.multiply(nonPhysicianAdjustment).divide(oneHundred, 2, RoundingMode.HALF_UP);
			long adjustmentNonPhysician = Math.round(adjustmentNonPhysicianBd.doubleValue());
			modelCalcWorksheet.setNonPCPAdjustment(adjustmentNonPhysician);
			newAdjustedModelPanelSize = newAdjustedModelPanelSize + adjustmentNonPhysician;
		}
		else
		{
			modelCalcWorksheet.setNonPCPAdjustment(0L);
		}
			
		//The following serves to weight the final result of everything we have calculated above
		//by the PCFTE value of the team.
		//
		//RULES:  If the PCFTE value is 0, then all adjustments above this point will be ignored.
		//        The model panel size will be discounted fully by multiplying by 0.
		newAdjustedModelPanelSize = getAdjustedBaseModelPanelSizeBasedOnPCFTE(team, newAdjustedModelPanelSize, totalZerpPointAdjustment);
		modelCalcWorksheet.setAdjustedModelSize(newAdjustedModelPanelSize);
		
		// The worksheet reports the new size even when nothing is saved; a save happens only when
		// the value changed and updates were requested.
		if(originalAdjustedModelPanelSize == newAdjustedModelPanelSize)
		{
			//Skip updating the adjusted panel size since its value is not changed.
		}
		else
		{
			if (updateAdjustedPanelSize)
			{
				team.setModeledCapacity(newAdjustedModelPanelSize);
				// The team is flagged before the save so the saved state carries the flag.
				team.flagForValidationAndVistaUpdate(true, null);
				team = this.teamDAO.saveOrUpdate(team);
			}
		}

		return modelCalcWorksheet;
	}

	/**
	 * Checks whether the team's current PCP staff assignment is held by a non-physician provider.
	 *
	 * @param team the team
	 * @return true if primary care is provided by a non-physician
	 */
	protected boolean isPrimaryCareProvidedByNonPhysician(Team team)
	{
		boolean careProvidedByNonPhysician = false;	 
		
	    ZonedDateTime now = ZonedDateTime.now();
        	    
	    Position pcpPosition = null;
	    // A team with no id gets no lookups and counts as physician-provided.
	    if(team.getId() != null)
        {
	    	pcpPosition = positionDAO.findPCPPositionForPrimaryCareTeamAsOfDate(now, team.getId()); 
		    if(pcpPosition != null)
		    {
		    	StaffAssignment currentPCPStaffAssignment = staffAssignmentDAO.findByPositionAndEffectiveDate(pcpPosition.getId(), now);
		    	// Only the staff assignment effective now on the current PCP position decides
		    	// this; a PCP position without one counts as physician-provided.
		    	if(currentPCPStaffAssignment != null)
		    	{
		    		if(!currentPCPStaffAssignment.getStaffRole().isPhysicianProvider())
		    		{
		    			careProvidedByNonPhysician = true;
		    		}
		    	}
		    }
        }
	    
	    return careProvidedByNonPhysician;
	} 
	
	/**
	 * Gets the women patient adjustment percentage.
	 * 
	 * @return the women patient adjustment percentage
	 */
	private BigDecimal getWomenPatientAdjustmentPercentage()
	{
		BigDecimal retValue = BigDecimal.ZERO;
		
		//Get the women patient adjustment configured for the current site
		//The value is in % points ie 1.23 not 0.0123 to do the adjustment.
		ApplicationParameter appParam = applicationParametersDAO.findByName(ApplicationParameter.PcmmParams.MODELED_TEAM_CAPA_FEMALE_PATIENT_ADJUSTMENT.getParamName());
		// When the parameter is not configured the percentage is 0, so the female patient
		// adjustment is 0.
		if(appParam != null)
		{
			retValue = appParam.getParameterValueAsBigDecimal();
		}
		
		return retValue;
	}
	
	/**
	 * Gets the provider adjustment percentage.
	 *
	 * @return the provider adjustment percentage
	 */
	private BigDecimal getMidLevelProviderAdjustmentPercentage()
	{
		BigDecimal retValue = BigDecimal.ZERO;
		
		//Get the mid-level provider adjustment configured for the current site
		//The value is in % points to do the adjustment.
		ApplicationParameter appParam = applicationParametersDAO.findByName(ApplicationParameter.PcmmParams.MODELED_TEAM_CAPA_MID_LEVEL_PROVIDER_ADJUSTMENT.getParamName());
		// When the parameter is not configured the percentage is 0, so the mid-level adjustment is
		// 0.
		if(appParam != null)
		{
			retValue = appParam.getParameterValueAsBigDecimal();
		}
		
		return retValue;
	}
	
	/**
	 * Calculate woman patients based primary care model adjustment for team.
	 *
	 * @param team the team
	 * @param baseModelPanelSize the base model panel size
	 * @param modelCalcWorksheet the model calculation worksheet
	 */
	protected void calculateWomenPatientsBasedPrimaryCareModelAdjustmentForTeam(Team team, 
			long baseModelPanelSize, PrimaryCareTeamLevelModelCalculationWorksheet modelCalcWorksheet)
	{
		Long numFemalePatientsCount = 0L;
		long modelPanelAdjustment = 0L;
		
		// A team that is not persistent gets a count of 0 and no adjustment, with no query run.
		if(team.isPersistent())
		{
		    List<PatientAssignment> femalePatientAssignments = patientAssignmentDAO.findAssignmentsForCriteria(
	                DateCriteria.activeAsOfDate(ZonedDateTime.now()), 
	                team.getId(),
	                null,
	                null,
	                null,
	                LookupCriteria.is(CareType.CareTypeValue.PRIMARY_CARE),
	                "F", null, 
			    LookupCriteria.is(PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE),
			    null);
			BigDecimal adjustmentPanelSizeFemalePatients = BigDecimal.ZERO;		
			// A null result also leaves the count and adjustment at 0.
			if(femalePatientAssignments != null)
			{
				numFemalePatientsCount = new Long(femalePatientAssignments.size());
				
				BigDecimal numFemalePatientsBd = new BigDecimal(numFemalePatientsCount);
				BigDecimal womenPatientAdjustmentPercentage = getWomenPatientAdjustmentPercentage();			
				// The parameter is in percent points. Example: 150 female patients x 1.23 / 100 =
				// 1.845, stored as 1.85 and rounded to 2.
				adjustmentPanelSizeFemalePatients = numFemalePatientsBd.multiply(womenPatientAdjustmentPercentage).divide(oneHundred, 2, RoundingMode.HALF_UP);		
				modelPanelAdjustment = Math.round(adjustmentPanelSizeFemalePatients.doubleValue());
			}
		}	
		
		modelCalcWorksheet.setFemalePatientAdjustment(modelPanelAdjustment);
		modelCalcWorksheet.setFemalePatientsAssignmentCount(numFemalePatientsCount);
	}
	
	/**
	 * Weights the model panel size by the team's total PCFTE and subtracts the total of all
	 * 'zero point' adjustments.
	 *
	 * @param team the current team
	 * @param baseModelPanelSize the model panel size to weight
	 * @param totaZeroPointAdjustment the total of all 'zero point' adjustments
	 * @return Long adjusted model panel size
	 */
	private Long getAdjustedBaseModelPanelSizeBasedOnPCFTE(Team team, Long baseModelPanelSize, Long totaZeroPointAdjustment)
	{
		Long baseModelPanelSizeProrated = baseModelPanelSize;
		
		// This total is computed again here, with its own clock reading, rather than taken from
		// the worksheet total filled by the support staff step.
		BigDecimal totalPCPFTEEForTeam = getTotalPCPFTE(team); 
		
		// Example: size 1375, PCFTE 0.80 and zero point total 2 give 1100.00 - 2 = 1098. With a
		// PCFTE of 0 the product is 0, so the result is just minus the zero point total.
		BigDecimal baseModelPanelSizeBd = new BigDecimal(baseModelPanelSize);
		BigDecimal totaZeroPointAdjustmentBd = (totaZeroPointAdjustment == 0L) ? BigDecimal.ZERO : new BigDecimal(totaZeroPointAdjustment);
		
		//Base Model Capacity = [(Base Model Capacity x sum of PCFTE.xxx) - sum of all limited adjustment values];
		baseModelPanelSizeProrated = Math.round( (baseModelPanelSizeBd.multiply(totalPCPFTEEForTeam)).subtract(totaZeroPointAdjustmentBd).doubleValue() );		
			
		return baseModelPanelSizeProrated;
	}
	
	/**
	 * Gets the total PCPFTE.
	 *
	 * @param team the team
	 * @return the total PCPFTE
	 */
	private BigDecimal getTotalPCPFTE(Team team)
	{
		ZonedDateTime now = ZonedDateTime.now();
		List<Position> positions = new ArrayList<Position>();
		// A team with no id yields a total of 0.
		if(team.getId() != null)
		{
			positions = positionDAO.findActivePositions(now, team.getId());
		}
		
		BigDecimal teamPCPFtee = BigDecimal.ZERO;
		for(Position pos : positions)
		{
			TeamRole posTeamRole = pos.getTeamRole();
			// Positions without a staff assignment effective now add nothing.
			StaffAssignment currentStaffAssignment = staffAssignmentDAO.findByPositionAndEffectiveDate(pos.getId(), now);
			if(currentStaffAssignment == null) 
			{
				continue;
			}
			
			for(TeamRoleStaffRoleAssociation trsr :  posTeamRole.getTeamRoleStaffRoles())
			{
				if(currentStaffAssignment.getStaffRole().equals(trsr.getStaffRole()) && trsr.isIncludedInPCFTE())  					
				{
					BigDecimal posPCPFTEE = currentStaffAssignment.getCurrentFTEE();
					if(posPCPFTEE != null)
					{
						teamPCPFtee = teamPCPFtee.add(posPCPFTEE);
					}
				}
			}			
		}
		return teamPCPFtee;	
	}
					
	/**
	 * Calculate support staff based primary care model adjustment for team.
	 * 
	 * @param team the team
	 * @param baseModelPanelSize the base model panel size
	 * @param modelCalcWorksheet the model calculation worksheet
	 */
	protected void calculateSupportStaffBasedPrimaryCareModelAdjustmentForTeam(Team team, long baseModelPanelSize,
			PrimaryCareTeamLevelModelCalculationWorksheet modelCalcWorksheet)
	{
		ZonedDateTime now = ZonedDateTime.now();
		List<Position> positions = new ArrayList<Position>();
		if(team.getId() != null)
		{
			positions = positionDAO.findActivePositions(now, team.getId());
		}
		
		BigDecimal teamPCPFtee = BigDecimal.ZERO;
		BigDecimal teamSSFtee = BigDecimal.ZERO;
		List<PositionFteePair> pcActualFteeMap = new ArrayList<PositionFteePair>();
		List<PositionFteePair> ssActualFteeMap = new ArrayList<PositionFteePair>();
		
		
		for(Position pos : positions)
		{
			TeamRole posTeamRole = pos.getTeamRole();
			StaffAssignment currentStaffAssignment = staffAssignmentDAO.findByPositionAndEffectiveDate(pos.getId(), now);
			// Positions without a current staff assignment are left out of both the totals and the
			// pair lists.
			if(currentStaffAssignment == null) continue;
			
			// A position whose team role is support staff is counted only as support staff, even
			// if its staff role is also included in PCFTE.
			if(posTeamRole.isSupportStaff())
			{
				//Get FTEE from the staff assignment and add it to the support staff total.
				BigDecimal posSupportStaffFTEE = currentStaffAssignment.getCurrentFTEE();
				if(posSupportStaffFTEE != null)
				{
					teamSSFtee = teamSSFtee.add(posSupportStaffFTEE);	
				}
					
				// A null FTEE still gets a pair entry for display but adds nothing to the total.
				ssActualFteeMap.add(new PositionFteePair(pos, posSupportStaffFTEE));				
			}
			else //not support staff, now check for primary care
			{
				Set<TeamRoleStaffRoleAssociation> trsrs = posTeamRole.getTeamRoleStaffRoles();  
						
				for(TeamRoleStaffRoleAssociation trsr :  trsrs)
				{
					if(currentStaffAssignment.getStaffRole().equals(trsr.getStaffRole()) && trsr.isIncludedInPCFTE())
					{
						BigDecimal posPCPFTEE = currentStaffAssignment.getCurrentFTEE();
						if(posPCPFTEE != null)
						{
							teamPCPFtee = teamPCPFtee.add(posPCPFTEE);
						}
						// A null FTEE still gets a pair entry for display but adds nothing to the
						// total.
						pcActualFteeMap.add(new PositionFteePair(pos, posPCPFTEE));
					}
				}				
			}			
		}
		
		modelCalcWorksheet.setTotalTeamPrimaryCareProviderFtee(teamPCPFtee);
		modelCalcWorksheet.setTotalTeamSupportStaffFtee(teamSSFtee);
		modelCalcWorksheet.setPcpActualFtee(pcActualFteeMap);
		modelCalcWorksheet.setSupportStaffActualFtee(ssActualFteeMap);
		//Calculate the ratio for the adjustment of the support staff ftee by dividing the support staff ftee number by the pcp ftee number.		
		BigDecimal ssToPCFteeRatio = BigDecimal.ZERO;
		// With no PC FTEE the ratio stays 0 instead of dividing by zero, and the lookup below uses
		// that 0.
		if(teamPCPFtee.compareTo(BigDecimal.ZERO) != 0)
		{		
			// Example: 2.50 support staff FTEE / 0.80 PC FTEE = 3.125, stored as 3.13.
			ssToPCFteeRatio = teamSSFtee.divide(teamPCPFtee, 2, RoundingMode.HALF_UP);
		}
		modelCalcWorksheet.setTotalTeamSupportStaffPerPCPFtee(ssToPCFteeRatio);	
		
		SupportStaffPerPCModelCapacityVariable ssAdjustmentSource = supportStaffPerPCModelCapacityVariableDAO.findSupportStaffPerPCModelCapacityVariable(ssToPCFteeRatio);
		modelCalcWorksheet.setSupportStaffAdjustmentApplied(ssAdjustmentSource);
		BigDecimal ssAdjustmentPercent = ssAdjustmentSource.getPaneSizeAdjustmentPercent();
		//Apply the support staff adjustment percentage to the base model PC panel size to get the
		//support staff adjustment.
		BigDecimal baseModelPanelSizeBd = new BigDecimal(baseModelPanelSize);
		// Example: 1200 x 5 / 100 = 60.00, rounded to 60. The division keeps 2 places before
		// Math.round, so 0.495 becomes 0.50 and then 1.
		BigDecimal adjustmentSupportStaff = baseModelPanelSizeBd.multiply(ssAdjustmentPercent).divide(oneHundred, 2, RoundingMode.HALF_UP);
		long modelPanelAdjustment = Math.round(adjustmentSupportStaff.doubleValue());	
		modelCalcWorksheet.setSupportStaffAdjustment(modelPanelAdjustment);	
	}

	/**
	 * Calculate rooms based primary care model adjustment for team.
	 * 
	 * @param team the team
	 * @param totalPcFtee the total pc ftee
	 * @param baseModelPanelSize the base model panel size
	 * @param modelCalcWorksheet the model calculation worksheet
	 */
	protected void calculateRoomsBasedPrimaryCareModelAdjustmentForTeam(Team team, BigDecimal totalPcFtee, long baseModelPanelSize,
			PrimaryCareTeamLevelModelCalculationWorksheet modelCalcWorksheet)
	{
		List<TeamRoomAssignment> roomAssignments = team.getActiveRoomAssignments();
		Map<Room, BigDecimal> examRoomAssignments = new HashMap<Room, BigDecimal>();
		
		BigDecimal teamTotalExamRoomAssignments = BigDecimal.ZERO;
		for(TeamRoomAssignment roomAssignment: roomAssignments)
		{
			// The assignment list holds only active assignments, and the room itself must also be
			// active to count.
			boolean roomActive = roomAssignment.getRoom().isRoomActive();
			if(roomActive)
			{
				BigDecimal examFtee = roomAssignment.getActualExamFtee();
				
				// Null or zero exam FTE leaves the room out of both the map and the total.
				if(examFtee != null && examFtee.compareTo(BigDecimal.ZERO) > 0)  //only use if found...
				{				
					examRoomAssignments.put(roomAssignment.getRoom(), examFtee);
					teamTotalExamRoomAssignments = teamTotalExamRoomAssignments.add(examFtee);
				}				
			}
		}
		
		BigDecimal totalTeamRoomsAssignedFtee = teamTotalExamRoomAssignments;
		
		modelCalcWorksheet.setTotalTeamRoomsAssignedFte(totalTeamRoomsAssignedFtee);
		modelCalcWorksheet.setRoomsExamAssignedFte(examRoomAssignments);
		
		//Calculate the ratio for the adjustment of the rooms by dividing the room assignments FTE number by the pcp ftee number for the team.		
		BigDecimal roomsToPCFteeRatio = BigDecimal.ZERO;
		// This total comes from the support staff step, whose sum starts at zero. A zero total
		// gives a ratio of 0 instead of dividing by zero.
		if(totalPcFtee.compareTo(BigDecimal.ZERO) != 0)
		{
			// Example: 3.00 exam room FTE / 1.20 PC FTE = 2.50.
			roomsToPCFteeRatio = totalTeamRoomsAssignedFtee.divide(totalPcFtee, 2, RoundingMode.HALF_UP); 
		}
		modelCalcWorksheet.setTotalTeamRoomsPerPCPFtee(roomsToPCFteeRatio);		
		
		RoomsPerPCModelCapacityVariable roomsAdjustmentSource = roomsPerPCModelCapacityVariableDAO.findRoomsPerPCModelCapacityVariable(roomsToPCFteeRatio);
		modelCalcWorksheet.setRoomsAdjustmentApplied(roomsAdjustmentSource);
		BigDecimal roomsAdjustmentPercent = roomsAdjustmentSource.getPaneSizeAdjustmentPercent();
		//Apply the room adjustment percentage to the base model PC panel size to get the
		//rooms adjustment.
		BigDecimal baseModelPanelSizeBd = new BigDecimal(baseModelPanelSize);
		// Example: 1200 x -2.5 / 100 = -30.00, so the adjustment is -30.
		BigDecimal adjustmentRooms = baseModelPanelSizeBd.multiply(roomsAdjustmentPercent).divide(oneHundred, 2, RoundingMode.HALF_UP);
		long modelPanelAdjustment = Math.round(adjustmentRooms.doubleValue());	
		modelCalcWorksheet.setRoomsAdjustment(modelPanelAdjustment);	
	}

	
	/**
	 * Calculates the primary care modeled capacity of an institution based on
	 * current data.
	 */
	protected PrimaryCareModelPanelCalculationWorksheet calculatePrimaryCareModelPanelSizeChanges(
			Institution institution, boolean updateAdjustedPanelSize,
			boolean createModelChangeAlert)
	{
		//get the actual primary care care type.
		CareType pct = this.careTypeDAO.findByCode(CareType.CareTypeValue.PRIMARY_CARE.getCode());
		
		//get the calculation coefficients for this institution
		List<PanelSizeAdjustment> psas = panelSizeAdjustmentDAO
				.findRequiredByCriteria(institution, pct);
		// Only the first adjustment returned for the institution and care type is used.
		PanelSizeAdjustment psa = psas.get(0);
		Long baseModelPanelSize = psa.getBaseModelPanelSize();
		// This may be null before the first calculation; the save condition below treats null as
		// changed, so a first run with updates enabled always saves and writes history.
		Long originalAdjustedModelPanelSize = psa.getAdjustedModelPanelSize();
		
		PrimaryCareModelPanelCalculationWorksheet pcModelCalcWorksheet = new PrimaryCareModelPanelCalculationWorksheet();
		pcModelCalcWorksheet.setBaseModelSize(baseModelPanelSize);
		pcModelCalcWorksheet.setOriginalAdjustedModelSize(originalAdjustedModelPanelSize);
		
		//Get the institution's active primary care teams
		List<Team> pcTeamsFound = teamDAO.findByCriteria(null, null, null, 
				null, null, false, Arrays.asList(new Long[]{institution.getId()}), 
				null, LookupCriteria.is(CareType.CareTypeValue.PRIMARY_CARE), 
				null, new QueryCustomization(TeamAssociationFieldType.TIMELINE));
		// A TreeSet orders teams by their natural ordering and drops any two teams that compare as
		// equal.
		SortedSet<Team> activePcTeamsFound = new TreeSet<Team>();
		ZonedDateTime now = ZonedDateTime.now();
		for (Team pcTeam : pcTeamsFound)
		{
			// Only teams active at this moment feed the support staff and rooms totals.
			if (pcTeam.isActiveAsOfDate(now))
			{
				activePcTeamsFound.add(pcTeam);
			}
		}	

		//STEP 1a. Calculate and apply the PC Intensity Score adjustment.
		PrimaryCareIntensityModelPanelAdjustmentWorksheet pciWorksheet = calculateIntensityBasedPrimaryCareModelAdjustment(institution, baseModelPanelSize);
		pcModelCalcWorksheet.setPrimaryCareIntensityWorksheet(pciWorksheet);

		//STEP 1b. Calculate and apply the Institution Support Staff Rules Adjustment
		PrimaryCareSupportStaffModelPanelAdjustmentWorksheet pcssWorksheet = calculateSupportStaffBasedPrimaryCareModelAdjustment(activePcTeamsFound, baseModelPanelSize);
		pcModelCalcWorksheet.setSupportStaffWorksheet(pcssWorksheet);

		//STEP 2a. Calculate and apply the Institution Room Rules Adjustment
		//We need the earlier totalPcpFtee calculated for the institution in order to calculate the rooms adjustment
		//so we pass that in from the stored results.  This api also needs the baseModelPanelSize to calculate
		//the rooms adjustment percentage.  We pass that in also.
		BigDecimal totalPcpFtee = pcssWorksheet.getTotalPrimaryCareProviderFtee();
		PrimaryCareRoomsModelPanelAdjustmentWorksheet pcRoomsWorksheet = calculateRoomsBasedPrimaryCareModelAdjustment(activePcTeamsFound, totalPcpFtee, baseModelPanelSize);
		pcModelCalcWorksheet.setRoomsWorksheet(pcRoomsWorksheet);
		
		//STEP 3
		//Lastly, add all the adjustments to our base model capacity and we have our new adjusted panel size.
		long pciModelPanelAdjustment = pciWorksheet.getModelPanelAdjustment();
		long ssModelPanelAdjustment = pcssWorksheet.getModelPanelAdjustment();
		long roomsModelPanelAdjustment = pcRoomsWorksheet.getModelPanelAdjustment();
		// Unlike the team calculation, the institution size is not weighted by PCFTE and gets no
		// mid-level or female patient adjustment; the three adjustments are simply added to the
		// base.
		long newAdjustedModelPanelSize = baseModelPanelSize + (pciModelPanelAdjustment + ssModelPanelAdjustment + roomsModelPanelAdjustment);
		pcModelCalcWorksheet.setAdjustedModelSize(newAdjustedModelPanelSize);

		//Save the changed adjusted model PC panel size and record it in the adjustment history
		if ((originalAdjustedModelPanelSize == null 
				|| originalAdjustedModelPanelSize.longValue() != newAdjustedModelPanelSize) && updateAdjustedPanelSize)
		{
			psa.setAdjustedModelPanelSize(newAdjustedModelPanelSize);
			// The adjustment is saved first so the history entries below can refer to its
			// persistent id.
			PanelSizeAdjustment psaPersistent = this.panelSizeAdjustmentDAO.saveOrUpdate(psa);
			PanelSizeAdjustmentHistoryEntry previousHistoryEvent = this.panelSizeAdjustmentHistoryDAO.getPreviousPanelSizeAdjustmentHistoryEntry(psaPersistent.getId());
			// The previous open history entry is closed before the new one starts, so at most one
			// entry from this path has a null end date. End and start come from separate clock
			// readings and can differ slightly.
			if (previousHistoryEvent != null)
			{
				previousHistoryEvent.setEndDate(ZonedDateTime.now());
				previousHistoryEvent = this.panelSizeAdjustmentHistoryDAO.saveOrUpdate(previousHistoryEvent);
			}
			PanelSizeAdjustmentHistoryEntry phe = new PanelSizeAdjustmentHistoryEntry();
			phe.setStartDate(ZonedDateTime.now());
			phe.setEndDate(null);
			phe.setPanelSizeAdjustment(psaPersistent);
			phe.setAdjustedModelPanelSize(newAdjustedModelPanelSize);
			phe.setPcIntensityScore(pciWorksheet.getPcIntensityScore());
			phe.setPcIntensityModelPanelAdjustment(pciWorksheet.getModelPanelAdjustment());
			phe.setTotalRoomsAssignedFTE(pcRoomsWorksheet.getTotalRoomsAssignedFTE());
			phe.setTotalRoomsPerPCFTEE(pcRoomsWorksheet.getTotalRoomsPerPCFTEE());
			phe.setRoomsModelPanelAdjustment(pcRoomsWorksheet.getModelPanelAdjustment());
			phe.setTotalSupportStaffFtee(pcssWorksheet.getTotalSupportStaffFtee());
			phe.setTotalPrimaryCareProviderFtee(pcssWorksheet.getTotalPrimaryCareProviderFtee());
			phe.setTotalSupportStaffPCFteeRatio(pcssWorksheet.getTotalSupportStaffPCFteeRatio());
			phe.setSupportStaffModelPanelAdjustment(pcssWorksheet.getModelPanelAdjustment());
			phe = this.panelSizeAdjustmentHistoryDAO.saveOrUpdate(phe);
		}
		
		//Set up and return the results.
		SortedSet<PanelSizeAdjustmentHistoryEntry> historyEvents = panelSizeAdjustmentHistoryDAO.findAllSortedEvents(psa.getId());
		pcModelCalcWorksheet.setSizeAdjustmentHistory(historyEvents);
		return pcModelCalcWorksheet;
	}

	/**
	 * Calculates the modeled capacity of an institution based on current data.
	 */
	protected String calculateInstitutionLevelPrimaryCareModelPanelSizeChanges(Institution institution)
	{
		CareType pct = this.careTypeDAO.findByCode(CareType.CareTypeValue.PRIMARY_CARE.getCode());
		ModelPanelCalculationWorksheet resultsWorksheet = calculateInstitutionLevelModelPanelSize(institution, true, false, pct);
		// The primary care worksheet always sets an adjusted size; a null original is never equal
		// to it, so it produces a change message.
		Long changedAdjustedModelSize = resultsWorksheet.getAdjustedModelSize();
		Long originalAdjustedModelSize = resultsWorksheet.getOriginalAdjustedModelSize();
		if (changedAdjustedModelSize.equals(originalAdjustedModelSize))
		{
			return EMPTY_MESSAGE;
		}
		else
		return messageSource.getMessage("modeledPanelSize.changed",
				new Object[] { originalAdjustedModelSize, changedAdjustedModelSize }, Locale.getDefault());
	}

	/**
	 * Calculates the modeled capacity of an team based on current data.
	 */
	protected String calculateTeamLevelModelPanelSizeChanges(long teamId)
	{
		ModelPanelCalculationWorksheet resultsWorksheet = calculateTeamLevelModelPanelSize(teamId, true, false);
		if (resultsWorksheet == null)
		{
			return EMPTY_MESSAGE;
		}
		// Station-level worksheets carry only base and original sizes, never an adjusted size, so
		// station-level teams always end here with no change message.
		Long changedAdjustedModelSize = resultsWorksheet.getAdjustedModelSize();
		Long originalAdjustedModelSize = resultsWorksheet.getOriginalAdjustedModelSize();
		if (changedAdjustedModelSize == null)
		{
			return EMPTY_MESSAGE;
		}
		else if (changedAdjustedModelSize.equals(originalAdjustedModelSize))
		{
			return EMPTY_MESSAGE;
		}
		else
		{
			// The team is reloaded only to put its name in the message.
			Team team = this.teamDAO.findByPrimaryKey(teamId);
			return messageSource
				.getMessage("modeledPanelSize.teamLevel.changed", 
						new Object[] { originalAdjustedModelSize, changedAdjustedModelSize, team.getName() },
						Locale.getDefault());
		}
	}

	/**
	 * Calculates that portion of the primary care adjusted model panel from
	 * data on the primary care intensity score for the site
	 * 
	 */
	@Override
	public PrimaryCareIntensityModelPanelAdjustmentWorksheet calculateIntensityBasedPrimaryCareModelAdjustment(
			Institution institution, long baseModelPanelSize)
	{
		//If no intensity or intensity score is found for the institution, a score of 1 is used.
		PrimaryCareIntensity pci = primaryCareIntensityDAO.findPrimaryCareIntensity(institution);
		
		// A missing intensity record or a missing score both fall back to a score of 1.
		BigDecimal pciIntensityScore = (pci == null) ? BigDecimal.ONE : pci.getIntensity();
		if(pciIntensityScore == null) pciIntensityScore = BigDecimal.ONE;

		PrimaryCareIntensityModelPanelAdjustmentWorksheet pciWorksheet = new PrimaryCareIntensityModelPanelAdjustmentWorksheet();
		pciWorksheet.setPcIntensityScore(pciIntensityScore);
		PrimaryCareIntensityAdjustmentModelCapacityVariable adjustment 
			= primaryCareIntensityAdjustmentModelCapacityVariableDAO.findPrimaryCareIntensityAdjustmentModelCapacityVariable(pciIntensityScore);

		pciWorksheet.setAdjustmentApplied(adjustment);
		
		//	adjustment = (base model panel size * adjustment percent) / 100
		BigDecimal adjustmentPercent = adjustment.getPaneSizeAdjustmentPercent();
		BigDecimal baseModelPanelSizeBd = new BigDecimal(baseModelPanelSize);
		// Example: 1200 x 3 / 100 = 36.00. Math.round rounds halves toward positive infinity, so
		// -12.50 becomes -12.
		BigDecimal adjustmentIntensity = baseModelPanelSizeBd.multiply(adjustmentPercent).divide(oneHundred, 2, RoundingMode.HALF_UP);
		
		//Round the adjustment to a whole number because panel size is a whole number.
		long modelPanelAdjustment = Math.round(adjustmentIntensity.doubleValue());
	
		pciWorksheet.setModelPanelAdjustment(modelPanelAdjustment);	

		return pciWorksheet;
	}

	/**
	 * Utility for any API invoker inside the facade that needs support staff
	 * associated contribution to a modeled primary care team panel size
	 * 
	 * @param pcActiveTeams
	 *            the primary care active teams.
	 * @param baseModelPanelSize
	 *            the base model panel size
	 * @return a PrimaryCareSupportStaffModelPanelAdjustmentWorksheet containing
	 *         the results and running worksheet
	 */
	@Override
	public PrimaryCareSupportStaffModelPanelAdjustmentWorksheet calculateSupportStaffBasedPrimaryCareModelAdjustment(
			SortedSet<Team> pcActiveTeams, long baseModelPanelSize)
	{
		PrimaryCareSupportStaffModelPanelAdjustmentWorksheet staffWorksheet = new PrimaryCareSupportStaffModelPanelAdjustmentWorksheet();
		
		//inst. total pcpftee and ss ftee values
		BigDecimal instPCPFtee = BigDecimal.ZERO; 
		BigDecimal instSSFtee = BigDecimal.ZERO; 
		List<TeamSupportStaffPCFTEEWorksheet> ssTeamWorksheets = new ArrayList<TeamSupportStaffPCFTEEWorksheet>();
		
		//Loop through all the teams and calculct the total FTEE for all support staff and primary care positions. 
		for(Team pcActiveTeam : pcActiveTeams)
		{
			TeamSupportStaffPCFTEEWorksheet ssTeamWorksheet = new TeamSupportStaffPCFTEEWorksheet();
			
			//Get all the active positions assigned to a team.
			ZonedDateTime now = ZonedDateTime.now();
			List<Position> positions = positionDAO.findActivePositions(now, pcActiveTeam.getId());
			
			//Team level FTE values of PCF and Support Staff
			BigDecimal teamPCPFtee = BigDecimal.ZERO;
			BigDecimal teamSSFtee = BigDecimal.ZERO;			
			List<PositionFteePair> pcActualFteeMap = new ArrayList<PositionFteePair>();
			List<PositionFteePair> ssActualFteeMap = new ArrayList<PositionFteePair>();
			
			//Loop through all the positions and add up the FTE values for all the posituions assigned for the team 
			//and categorize them as support staff or PCF ftee.
			for(Position pos : positions)
			{
				TeamRole posTeamRole = pos.getTeamRole();
				StaffAssignment currentStaffAssignment = staffAssignmentDAO.findByPositionAndEffectiveDate(pos.getId(), now);
				if(currentStaffAssignment == null) 
				{
					continue;
				}
				
				if(posTeamRole.isSupportStaff())
				{
					//Get FTEE and add it to the support staff total.
					BigDecimal posSupportStaffFTEE = currentStaffAssignment.getCurrentFTEE();
					if(posSupportStaffFTEE != null)
					{
						teamSSFtee = teamSSFtee.add(posSupportStaffFTEE);	
					}
						
					ssActualFteeMap.add(new PositionFteePair(pos, posSupportStaffFTEE));	
					// The institution sums skip null FTEE in the same way as the team sums, so
					// they equal the total of all team sums.
					if(posSupportStaffFTEE != null)
					{
						instSSFtee = instSSFtee.add(posSupportStaffFTEE);	
					}
							
				}
				else
				{
					Set<TeamRoleStaffRoleAssociation> trsrs = posTeamRole.getTeamRoleStaffRoles();
					for(TeamRoleStaffRoleAssociation trsr :  trsrs)
					{
						if(trsr.getStaffRole().equals(currentStaffAssignment.getStaffRole()) && trsr.isIncludedInPCFTE())
						{
							BigDecimal posPCPFTEE = currentStaffAssignment.getCurrentFTEE();
							if(posPCPFTEE != null)
							{
								teamPCPFtee = teamPCPFtee.add(posPCPFTEE);
							}
							pcActualFteeMap.add(new PositionFteePair(pos, posPCPFTEE));
							
							if(posPCPFTEE != null)
							{
								instPCPFtee = instPCPFtee.add(posPCPFTEE);	
							}
						}
					}	
				}	
			}
	
			//Team Worksheet Info
			ssTeamWorksheet.setTotalTeamPrimaryCareProviderFtee(teamPCPFtee);
			ssTeamWorksheet.setTotalTeamSupportStaffFtee(teamSSFtee);
			ssTeamWorksheet.setTeamId(pcActiveTeam.getId());
			ssTeamWorksheet.setTeamName(pcActiveTeam.getName());
			ssTeamWorksheet.setPcpActualFtee(pcActualFteeMap);
			ssTeamWorksheet.setSupportStaffActualFtee(ssActualFteeMap);
			ssTeamWorksheets.add(ssTeamWorksheet);
		}
		
		//Institution Worksheet Info
		staffWorksheet.setTeamSupportStaffWorksheet(ssTeamWorksheets);
		staffWorksheet.setTotalPrimaryCareProviderFtee(instPCPFtee);
		staffWorksheet.setTotalSupportStaffFtee(instSSFtee);	
		//Calculate the ratio of support staff ftee to pcp ftee for the institution.
		BigDecimal ssToPCFteeRatio = BigDecimal.ZERO;
		// With no PC FTEE across all active teams the ratio stays 0 instead of dividing by zero.
		if(instPCPFtee.compareTo(BigDecimal.ZERO) != 0)
		{
			ssToPCFteeRatio = instSSFtee.divide(instPCPFtee, 2, RoundingMode.HALF_UP);
		}
		staffWorksheet.setTotalSupportStaffPCFteeRatio(ssToPCFteeRatio);	
		
		SupportStaffPerPCModelCapacityVariable ssAdjustmentSource = supportStaffPerPCModelCapacityVariableDAO.findSupportStaffPerPCModelCapacityVariable(ssToPCFteeRatio);
		staffWorksheet.setAdjustmentApplied(ssAdjustmentSource);
		BigDecimal ssAdjustmentPercent = ssAdjustmentSource.getPaneSizeAdjustmentPercent();
		//Apply the support staff adjustment percentage to the base model PC panel size to get the
		//support staff adjustment.
		BigDecimal baseModelPanelSizeBd = new BigDecimal(baseModelPanelSize);
		BigDecimal adjustmentSupportStaff = baseModelPanelSizeBd.multiply(ssAdjustmentPercent).divide(oneHundred, 2, RoundingMode.HALF_UP);
		long modelPanelAdjustment = Math.round(adjustmentSupportStaff.doubleValue());	
		staffWorksheet.setModelPanelAdjustment(modelPanelAdjustment);	
		
		return staffWorksheet;		
	}

	/**
	 * Utility for use by any api invoker.  This supports the team rooms adjustments to models.
	 * This simply gets the final worksheet where all the proccessing/adjustments takes place under the hood.
	 * 
	 * @param pcActiveTeams the sorted set of primary care teams associated to the current institution.
	 * @param totalPcFtee the total pc ftee associated to the current institution.
	 * @param baseModelPanelSize the base modeled panel size for the current institution's primary care.
	 * @return PrimaryCareRoomsModelPanelAdjustmentWorksheet containing the results and running worksheet.
	 */
	@Override
	public PrimaryCareRoomsModelPanelAdjustmentWorksheet calculateRoomsBasedPrimaryCareModelAdjustment(
			SortedSet<Team> pcActiveTeams, BigDecimal totalPcFtee, long baseModelPanelSize)
	{
		//Set up the worksheet container we will provide the results.		
		PrimaryCareRoomsModelPanelAdjustmentWorksheet roomsWorksheet = new PrimaryCareRoomsModelPanelAdjustmentWorksheet();
		List<TeamRoomsPCFTEEWorksheet> teamRoomWorkSheets = new ArrayList<TeamRoomsPCFTEEWorksheet>();
					
		//total of all exam rooms for all active teams.
		BigDecimal institutionTotalExamRoomFTE = BigDecimal.ZERO;
	
		//Loop through teams to gather up all exam rooms and their FTE assignments.
		for(Team pcActiveTeam : pcActiveTeams)
		{
			TeamRoomsPCFTEEWorksheet teamRoomsWorksheet = new TeamRoomsPCFTEEWorksheet();
			teamRoomsWorksheet.setTeamId(pcActiveTeam.getId());
			teamRoomsWorksheet.setTeamName(pcActiveTeam.getName());
			
			List<TeamRoomAssignment> roomAssignments = pcActiveTeam.getActiveRoomAssignments();
			Map<Room, BigDecimal> examRoomAssignments = new HashMap<Room, BigDecimal>();
			
			//Loop through a team's rooms gathering up their FTE assignments.
			BigDecimal teamTotalExamRoomAssignments = BigDecimal.ZERO;
			for(TeamRoomAssignment roomAssignment: roomAssignments)
			{
				boolean roomActive = roomAssignment.getRoom().isRoomActive();
				if(roomActive)
				{
					BigDecimal examFtee = roomAssignment.getActualExamFtee();
					if(examFtee != null && examFtee.compareTo(BigDecimal.ZERO) > 0)  //only use if found...
					{				
						examRoomAssignments.put(roomAssignment.getRoom(), examFtee);
						teamTotalExamRoomAssignments = teamTotalExamRoomAssignments.add(examFtee);
						// The institution total adds only exam FTE that passed the team level
						// filter above.
						institutionTotalExamRoomFTE = institutionTotalExamRoomFTE.add(examFtee);
					}				
				}
			}
			
			BigDecimal totalTeamRoomsAssignedFtee = teamTotalExamRoomAssignments;
			
			teamRoomsWorksheet.setTotalTeamRoomsAssignedFte(totalTeamRoomsAssignedFtee);
			teamRoomsWorksheet.setRoomsExamAssignedFte(examRoomAssignments);
			
			teamRoomWorkSheets.add(teamRoomsWorksheet);
		}
	
		roomsWorksheet.setTeamRoomsPCFTEEWorksheets(teamRoomWorkSheets);		
		
		BigDecimal institutionTotalRoomsFtee = institutionTotalExamRoomFTE;
		
		roomsWorksheet.setTotalExamRoomsAssignedFTE(institutionTotalExamRoomFTE);
		roomsWorksheet.setTotalRoomsAssignedFTE(institutionTotalRoomsFtee);
		// This is the institution PC FTEE total from the support staff step, passed in by the
		// caller.
		roomsWorksheet.setTotalPrimaryCareProviderFtee(totalPcFtee);
		
		//Calculate the ratio for the adjustment of the rooms by dividing the room assignments FTE number by the pcp ftee number for the institution.
		BigDecimal roomsToPCFteeRatio = BigDecimal.ZERO;
		// A zero total gives a ratio of 0 instead of dividing by zero.
		if(totalPcFtee.compareTo(BigDecimal.ZERO) != 0)
		{
			roomsToPCFteeRatio = institutionTotalRoomsFtee.divide(totalPcFtee, 2, RoundingMode.HALF_UP);  
		}
		roomsWorksheet.setTotalRoomsPerPCFTEE(roomsToPCFteeRatio);
		
		RoomsPerPCModelCapacityVariable roomsAdjustmentSource = roomsPerPCModelCapacityVariableDAO.findRoomsPerPCModelCapacityVariable(roomsToPCFteeRatio);
		roomsWorksheet.setAdjustmentApplied(roomsAdjustmentSource);
		BigDecimal roomsAdjustmentPercent = roomsAdjustmentSource.getPaneSizeAdjustmentPercent();
		//Apply the room adjustment percentage to the base model PC panel size to get the
		//rooms adjustment.
		BigDecimal baseModelPanelSizeBd = new BigDecimal(baseModelPanelSize);
		BigDecimal adjustmentRooms = baseModelPanelSizeBd.multiply(roomsAdjustmentPercent).divide(oneHundred, 2, RoundingMode.HALF_UP);
		
		//Round the adjustment to a whole number.
		long modelPanelAdjustment = Math.round(adjustmentRooms.doubleValue());
		roomsWorksheet.setModelPanelAdjustment(modelPanelAdjustment);	
		
		return roomsWorksheet;
	}
}
