/*
 * Immutable, read-only-cached lookup for the data types a system parameter may take; it declares
 * nothing beyond its serialVersionUID.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * Allowed system parameter data types.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class SystemParameterDataType extends AbstractLookup
{
	private static final long serialVersionUID = -2314680770238672617L;

}
