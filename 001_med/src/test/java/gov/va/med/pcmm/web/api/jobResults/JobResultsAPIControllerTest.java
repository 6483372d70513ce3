/*
 * Saves a job result with no station and one successful item, then reads it through the job
 * results API as the administrator. The result must appear when filtering by its type with
 * stationless jobs included. It must be absent from the station 500 listing. It must open by id
 * with its item.
 */
package gov.va.med.pcmm.web.api.jobResults;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.dao.lookup.JobExecutionTypeDAO;
import gov.va.med.pcmm.service.batch.JobExecutionResultService;
import gov.va.med.pcmm.web.api.AbstractAPIControllerTest;

import java.time.ZonedDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.RequestPostProcessor;

public class JobResultsAPIControllerTest extends AbstractAPIControllerTest {

	@Autowired
	private JobExecutionResultService jobExecutionResultService;

	@Autowired
	private JobExecutionTypeDAO jobExecutionTypeDAO;

	/** The log lists a job without station by its type, not among a station's, and opens it with its items. */
	@Test
	public void theLogListsAJobByTypeAndStationAndOpensItWithItsItems() throws Exception {
		// No user is attached to the result.
		JobExecutionResult result = new JobExecutionResult(
				jobExecutionTypeDAO.findByLookup(JobExecutionType.JobExecutionTypeValue.PATIENT_BULK_MODIFICATION), null, ZonedDateTime.now());
		JobExecutionResultItem item = new JobExecutionResultItem(ZonedDateTime.now());
		item.setJobExecutionResult(result);
		item.setItemSuccessful(true);
		item.setItemStatusMessageStr("2 Patients were assigned");
		// The item is linked both ways and is never saved on its own; the test relies on saving
		// the result to store the item with it.
		result.getJobExecutionResultItems().add(item);
		// Narrowed to int because the ids in the listings are parsed from JSON as integers and
		// compared with hasItem.
		int id = jobExecutionResultService.saveOrUpdate(result).getId().intValue();
		RequestPostProcessor admin = signIn(ADMIN);

		// Filters by type with stationless jobs included, so the new result's id must be among
		// those listed.
		mvc.perform(get("/jobResults").param("jobExecutionTypeCode", "3").param("includeStationlessJobs", "true").with(admin))
				.andExpect(status().isOk()).andExpect(jsonPath("$.jobResults[*].id").value(hasItem(id)));
		// Only station 500's station-specific jobs are listed, so the stationless result must not
		// appear.
		mvc.perform(get("/jobResults").param("includeStationSpecificJobs", "true").param("stationNumber", "500").with(admin))
				.andExpect(status().isOk()).andExpect(jsonPath("$.jobResults[*].id").value(not(hasItem(id))));
		// Index 0 is the only item added above.
		mvc.perform(get("/jobResults/" + id).with(admin)).andExpect(status().isOk())
				.andExpect(jsonPath("$.jobResult.jobExecutionResultItems[0].itemStatusMessageStr").value("2 Patients were assigned"));
	}
}
