/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model;

/**
 * An entity key that also carries the version of the entity the holder of the key has seen, so that a service can
 * tell whether the entity on file changed since.
 *
 * @param <T> the type of the entity identified
 */
public interface VersionedEntityKey<T> extends EntityKey<T> {

	/**
	 * @return the version seen, or null when any version will do
	 */
	Integer getVersion();
}
