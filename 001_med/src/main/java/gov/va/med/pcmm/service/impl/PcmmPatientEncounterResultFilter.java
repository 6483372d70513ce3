package gov.va.med.pcmm.service.impl;

import gov.va.med.ciss.service.vista.PatientEncounterResult;
import gov.va.med.ciss.service.vista.PatientEncounterResultFilter;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.StopCodeRule;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the logic necessary to filter VistA patient encounters
 * 
 */
public final class PcmmPatientEncounterResultFilter implements PatientEncounterResultFilter 
{
	private static final Logger log = LoggerFactory.getLogger(PcmmPatientEncounterResultFilter.class);
	
	public static final String LOCATION_TYPE_CLINIC = "C";
	public static final String HOSPITAL_LOCATION_NON_COUNT = "N";
	public static final String VISIT_SERVICE_CATEGORY_HISTORICAL = "E";
	public static final String VISIT_PATIENT_STATUS_OUTPATIENT = "0";
	
	/**
	 * Supplies the stop code rules. It must be non-null, since accept reads it after the field
	 * checks.
	 */
	private final CareType careType;
	
	public PcmmPatientEncounterResultFilter(CareType careType)
	{
		this.careType = careType;
	}
	
	/**
	 * Checks to see if an encounter should be allowed to be imported for given care type. Returns true of the result is accepted
	 * 
	 * @param r - The encounter result from VistA to be checked
	 * @return true if the result is accepted, false otherwise
	 */
	@Override
	public boolean accept(PatientEncounterResult r)
	{
		// 'C' designates an "outpatient clinic"
		if (!LOCATION_TYPE_CLINIC.equals(r.getHospitalLocationType()))
		{
			// Comparing with the constant first means a null field is rejected here instead of
			// throwing.
			log.debug("Skipping encounter result {} because its hospital location type is not {}", r, LOCATION_TYPE_CLINIC);
			return false;
		}
		
		// 'N' means that it is NOT a non-count clinic.
		if (!HOSPITAL_LOCATION_NON_COUNT.equals(r.getHospitalLocationNonCountClinic()))
		{
			log.debug("Skipping encounter result {} because its hospital location non count clinic is not {}", r, HOSPITAL_LOCATION_NON_COUNT);
			return false;
		}

		// 'E' means "historical".
		if (VISIT_SERVICE_CATEGORY_HISTORICAL.equals(r.getVisitServiceCategory()))
		{
			log.debug("Skipping encounter result {} because its visit service category is {}", r, VISIT_SERVICE_CATEGORY_HISTORICAL);
			return false;
		}

		// '0' means "outpatient".
		if (!VISIT_PATIENT_STATUS_OUTPATIENT.equals(r.getVisitPatientStatus()))
		{
			log.debug("Skipping encounter result {} because its visit patient status is not {}", r, VISIT_PATIENT_STATUS_OUTPATIENT);
			return false;
		}
		
		//Now check stop codes

		List<StopCodeRule> validStopCodes = careType.getValidStopCodes();
		// An empty rule list accepts every encounter that passed the checks above.
		if (validStopCodes.isEmpty())
		{
			// if no rules, accept by default
			log.debug("No stop code rules exist; accepting encounter");
			return true;
		}
		
		// The guard means the join is built only when debug logging is on.
		if (log.isDebugEnabled())
		{
			log.debug("checking stop code {} against allowed set: ", StringUtils.join(validStopCodes, ", "));
		}
		
		// if rules exist, at least one must return true to allow the entry:
		for (StopCodeRule stopCodeRule : validStopCodes)
		{
			// One matching rule is enough, and each rule sees both the stop code and the credit
			// stop code.
			if (stopCodeRule.accepts(r.getStopCode(), r.getCreditStopCode()))
			{
				log.debug("Code rule {} matches against stop code of {} and credit stop code of {}; accepting encounter", stopCodeRule, r.getStopCode(), r.getCreditStopCode());
				return true;
			}
		}
		log.debug("Skipping encounter result {} because it's stop code of {} and credit stop code of {} did not match existing stop code rules.", r, r.getStopCode(), r.getCreditStopCode());
		return false;
	}
	
}
