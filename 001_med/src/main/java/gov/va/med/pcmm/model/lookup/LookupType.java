/*
 * Contract for enum constants that identify a lookup row by its code string.
 */
package gov.va.med.pcmm.model.lookup;

public interface LookupType {

	public String getCode();
	
}
