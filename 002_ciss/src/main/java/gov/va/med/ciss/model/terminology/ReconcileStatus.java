package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractVersionedLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The ReconcileStatus entity is a terminology entity that represents an administrative indicator used to 
 * capture the current reconcile status.
 * 
 */
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class ReconcileStatus extends AbstractVersionedLookup {

	private static final long serialVersionUID = 8586015209330912900L;

	public static final String RECONCILE_STATUS_CREATED = "1";
	public static final String RECONCILE_STATUS_RECONCILED = "2";

}
