/*
 * Immutable, read-only-cached lookup for facility types that adds a medicalTreating flag.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class VAFacilityType extends AbstractLookup
{
	private static final long serialVersionUID = 9151740464162641533L;
	
	/**
	 * Starts as false on a new instance. The setter accepts null, so isMedicalTreating returns
	 * null if null was set.
	 */
	private Boolean medicalTreating = false;

	public Boolean isMedicalTreating() {
		return medicalTreating;
	}

	public void setMedicalTreating(Boolean medicalTreating) {
		this.medicalTreating = medicalTreating;
	}
   
}
