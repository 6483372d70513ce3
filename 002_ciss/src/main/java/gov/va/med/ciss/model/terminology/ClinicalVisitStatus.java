package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractNamedActiveLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The ClinicalVisitStatus entity is a lookup entity that allows the ClinicalVisitStatus to be easily placed into the
 * entity Cache.
 * 
 */
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class ClinicalVisitStatus extends AbstractNamedActiveLookup {

	private static final long serialVersionUID = 3554378244722269023L;

}
