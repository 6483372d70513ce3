/*
 * Versioned work status lookup, cached read-only, that exposes the stored codes "1" for active and
 * "2" for inactive as string constants.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractVersionedLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Work status lookup.
 */
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class WorkStatus extends AbstractVersionedLookup
{
	private static final long serialVersionUID = 1452645326719065601L;
	
	public static final String ACTIVE 		= "1";
	public static final String INACTIVE 	= "2";

}
