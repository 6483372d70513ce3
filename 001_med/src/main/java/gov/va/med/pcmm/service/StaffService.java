/*
 * Declares save, create-or-update, refresh and delete for Staff records. createOrUpdateStaff takes
 * extra staff data as a plain Object, and refreshStaff takes a JobExecutionResult. Both declare
 * ResourceException and ServiceException.
 */
package gov.va.med.pcmm.service;

import gov.va.med.fw.service.ServiceException;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;

import javax.resource.ResourceException;

public interface StaffService
{

    public Staff saveStaff(Staff staff);

    public Staff createOrUpdateStaff(String siteDuz, String firstName, String lastName, String ssn, String title,
            Object staffInformation) throws ResourceException, ServiceException;

    public void delete(long staffId);

    public Staff refreshStaff(Staff staff, String stationSiteDuz, JobExecutionResult jobExecutionResult)
            throws ResourceException, ServiceException;

}
