/*
 * Orders this cached, immutable country lookup by name through compareTo.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractNamedActiveLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The Country entity is a lookup entity that represents a country.
 * 
 */
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class Country extends AbstractNamedActiveLookup implements Comparable<Country> {

	private static final long serialVersionUID = -8736078237166401617L;

    @Override
    public int compareTo(Country o) {
		if (this == o)
			return 0;

		// A null argument returns -1, placing this country before null; the same instance returns
		// 0 without reading any names.
		if (o == null)
			return -1;
			
		return getName().compareTo(o.getName());
	}

}
