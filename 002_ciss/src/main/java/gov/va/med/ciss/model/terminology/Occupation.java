package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractActiveLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The Occupation entity is a lookup entity that represents an occupation.
 * 
 */
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class Occupation extends AbstractActiveLookup {

	private static final long serialVersionUID = -8813592629617910835L;

}
