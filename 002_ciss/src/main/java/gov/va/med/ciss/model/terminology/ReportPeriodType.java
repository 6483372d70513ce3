/*
 * Read-only Hibernate lookup for the period a report summarizes; it adds no fields or behavior to
 * its superclass and is cached as immutable.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The period over which report data is summarized.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class ReportPeriodType extends AbstractLookup
{
	private static final long serialVersionUID = -2036383769934731768L;
    
}
