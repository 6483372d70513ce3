package gov.va.med.pcmm.model.mvi;

/**
 * The type of status received from MVI
 *
 */
public enum MVIMessageStatusType {
	/**
	 * Declaration order matters. MVIMessageContainer.compareTo sorts by this enum's natural order,
	 * so PROCESSED comes before UNPROCESSED.
	 */
	PROCESSED, UNPROCESSED;
}
