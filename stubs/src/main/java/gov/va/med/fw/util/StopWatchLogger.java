/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Times a named task and logs how long it took.
 */
public class StopWatchLogger {

	private static final Logger log = LoggerFactory.getLogger(StopWatchLogger.class);

	private final String taskName;

	private long startNanos = -1;

	public StopWatchLogger(String taskName) {
		this.taskName = taskName;
	}

	public void start() {
		startNanos = System.nanoTime();
	}

	/**
	 * Stops the watch and logs the elapsed time of the task.
	 *
	 * @return the elapsed time in milliseconds
	 */
	public long stopAndLog() {
		if (startNanos < 0) {
			throw new IllegalStateException("StopWatchLogger for " + taskName + " was not started");
		}
		long elapsedMillis = (System.nanoTime() - startNanos) / 1000000L;
		startNanos = -1;
		log.info("{} took {} ms", taskName, elapsedMillis);
		return elapsedMillis;
	}
}
