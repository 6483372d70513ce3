/*
 * Immutable, read-only-cached duty station lookup that links to its owning VAFacility. Its display
 * name includes its code, and that name also drives its sort order.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractActiveLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/*
 * Duty stations belong to a VAFacility.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class VADutyStation extends AbstractActiveLookup implements Comparable<VADutyStation>
{
    private static final long serialVersionUID = -7079501438502966302L;
   
    private VAFacility facility = null;
    
    /**
     * Appends the code when one is present: name "Clinic" with code "42" gives "Clinic (#42)".
     * Without a code, the plain inherited name is returned.
     */
    public String getName( ) {
    	if (getCode() == null) {
    		return super.getName();
    	}
   		return super.getName() + " (#" + getCode() + ")";
    }

	public VAFacility getFacility() {
		return facility;
	}

	public void setFacility(VAFacility facility) {
		this.facility = facility;
	}

	public int compareTo (VADutyStation o) {
		if (o == null) {
			return 0;
		}
		return getName().compareTo(o.getName());
	}
}
