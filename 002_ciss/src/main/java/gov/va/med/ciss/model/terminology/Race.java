package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractActiveLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The Race entity is a lookup entity that represents an Race.
 * 
 */
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class Race extends AbstractActiveLookup {

	private static final long serialVersionUID = -8736078237166401617L;

}
