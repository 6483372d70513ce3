package gov.va.med.ciss.model.terminology;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The ICDCode entity is a lookup entity that allows the ICDCode to be easily placed into the
 * entity Cache.
 * 
 */
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class ICDCode extends AbstractMedicalCodeLookup {

	private static final long serialVersionUID = -86514478403456937L;

	private String codeSetType;

    public String getCodeSetType() {
		return codeSetType;
	}
	public void setCodeSetType(String codeSetType) {
		this.codeSetType = codeSetType;
	}
	
}
