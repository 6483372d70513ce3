/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.service;

/**
 * Thrown when a search finds more results than the caller allowed.
 */
public class ThresholdExceededException extends ServiceException {

	private static final long serialVersionUID = -1904958340017402658L;

	private final int threshold;

	private final int resultCount;

	/**
	 * @param threshold the largest number of results allowed
	 * @param resultCount the number of results found
	 */
	public ThresholdExceededException(int threshold, int resultCount) {
		super("Found " + resultCount + " results, more than the allowed " + threshold);
		this.threshold = threshold;
		this.resultCount = resultCount;
	}

	public int getThreshold() {
		return threshold;
	}

	public int getResultCount() {
		return resultCount;
	}
}
