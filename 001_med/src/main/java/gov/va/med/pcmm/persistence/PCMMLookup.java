package gov.va.med.pcmm.persistence;

import gov.va.med.pcmm.model.lookup.LookupType;

/**
 * A PCMM reference data (lookup) record: a code with its name, description, sort order and active flag.
 * 
 * @param <T> the lookup class itself
 * @param <E> the enum of the codes the application names
 */
public interface PCMMLookup<T, E extends LookupType> extends PCMMPersistent, Comparable<T> {

	String getCode();

	String getName();

	String getDescription();

	Integer getSortOrder();

	boolean isActive();

	void setActive(boolean active);

	/**
	 * @return the enum value with this record's code, or null if the application names none
	 */
	E getLookupType();
}
