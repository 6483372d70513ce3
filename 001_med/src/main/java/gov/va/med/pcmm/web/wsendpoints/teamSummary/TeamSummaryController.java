/*
 * Serves GET requests for a team summary by looking up the team by station and IEN, building a
 * summary from it, and handing that summary to a named view under the attribute "model".
 */
package gov.va.med.pcmm.web.wsendpoints.teamSummary;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.team.TeamDAO;
import gov.va.med.pcmm.web.wsendpoints.model.TeamSummary;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class TeamSummaryController {
	@Autowired
	private TeamDAO teamDAO;

	@Autowired
	private TeamSummaryBuilder teamSummaryBuilder;

	/**
	 * Matches only requests with no v parameter, so unversioned calls get the same result as
	 * v=1.0.
	 */
	@RequestMapping(value = "/teamSummary/{stationIdentifier}/{teamIEN}", params = "!v", method = RequestMethod.GET)
	public String getTeamSummaryContent_latest(
			@PathVariable("stationIdentifier") String stationIdentifier,
			@PathVariable("teamIEN") String teamIEN, ModelMap model) {
		// Defaults to the latest version of the API
		return getTeamSummaryContent(stationIdentifier, teamIEN, model);
	}

	/**
	 * Selected only when the v parameter equals 1.0.
	 */
	@RequestMapping(value = "/teamSummary/{stationIdentifier}/{teamIEN}", params = "v=1.0", method = RequestMethod.GET)
	public String getTeamSummaryContent(
			@PathVariable("stationIdentifier") String stationIdentifier,
			@PathVariable("teamIEN") String teamIEN, ModelMap model) {

		// Both path values reach the DAO as raw strings, unparsed.
		Team team = teamDAO.findByIenAndStationNumber(teamIEN, stationIdentifier);
		TeamSummary patientSummary = teamSummaryBuilder.prepareTeamSummary(team);

		model.addAttribute("model", patientSummary);
		// The summary travels in the model; this name only selects the view.
		return "contentNegotiationError";
	}
}
