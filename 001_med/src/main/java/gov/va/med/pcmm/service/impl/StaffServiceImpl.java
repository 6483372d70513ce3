/*
 * Keeps local staff records in step with an outside source. For an EHR station, the person is
 * looked up by numeric id through the EHR staff DAO; otherwise two provider-info records are read
 * from VistA and merged into one entry. createOrUpdateStaff finds or creates the Staff row, copies
 * each source field onto it while tracking whether an existing row changed, and saves only when
 * the row is new or changed. refreshStaff runs createOrUpdateStaff for a known staff member, then
 * raises alerts when the member became inactive or their person class changed, and flags patient
 * header sync when any field differs. delete removes the member's alerts before the staff row.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.ciss.model.rpc.ProviderInfo1;
import gov.va.med.ciss.model.rpc.ProviderInfo2;
import gov.va.med.ciss.model.rpc.SearchProviderEntry;
import gov.va.med.ciss.service.VistaCustomization;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.VistaStationData;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.lookup.sds.PersonClass;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.StaffService;
import gov.va.med.pcmm.service.VistaPatientService;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.util.StationsUtil;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.SortedSet;

import javax.resource.ResourceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StaffServiceImpl extends AbstractPCMMServiceImpl implements StaffService
{
    private static final Logger log = LoggerFactory.getLogger(StaffServiceImpl.class);

    /**
     * Used to clear a member's alerts on delete and to raise termination and person-class alerts
     * during refresh.
     */
    @Autowired
    private AlertService alertService;
    /**
     * Used only to flag CPRS header sync when a refreshed record differs from the one passed in.
     */
    @Autowired
    private VistaPatientService vistaPatientService;

    @Override
    public void delete(long staffId) {
        // Alerts matched by this staff id go first, so no alert is left naming a staff row that no
        // longer exists.
        alertService.deleteByCriteria(null, null, null, staffId, null, null, null, null);
        staffDAO.delete(staffId);
    }
    
    /**
     * True when exactly one side is null, or when both are set and the first's equals says they
     * differ; false when both are null. Example: (null, someDate) reaches the second branch, where
     * someDate.equals(null) is false, so the result is true.
     */
    private boolean nullSafeNotEquals(Object obj1, Object obj2) {
        if (obj1 != null) {
            return !obj1.equals(obj2);
        } else if (obj2 != null) {
            return !obj2.equals(obj1);
        }
        return false;
    }

    @Override
    public Staff saveStaff(Staff staff) {
        return staffDAO.saveOrUpdate(staff);
    }
    
    /**
     * The firstName, middleName and lastName arguments feed only the VistA not-found message;
     * every stored field comes from the source entry e. Returns the saved Staff when something was
     * written, otherwise the unchanged found row.
     */
    @Override
    public Staff createOrUpdateStaff(String ienOrCernerId, String firstName, String middleName, 
            String lastName, String stationNumber, Object authToken) 
                    throws ResourceException, ServiceException {
        
        // The EHR flag is read with the station number as given, before it is cut to three digits;
        // every DAO call below uses the shortened form.
        boolean isEHR = vistaStationDataDAO.isEHRFacility(stationNumber);
        stationNumber = StationsUtil.getThreeDigitStationNumber(stationNumber);
        
        Staff staff = null;
        SearchProviderEntry e = null;
        
        if (isEHR) {
            List<SearchProviderEntry> results = null;
            
            // On this path the id must parse as a long, or Long.valueOf throws
            // NumberFormatException.
            results = ehrStaffDAO.searchStaff(Long.valueOf(ienOrCernerId), stationNumber);
            
            // Exactly one EHR match is required: zero here, or more than one below, logs a
            // sanitized message and throws ServiceException.
            if (results.isEmpty()) {
                String noResultsMsg = new StringBuilder().append("No results returned from EHR for staff search with")
                        .append(" CERNER PERSON ID ").append(ienOrCernerId).append(" , station = ").append(stationNumber)
                        .toString();
                log.info(StringUtils.sanitizeLogMessage(noResultsMsg, true));
                throw new ServiceException(noResultsMsg);
            }
            
            if (results.size() > 1) {
                String multipleResultsMsg = new StringBuilder().append("Multiple results returned from EHR for staff")
                        .append(" search with CERNER PERSON ID ").append(ienOrCernerId)
                        .append(", station = ").append(stationNumber).toString();
                log.info(StringUtils.sanitizeLogMessage(multipleResultsMsg, true));
                throw new ServiceException(multipleResultsMsg);
            }
            
            e = results.get(0);
            
            // The staff row is matched by Cerner id first; when none exists, the name match below
            // can adopt a row already on file at the station under another identifier.
            staff = staffDAO.findByCernerIdAndStationNumber(Long.valueOf(ienOrCernerId), stationNumber);
            
            if (staff == null) {
                // check for existing staff with differing IEN and same first name, middle name, last name and station#
                String cernerFirstName = e.getFirstName();
                String cernerLastName = e.getLastName();
                String cernerMiddleName = e.getMiddleName();
                
                List<Staff> staffList = staffDAO
                        .findByFirstNameMiddleNameLastNameStationNumber(cernerFirstName, cernerMiddleName, cernerLastName,
                                stationNumber);
                
                // One name match is adopted; no match leaves staff null so a new row is built; two
                // or more throw rather than pick one.
                if (staffList.size() == 1) {
                    staff = staffList.get(0);
                } else if (staffList.size() > 1) {
                    String multipleResultsMsg = new StringBuilder().append("Multiple results returned from PCMM for staff")
                            .append(" search with first name ").append(cernerFirstName).append(", last name ")
                            .append(cernerLastName).append(" and station = ").append(stationNumber).toString();
                    log.info(StringUtils.sanitizeLogMessage(multipleResultsMsg, true));
                    throw new ServiceException(multipleResultsMsg);
                }
            }
            
        } else {
            // For VistA stations, an existing row is matched only by IEN and station.
            staff = staffDAO.findByIenAndStationNumber(ienOrCernerId, stationNumber);
        }
        
        boolean newStaffRecordBeingCreated = false;
        boolean oldStaffUpdated = false;
        
        if (staff == null) {
            staff = new Staff();
            newStaffRecordBeingCreated = true;
            // New EHR rows get "N/A" as their original IEN; the IEN step below does not overwrite
            // it for new rows.
            if (isEHR) {
                staff.setStaffIENOriginal("N/A");
            }
        }
        
        // VistA is queried even when a row was found, because its data drives every field update
        // below; a null from either call throws.
        if (!isEHR) {
            ProviderInfo1 entry1 = pcmmService.getProviderInfo1(stationNumber, authToken, ienOrCernerId,
                    new VistaCustomization[0]);
            
            ProviderInfo2 entry2 = pcmmService.getProviderInfo2(stationNumber, authToken, ienOrCernerId,
                    new VistaCustomization[0]);
            
            if (entry1 == null || entry2 == null) {
                throw new ServiceException("No results returned from Vista for staff search with IEN " + ienOrCernerId + " (name = " + lastName
                        + ", " + firstName + ", station = " + stationNumber + ")");
            }
            // Merging both VistA replies into one SearchProviderEntry lets the remaining code read
            // EHR and VistA data the same way.
            e = new SearchProviderEntry(entry1, entry2);
        }
        // Pattern used for each field from here on: for an existing row, any difference is ORed
        // into oldStaffUpdated before the value is overwritten. New rows skip the comparison,
        // since they are saved anyway.
        if (!newStaffRecordBeingCreated) {
            oldStaffUpdated |= !StringUtils.equals(staff.getFirstName(), e.getFirstName());
        }
        staff.setFirstName(e.getFirstName());

        if (!newStaffRecordBeingCreated) {
            oldStaffUpdated |= !StringUtils.equals(staff.getLastName(), e.getLastName());
        }
        staff.setLastName(e.getLastName());

        if (!newStaffRecordBeingCreated) {
            oldStaffUpdated |= !StringUtils.equals(staff.getMiddleName(), e.getMiddleName());
        }
        staff.setMiddleName(e.getMiddleName());

        if (!newStaffRecordBeingCreated) {
            oldStaffUpdated |= !StringUtils.equals(staff.getVistaFullName(), e.getFullName());
        }
       staff.setVistaFullName(e.getFullName());

       // For an existing row whose IEN differs, the old IEN is kept in staffIENOriginal and counts
       // as a change; a new row just takes the source IEN.
       if (!StringUtils.equals(staff.getIen(), e.getIenOrEdipi())) {
           if (!newStaffRecordBeingCreated) {
               staff.setStaffIENOriginal(staff.getIen());
               oldStaffUpdated = true;
           }
           staff.setIen(e.getIenOrEdipi());
       }
       // Institution and sta3n are set only on a row never persisted, so an adopted or found row
       // keeps its station link.
       if (staff.getId() == null) {
           staff.setInstitution(institutionDAO.findByStationNumber(stationNumber));
           staff.setSta3n(stationNumber);
       }
       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= !StringUtils.equals(staff.getSsn(), e.getSsn());
       }
       staff.setSsn(e.getSsn());
       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= nullSafeNotEquals(staff.getVistaBirthDate(), e.getDob());
       }
       staff.setVistaBirthDate(e.getDob());
       PersonClass personClass = null;
       // A blank source VA code leaves personClass null, which clears any person class the row
       // had.
       if (StringUtils.isNotBlank(e.getVaCode())) {
           personClass = personClassDAO.findByVaCode(e.getVaCode());
       }
       // set null safe
       String staffVACode = staff.getPersonClass() == null ? null : staff.getPersonClass().getVaCode();
       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= nullSafeNotEquals(staffVACode, e.getVaCode());
       }
       staff.setPersonClass(personClass);

       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= !StringUtils.equals(staff.getAddressLine1(), e.getAddressLine1());
       }
       staff.setAddressLine1(e.getAddressLine1());
       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= !StringUtils.equals(staff.getAddressLine2(), e.getAddressLine2());
       }
       staff.setAddressLine2(e.getAddressLine2());
       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= !StringUtils.equals(staff.getAddressLine3(), e.getAddressLine3());
       }
       staff.setAddressLine3(e.getAddressLine3());
       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= !StringUtils.equals(staff.getCity(), e.getAddressCity());
       }
       staff.setCity(e.getAddressCity());
       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= !StringUtils.equals(staff.getState(), e.getAddressState());
       }
       staff.setState(e.getAddressState());
       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= !StringUtils.equals(staff.getZip(), e.getAddressZip());
       }
       staff.setZip(e.getAddressZip());
       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= !StringUtils.equals(staff.getPhoneNumber(), e.getPhone());
       }
       staff.setPhoneNumber(e.getPhone());
       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= !StringUtils.equals(staff.getBeeperNumber(), e.getPager());
       }
       staff.setBeeperNumber(e.getPager());
       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= !StringUtils.equals(staff.getEmailAddress(), e.getEmail());
       }
       staff.setEmailAddress(e.getEmail());
       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= staff.isActive() != e.isActive();
       }
       staff.setActive(e.isActive());

       // A termination date is stored only when the source gives one and the person is inactive;
       // in every other case any stored date is cleared, and the clear counts as a change.
       if (e.getTerminationDate() != null && !e.isActive()) {
           if (nullSafeNotEquals(staff.getVistaTerminationDate(), e.getTerminationDate())) {
               staff.setVistaTerminationDate(e.getTerminationDate());
               oldStaffUpdated = true;
           }
       } else {
           if (staff.getVistaTerminationDate() != null) {
               oldStaffUpdated = true;
               staff.setVistaTerminationDate(null);
           }
       }

       if (!newStaffRecordBeingCreated) {
           oldStaffUpdated |= !StringUtils.equals(staff.getTitle(), e.getTitle());
       }
       staff.setTitle(e.getTitle());
       // The Cerner id is compared only when the row already has one, so first assigning a Cerner
       // id to a row does not by itself force a save.
       if (!newStaffRecordBeingCreated && staff.getCernerId() != null) {
           oldStaffUpdated |= nullSafeNotEquals(staff.getCernerId(), e.getCernerId());
       }
       staff.setCernerId(e.getCernerId());

       OffsetDateTime utc = OffsetDateTime.now(ZoneOffset.UTC);
       ZonedDateTime now = utc.toZonedDateTime();

       // An existing row with no detected difference is returned unsaved, so its modified date
       // keeps its old value.
       if (newStaffRecordBeingCreated || oldStaffUpdated) {
           staff.setRecordModifiedDate(now);

           staff = saveStaff(staff);
       }

       return staff;
    }

    /**
     * Returns the refreshed Staff, or the argument unchanged when an EHR-searched station's member
     * has no Cerner id.
     */
    @Override
    public Staff refreshStaff(Staff staff, String stationNumber, JobExecutionResult jobExecutionResult) 
            throws ResourceException, ServiceException {
        VistaStationData vsd = vistaStationDataDAO.findByStationNumber(stationNumber);
        
        if (vsd.isSearchEHR()) {
            if (staff.getCernerId() == null) {
                // can't do anything with a staff member that doesn't have a cerner Id
                return staff;
            }
        }
        
        // The id passed is the Cerner id when the station is searched through EHR, otherwise the
        // IEN; null names only affect the VistA error text.
        Staff updatedStaff = createOrUpdateStaff((vsd.isSearchEHR() ? String.valueOf(staff.getCernerId().longValue()) : staff.getIen()), null, null, null,
                stationNumber, null);
        
        // An active-to-inactive change raises one STAFF_TERMINATED alert at the station's
        // institution and returns at once, skipping the person-class alerts and the header-sync
        // flag.
        if (staff.isActive() && !updatedStaff.isActive()) {
            Institution institution = institutionDAO.findByStationNumber(stationNumber);
            alertService.createAlerts(
                    AlertTemplate.AlertTemplateType.STAFF_TERMINATED,
                    institution.getId(), null,
                    updatedStaff.getId(), null, null, false, null, jobExecutionResult,
                    new StringBuilder().append("Staff Member Termination Date/Inactivation has been detected for ")
                            .append(updatedStaff.getDisplayNameLastFirst())
                            .append(". Please review and disposition in accordance with current PCMM policy.")
                            .toString(),
                    null);
            return updatedStaff;
        }
        
        // A missing person class is read as an empty string, so null to null is no change, while
        // null to any code is a change.
        String priorPersonClass = staff.getPersonClass() == null ? "" : staff.getPersonClass().getVaCode();
        String newPersonClass = updatedStaff.getPersonClass() == null ? "" : updatedStaff.getPersonClass().getVaCode();
        
        SortedSet<StaffAssignment> assignmentsForStaff = null;
        
        // Uses the system default zone, unlike the UTC timestamp set in createOrUpdateStaff.
        ZonedDateTime now = ZonedDateTime.now();
        if (!newPersonClass.equals(priorPersonClass)) {
            if (assignmentsForStaff == null) {
                assignmentsForStaff = staffAssignmentDAO.getAssignmentsForStaff(updatedStaff.getId());
            }
            // One STAFF_PERSON_CLASS_INVALID alert is raised for each assignment active now,
            // against that assignment's team and the team's institution.
            for (StaffAssignment sa : assignmentsForStaff) {
                if (!sa.isActiveAsOfDate(now)) {
                    continue;
                }
                Team team = sa.getTeam();
                Institution institution = team.getInstitution();
                alertService.createAlerts(
                        AlertTemplate.AlertTemplateType.STAFF_PERSON_CLASS_INVALID,
                        institution.getId(), team.getId(),
                        updatedStaff.getId(), null, null,
                        false, null, jobExecutionResult, null, null);
            }
        }

        // Any field difference between the refreshed row and the one passed in flags CPRS header
        // sync for this staff id at its station.
        if (!updatedStaff.isEqualsComparingAllFields(staff)) {
            vistaPatientService.flagForCPRSHeaderSyncByCriteria(staff.getId(),
                                                                null,
                                                                null,
                                                                null, 
                                                                null, 
                                                                staff.getSta3n());
        }

        return updatedStaff;
    }
}
