package gov.va.med.pcmm.web.wsendpoints.teamSummary;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.web.wsendpoints.model.TeamSummary;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

/**
 * Takes the builder role only under the default profile; the attended and unattended profiles load
 * the real builder.
 */
@Component
@Profile("default")
public class TeamSummaryBuilderTestImpl implements TeamSummaryBuilder {
	@Override
	public TeamSummary prepareTeamSummary(Team team)
	{
		TeamSummary teamSummary = new TeamSummary();

		return teamSummary;
	}
}
