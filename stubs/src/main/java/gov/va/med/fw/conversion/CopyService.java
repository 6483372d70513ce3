/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.conversion;

/**
 * Copies the state of one model object into another of the same class, e.g. an incoming object into the one on
 * file before that is saved.
 */
public interface CopyService {

	/**
	 * Copies the state of the source into the target. The target keeps its own persistent identity (key and
	 * version).
	 *
	 * @throws CopyServiceException when the objects are of unrelated classes or a property cannot be copied
	 */
	void copy(Object source, Object target) throws CopyServiceException;
}
