/*
 * Serves the provider summary endpoint by finding a staff member by IEN and station, building
 * their summary and placing it in the model. Two mappings share one path and are told apart by the
 * v request parameter, and the unversioned one forwards to the version 1.0 handler.
 */
package gov.va.med.pcmm.web.wsendpoints.staffSummary;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.persistence.dao.StaffDAO;
import gov.va.med.pcmm.web.wsendpoints.model.StaffSummary;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class StaffSummaryController {
	@Autowired
	private StaffDAO staffDAO;

	@Autowired
	private StaffSummaryBuilder staffSummaryBuilder;

	/**
	 * The "!v" condition matches only requests with no v parameter; a v value other than 1.0
	 * matches neither mapping.
	 */
	@RequestMapping(value = "/providerSummary/{stationIdentifier}/{staffIEN}", params = "!v", method = RequestMethod.GET)
	public String getStaffSummaryContent_latest(
			@PathVariable("stationIdentifier") String stationIdentifier,
			@PathVariable("staffIEN") String staffIEN, ModelMap model) {
		// Defaults to the latest version of the API
		return getStaffSummaryContent(stationIdentifier, staffIEN, model);
	}

	@RequestMapping(value = "/providerSummary/{stationIdentifier}/{staffIEN}", params = "v=1.0", method = RequestMethod.GET)
	public String getStaffSummaryContent(
			@PathVariable("stationIdentifier") String stationIdentifier,
			@PathVariable("staffIEN") String staffIEN, ModelMap model) {
		//get staff
		Staff staff = staffDAO.findByIenAndStationNumber(staffIEN, stationIdentifier);
		// The lookup result goes to the builder even when it is null; the real builder answers
		// null with an empty summary.
		StaffSummary staffSummary = staffSummaryBuilder.prepareStaffSummary(staff);

		model.addAttribute("model", staffSummary);
		// Every request returns the same view name, with the summary stored under the "model" key.
		return "contentNegotiationError";
	}
}
