/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model.lookup;

/**
 * An entry of a terminology (reference) table, or a constant of an enum standing for one: known by its code, with
 * a name and a description.
 */
public interface Lookup {

	/**
	 * @return the code of the entry, unique within its terminology
	 */
	String getCode();

	/**
	 * @return the name shown for the entry
	 */
	String getName();

	/**
	 * @return the description of the entry
	 */
	String getDescription();
}
