/*
 * Declares, on top of the generic DAOOperations, what the PAID loader needs from storage: loading
 * the named source files, listing duty stations to reconcile for a numeric code, and keeping a
 * PaidLoadLog history with PaidLoadErrors records. It also declares a series of steps that clean
 * up, de-duplicate, add and update patients, addresses, emails, duty stations and work profiles.
 * Each of these steps returns an Integer except deleteNonGovEmailAddress, which returns nothing.
 */
package gov.va.med.ciss.persistent.paid;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.service.paid.PaidLoadErrors;
import gov.va.med.ciss.service.paid.PaidLoadLog;
import gov.va.med.fw.persistent.DAOOperations;

import java.util.List;

/**
 * Defines functionality needed by the PAID Loader. 
 * 
 */
public interface PaidDAO extends DAOOperations {

    public Integer loadData(String janPaidFileName, String augPaidFileName, String docFileName, int update,
            int addPatient);

    public List<VAFacility> getReconcileDutyStations(Long code);

    public List<PaidLoadLog> getPaidLoadLogHistory();

    public PaidLoadLog getCurrentPaidLoadLog();

    public PaidLoadLog createPaidLoadLog(PaidLoadLog log);

    public PaidLoadLog updatePaidLoadLog(PaidLoadLog log);

    public PaidLoadErrors createPaidLoadErrors(PaidLoadErrors errors);

    public Integer updateEmptyStrToNull();

    public Integer updateInvalidEmailToNull();

    public Integer updateDutyStations();

    public Integer deleteInvalidPatients();

    public Integer deleteDuplicatePatients();

    public void deleteNonGovEmailAddress();

    public Integer processDuplicates();

    public Integer updatePatient();

    public Integer addPatients();

    public Integer updateAddress();

    public Integer updateEmail();

    public Integer updateWorkprofile();

}
