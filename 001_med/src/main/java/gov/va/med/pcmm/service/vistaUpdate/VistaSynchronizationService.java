package gov.va.med.pcmm.service.vistaUpdate;

import java.time.ZonedDateTime;

/**
 * Synchronization of team information from VistA.
 */
public interface VistaSynchronizationService {

	/**
	 * Synchronizes the given team from VistA.
	 * 
	 * @param teamId
	 * @param jobExecutionId
	 * @param effectiveDate
	 * @param authToken
	 * @throws Exception
	 */
        public void synchronizeTeam (long teamId, int jobExecutionId, ZonedDateTime effectiveDate, Object authToken) throws Exception;

	/**
	 * Deletes the given team.
	 * 
	 * @param teamId
	 * @param jobExecutionId
	 * @param authToken
	 * @throws Exception
	 */
        public void deleteTeam (long teamId, int jobExecutionId, Object authToken) throws Exception;

}
