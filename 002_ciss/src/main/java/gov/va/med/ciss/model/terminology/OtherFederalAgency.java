package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractVersionedLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The OtherFederalAgency entity is a lookup entity that represents another federal agency.
 * 
 */
@Cache(usage=CacheConcurrencyStrategy.READ_WRITE)
public class OtherFederalAgency extends AbstractVersionedLookup {

	private static final long serialVersionUID = -8033220651931431695L;

}
