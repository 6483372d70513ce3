package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractNamedActiveLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The ReferenceType entity is a lookup entity that represents an administrative indicator used to 
 * categorize a reference.
 * 
 */
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class ReferenceType extends AbstractNamedActiveLookup {

	private static final long serialVersionUID = 2673452741223112217L;

	/**
	 * Code for the standard reference table type, kept as a shared constant for this lookup.
	 */
	public static final String STANDARD_REFERENCE_TABLE = "STDREFTBL";

}
