package gov.va.med.pcmm.persistence;

/**
 * A persistent object identified by a generated numeric primary key.
 */
public interface IdentifiedObject extends Persistent {

	/**
	 * @return the primary key, or null while the object has not been saved yet
	 */
	Long getId();

	/**
	 * @return true once the object has been saved and has an id
	 */
	boolean isPersistent();
}
