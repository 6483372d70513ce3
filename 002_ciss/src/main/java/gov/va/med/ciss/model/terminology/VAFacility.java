/*
 * Read-only, second-level-cached lookup entity for a VA facility, adding a type, VISN and parent
 * ids, a recipient flag and an email domain to the active-lookup base. getName decorates the base
 * name with the code and active state, and compareTo sorts by that decorated name.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractActiveLookup;

import java.io.Serializable;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * A VA facility.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class VAFacility extends AbstractActiveLookup implements Comparable<VAFacility>, Serializable 
{

    private static final long serialVersionUID = 4429854732234092653L;

    private VAFacilityType facilityType = null;
    private Long visnId = null;
    private Long parentId = null;
    private Boolean mfnzegRecipient = null;
    private String emailDomainName = null;
    
    public VAFacility () {}

    /**
     * Copy constructor.
     */
    public VAFacility(VAFacility f) {
    	// The base constructor copies the inherited lookup fields; the assignments below share the
    	// same VAFacilityType reference.
    	super(f);
    	facilityType = f.facilityType;
    	visnId = f.visnId;
    	parentId = f.parentId;
    	mfnzegRecipient = f.mfnzegRecipient;
    	emailDomainName = f.emailDomainName;
    }
    
	public String getName() {
		if (getCode() == null) {
			return super.getName();
		}
		// For name "Main" and code "123", an active facility gives "Main (#123)" and an inactive
		// one "Main (#123 Inactive)".
		return super.getName() + " (#" + getCode() + (isActive() ? "" : " Inactive") + ")";
	}
	
	public int compareTo (VAFacility o) {
		// A null argument compares as equal instead of throwing.
		if (o == null) {
			return 0;
		}
		// Ties on the base name are broken by the code text, since it is part of the decorated
		// name.
		return getName().compareTo(o.getName());
	}
	
	public Boolean getMfnzegRecipient() {
		return mfnzegRecipient;
	}
	
	public void setMfnzegRecipient(Boolean mfnzegRecipient) {
		this.mfnzegRecipient = mfnzegRecipient;
	}
	
	public VAFacilityType getFacilityType() {
		return facilityType;
	}

	public void setFacilityType(VAFacilityType facilityType) {
		this.facilityType = facilityType;
	}

	public Long getVisnId() {
		return visnId;
	}

	public void setVisnId(Long visnId) {
		this.visnId = visnId;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
	
	/**
	 * Email domain name of this location.
	 */
	public String getEmailDomainName() {
		return emailDomainName;
	}

	public void setEmailDomainName(String emailDomainName) {
		this.emailDomainName = emailDomainName;
	}
}
