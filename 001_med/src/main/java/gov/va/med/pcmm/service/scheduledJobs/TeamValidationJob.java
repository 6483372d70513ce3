/*
 * Periodically finds the teams that need validation and handles each one under a cluster-wide
 * lock. For each team it runs every validator and stores the status in one transaction. Only when
 * the result has no errors and the team needs sync does it then request a VistA update.
 * validateTeams drives the loop, and validateTeam does the work for one team.
 */
package gov.va.med.pcmm.service.scheduledJobs;

import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.cluster.ClusterLockType;
import gov.va.med.pcmm.service.validation.ValidationRequest;
import gov.va.med.pcmm.service.validation.ValidationResult;
import gov.va.med.pcmm.service.validation.validators.UserActionType;
import gov.va.med.pcmm.service.validation.validators.ValidatorType;
import gov.va.med.pcmm.util.SecurityUtil;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Validates the teams flagged for validation with the team validators in the background scope,
 * records the outcome on the team and clears its flags, and requests the VistA update of a valid
 * team whose synchronization is needed after validation.
 */
@Service
@Profile({"default", "unattended"})
@ManagedResource
public class TeamValidationJob extends AbstractPCMMScheduledJob {

	private static final Logger log = LoggerFactory.getLogger(TeamValidationJob.class);

	public static final String JOB_USER = "PCMM_TeamValidation";

	// Runs on the configured initial and fixed delays, and can also be invoked over JMX.
	@ManagedOperation
	@Scheduled(initialDelayString = "${scheduledJobs.startupDelayMillis}", fixedDelayString = "${scheduledJobs.teamValidation.fixedDelay}")
	public void validateTeams() {
		log.debug("Running scheduled job {}", TeamValidationJob.class.getSimpleName());
		login(JOB_USER);
		List<Team> teams = teamDAO.findTeamsNeedingValidation();
		for (Team team : teams) {
			// The lock name is per team id, and tryLock does not wait, so a team locked elsewhere
			// is skipped in this run.
			Lock lock = clusterOpsUnattendedOnly.getLock(ClusterLockType.TEAM_VALIDATION.getLockName(team.getId()));
			if (!lock.tryLock()) {
				continue;
			}
			try {
				validateTeam(team);
			} catch (Exception e) {
				log.error("Validation or VistA update request of team " + team.getId() + " failed", e);
			} finally {
				lock.unlock();
			}
		}
	}

	void validateTeam(final Team team) throws Exception {
		final ValidationRequest request = new ValidationRequest(UserActionType.VALIDATE_TEAM)
				.addWithTeamBackgroundScope(ValidatorType.values());
		// This one-element holder lets the lambda pass the token it reads inside the transaction
		// out to the VistA request.
		final Serializable[] vistaAuthToken = new Serializable[1];
		final ValidationResult result = new TransactionTemplate(tm).execute(status -> {
			ValidationResult r = validationService.execute(request, team.getId(), SecurityUtil.getCurrentUser());
			vistaAuthToken[0] = teamDAO.findByPrimaryKey(team.getId()).getLastUpdatedByVistaAuthToken();
			// Passes the version loaded at the start of the run, and a false return becomes a null
			// result.
			return teamService.updateValidationStatusWithoutVersionIncrement(team.getId(), team.getVersion(), r) ? r : null;
		});
		if (result == null) {
			log.debug("Team {} changed during its validation; it is validated on the next run", team.getId());
		} else if (result.hasErrors()) {
			log.info("Team {} failed validation; VistA is not updated", team.getId());
		} else if (team.isSyncNeededAfterValidation()) {
			vistaUpdateService.requestVistaUpdate(team.getSta3n(), team.getId(), team.getVersion(), team.getLastVistaSyncDate(),
					JOB_USER, vistaAuthToken[0], false);
		}
	}
}
