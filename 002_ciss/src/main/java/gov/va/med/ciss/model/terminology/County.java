package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractNamedActiveLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The County entity is a lookup entity that represents a county.
 * 
 */
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class County extends AbstractNamedActiveLookup {

	private static final long serialVersionUID = -8736078237166401617L;

}
