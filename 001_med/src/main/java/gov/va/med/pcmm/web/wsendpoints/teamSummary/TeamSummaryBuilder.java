/*
 * Contract for turning one team into the summary returned by the team summary endpoint.
 */
package gov.va.med.pcmm.web.wsendpoints.teamSummary;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.web.wsendpoints.model.TeamSummary;

public interface TeamSummaryBuilder {
	public TeamSummary prepareTeamSummary(Team team);
}
