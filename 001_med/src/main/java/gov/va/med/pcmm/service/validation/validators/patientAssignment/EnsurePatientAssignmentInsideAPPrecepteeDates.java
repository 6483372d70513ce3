/*
 * For primary care teams, reports patients assigned to preceptee positions outside the intervals
 * when those positions are active as preceptees. It first gathers the distinct preceptee role
 * codes from every preceptor rule. It then passes them to one DAO query and adds one result for
 * each returned position assignment.
 */
package gov.va.med.pcmm.service.validation.validators.patientAssignment;

import gov.va.med.pcmm.model.RolePreceptorRule;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.persistence.dao.RolePreceptorRuleDAO;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.AbstractValidator;
import gov.va.med.pcmm.service.validation.validators.ValidatorConfig;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EnsurePatientAssignmentInsideAPPrecepteeDates extends AbstractValidator
{
    /**
     * Field injection supplies the rule DAO. The rules are read again on every validation rather
     * than cached, so rule changes apply on the next call.
     */
    @Autowired
    RolePreceptorRuleDAO rolePreceptorRuleDao;
    
    @Override
    public boolean isApplicable(ValidatorConfig config) 
    {
        CareType careType = config.getTeam().getCareType();
        return careType.isPrimaryCare();
    }

    @Override
    public void doValidationInternal(ValidatorConfig config, ZoneId userZone, ValidationResult result)
    {
        // Duplicates are skipped with a linear contains check, in first-seen order; rules with
        // preceptee codes A, B, A produce the list [A, B].
        List<String> precepteeCodes = new ArrayList<String>();
        List<RolePreceptorRule> rolePreceptorRules = rolePreceptorRuleDao.findAll();
        for (RolePreceptorRule r : rolePreceptorRules) 
        {
            String precepteeCode = r.getPrecepteeTeamRole().getCode();
            if (!precepteeCodes.contains(precepteeCode))
                precepteeCodes.add(precepteeCode);
        }
        
        // With no preceptee codes nothing can match, so the method returns before the query and
        // adds no results.
        if (precepteeCodes.isEmpty())
            return;
        
        long teamId = config.getTeamId();
        // In this call the position id comes before the patient assignment id, and the collected
        // codes are passed last.
        List<PatientPositionAssignment> invalidAssignments = patientPositionAssignmentDAO.getPatientsAssignedToPrecepteePositionOutsideActivePrecepteeIntervals(
            teamId,
            config.getPositionId(), 
            config.getPatientAssignmentId(), 
            config.getAfterDate(),
            precepteeCodes
        );
        
        // The team named in each message comes from the position's own team, not from config.
        for (PatientPositionAssignment ppa : invalidAssignments) 
            result.addResult(new ServiceValidationException(
                getType(), 
                ppa.getPatientAssignment().getPatient().getDisplayNameLastFirstAndSSNLast4(),
                ppa.getPosition().getRoleAndDescription(), 
                ppa.getPosition().getTeam().getName(),
                new ZonedDateTime[]{ppa.getStartDate(), ppa.getEndDate()}
            ));
    }

    @Override
    public ValidatorType getType() 
    {
        return ValidatorType.PAT_ASSN_INSIDE_AP_PRECEPTEE_DATES;
    }
}
