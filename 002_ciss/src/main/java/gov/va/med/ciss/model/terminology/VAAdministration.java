/*
 * Versioned lookup for VA administrations, cached read-only; it carries only a serialVersionUID
 * and inherits all data and behavior.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractVersionedLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * VA administration lookup.
 */
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class VAAdministration extends AbstractVersionedLookup
{
	private static final long serialVersionUID = -3181660573410403384L;
}
