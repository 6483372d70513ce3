/*
 * Versioned lookup for service product lines, cached read-only, that sorts by name and exposes the
 * VOLUNTARY code as a constant.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractVersionedLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class ServiceProductLine extends AbstractVersionedLookup implements Comparable<ServiceProductLine>
{
    private static final long serialVersionUID = -7079501438502966302L;

	/* Relevant codes */
	public static final String VOLUNTARY = "92";

		
	/**
	 * Ordering is a case-sensitive String comparison of getName() on both objects.
	 */
	public int compareTo (ServiceProductLine o) {
		if (o == null) {
			return 0;
		}
		return getName().compareTo(o.getName());
	}
}
