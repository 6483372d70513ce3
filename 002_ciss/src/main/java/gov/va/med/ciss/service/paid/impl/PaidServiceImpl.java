/*
 * Passes every PaidService call to the injected PaidDAO, which must be set before
 * afterPropertiesSet runs or startup fails. Only loadData adds work: after the DAO load it runs
 * two clean-up updates before returning the load's count. Every other method hands its argument to
 * the DAO and returns the DAO's result unchanged.
 */
package gov.va.med.ciss.service.paid.impl;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.ciss.persistent.paid.PaidDAO;
import gov.va.med.ciss.service.paid.PaidLoadErrors;
import gov.va.med.ciss.service.paid.PaidLoadLog;
import gov.va.med.ciss.service.paid.PaidService;
import gov.va.med.fw.service.AbstractComponent;

import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Implementation of the {@link PaidService} interface.
 */

public class PaidServiceImpl extends AbstractComponent implements PaidService
{

	private static final long serialVersionUID = 4209259322146863419L;

	/**
	 * Stays null until setPaidDAO is called, and every service method dereferences it.
	 */
	private PaidDAO paidDAO = null;
	
	public PaidDAO getPaidDAO() {
		return paidDAO;
	}

	public void setPaidDAO(PaidDAO paidDAO) {
		this.paidDAO = paidDAO;
	}
   
	@Override
	public void afterPropertiesSet() throws Exception 
	{
		super.afterPropertiesSet();
		// Throws with this message at startup when no DAO was injected, instead of failing later
		// on the first service call.
		Validate.notNull(paidDAO, "Missing required PAID DAO");
   }
	
	
	@Override
	public Integer loadData(String dataFileName, String dataFormatFileName, String errorFileName, int batchSize, int maxErrorCount) {
		// The count is taken before the clean-up runs, so it is what the DAO load returned, not
		// anything the two updates change.
		Integer recordCount = paidDAO.loadData(dataFileName, dataFormatFileName, errorFileName, batchSize, maxErrorCount);
		// The two clean-up updates run after the load, in this order, and nothing from them
		// reaches the caller.
		paidDAO.updateEmptyStrToNull();
		paidDAO.updateInvalidEmailToNull();
		return recordCount;
	}
	
	
	@Override
	public Integer processDuplicates() {
		return paidDAO.processDuplicates();
	}
	
	@Override
	public Integer updateDutyStations() {
		return paidDAO.updateDutyStations();
	}
	
	@Override
	public Integer deleteInvalidPatients() {
		return paidDAO.deleteInvalidPatients();
	}
	
	@Override
	public Integer deleteDuplicatePatients() {
		return paidDAO.deleteDuplicatePatients();
	}
	
	@Override
	public void deleteNonGovEmailAddress() {
		paidDAO.deleteNonGovEmailAddress();
	}

	
	@Override
	public Integer updatePatient() {
		return paidDAO.updatePatient();
	}

	@Override
	public Integer addPatients() {
		return paidDAO.addPatients();
	}

	@Override
	public Integer updateAddress() {
		return paidDAO.updateAddress();
	}

	@Override
	public Integer updateEmail() {
		return paidDAO.updateEmail();
	}

	@Override
	public Integer updateWorkprofile() {
		return paidDAO.updateWorkprofile();
	}

	@Override
	public List<PaidLoadLog> getPaidLoadLogHistory() {
		return paidDAO.getPaidLoadLogHistory();
	}

	@Override
	public PaidLoadLog getCurrentPaidLoadLog() {
		return paidDAO.getCurrentPaidLoadLog();
	}

	@Override
	public PaidLoadLog createPaidLoadLog(PaidLoadLog log) {
		return paidDAO.createPaidLoadLog(log);
	}

	@Override
	public PaidLoadLog updatePaidLoadLog(PaidLoadLog log) {
		return paidDAO.updatePaidLoadLog(log);
	}

	@Override
	public PaidLoadErrors createPaidLoadErrors(PaidLoadErrors errros) {
		return paidDAO.createPaidLoadErrors(errros);
	}

	@Override
	public List<VAFacility> getReconcileDutyStations(Long loadId) {
		return paidDAO.getReconcileDutyStations(loadId);
	}
	

}
