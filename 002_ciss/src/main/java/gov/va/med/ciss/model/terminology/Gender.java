package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractActiveLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The Gender entity is a lookup entity that represents a gender.
 * 
 */
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class Gender extends AbstractActiveLookup {

	private static final long serialVersionUID = 3059532128426451940L;

}
