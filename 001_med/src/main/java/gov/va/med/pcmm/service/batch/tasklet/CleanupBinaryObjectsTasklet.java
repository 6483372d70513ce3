/*
 * Deletes stored binary objects whose ids arrive as a comma separated string in the
 * persistentSerializablesList job parameter, then always reports the step as finished.
 */
package gov.va.med.pcmm.service.batch.tasklet;

import gov.va.med.pcmm.model.BinaryObject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.scope.context.StepContext;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.stereotype.Service;

/**
 * deletes {@link BinaryObject} records whose ids are given as a comma separated job parameter
 *
 */
@Service
public class CleanupBinaryObjectsTasklet extends AbstractPCMMTasklet {

	private static final Logger log = LoggerFactory.getLogger(CleanupBinaryObjectsTasklet.class);

	@Override
	public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {
		StepContext stepContext = chunkContext.getStepContext();
		String idsToDelete = (String) stepContext.getJobParameters().get("persistentSerializablesList");
		// A missing or empty parameter skips deletion entirely.
		if (StringUtils.isNotEmpty(idsToDelete)) {
			try {
				// Ids are split on commas with no trimming. In "5, 6" the piece " 6" fails
				// Long.valueOf.
				String[] ids = idsToDelete.split(",");
				for (String id: ids) {
					binaryObjectService.delete(Long.valueOf(id));
				}
			} catch (Exception ex) {
				log.error("Error while attempting to delete a " + BinaryObject.class.getSimpleName(), ex);
			}
		}
		return RepeatStatus.FINISHED;
	}

}
