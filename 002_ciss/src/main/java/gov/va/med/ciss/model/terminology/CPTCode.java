package gov.va.med.ciss.model.terminology;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The CPTCode entity is a lookup entity that allows the CPTCode to be easily placed into the
 * entity Cache.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class CPTCode extends AbstractMedicalCodeLookup {

	private static final long serialVersionUID = -7535840828622817914L;

	private String source;
	private Boolean inactiveFlag;

	public String getSource() {
		return source;
	}
	protected void setSource(String source) {
		this.source = source;
	}

	/**
	 * Returns the boxed flag, which stays null until set. Unboxing a null flag into a boolean
	 * throws NullPointerException.
	 */
	public Boolean isInactive() {
		return inactiveFlag;
	}
	private void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}

}
