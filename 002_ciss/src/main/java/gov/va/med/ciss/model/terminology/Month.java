package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The Month entity is a lookup entity that represents a month.
 * 
 */
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class Month extends AbstractLookup {

	private static final long serialVersionUID = 6752562434662828258L;

}
