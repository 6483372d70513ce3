/*
 * Declares the contract for processing patient events and new encounter dates against assignments,
 * and for flagging or inactivating primary care assignments. Three of its five methods return a
 * Future, so callers must call get on the Future to see the value or the failure.
 */
package gov.va.med.pcmm.service;

import gov.va.med.ciss.model.rpc.PcmmPatientEvent;
import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.service.scheduledJobs.EncounterInfo;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.time.ZonedDateTime;
import java.util.SortedSet;
import java.util.concurrent.Future;

public interface PatientAutoInactivationService
{
    /**
     * Declares throws Exception, so callers must catch or propagate any checked exception.
     */
    public Patient processPatientEventFlaggedByVista(PcmmPatientEvent patientEvent, JobExecutionResult jobExecutionResult, VistaStationData vistaStationData) throws Exception;
    /**
     * Returns a Future; the method below takes the same inputs plus populateNall and returns the
     * assignment directly.
     */
    public Future<PatientAssignment> processNewEncounterDatesForPatientAssignment(long patientAssignmentId, SortedSet<EncounterInfo> encounters, JobExecutionResult jobExecutionResult, JobExecutionResultItem jobItem, CISSUser user) throws ServiceValidationException;
    PatientAssignment processNewEncounterDatesForPatientAssignmentImpl(long patientAssignmentId, SortedSet<EncounterInfo> encounters, JobExecutionResult jobExecutionResult,
                                                                               JobExecutionResultItem jobItem, CISSUser user, boolean populateNall)
            throws ServiceValidationException;
    /**
     * staleDays and maxDays are plain int day counts, and no checked exception is declared.
     */
    Future<ZonedDateTime> flagStalePrimaryCarePatientAssignment(String teamIen, PatientAssignment assignment, int staleDays, int maxDays);
    Future<ZonedDateTime> inactivateExpiredPrimaryCarePatientAssignment(long patientAssignmentId) throws ServiceValidationException;

}
