package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.model.lookup.Lookup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The MedicalCode entity is the base class for lookup entities that implement
 * Medical Coding Terminology like ICD and CPT.  The code is the full
 * code including any delimiters such as the XXX.XX format for an ICD9 code.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class AbstractMedicalCodeLookup extends AbstractEntity implements Lookup {

	private static final long serialVersionUID = 1L;

	/**
	 * The identifier is a Float, unlike the Integer identifier in AbstractMedCodeLookup, and every
	 * setter here is public.
	 */
	private Float identifier = null;
	private String code;
	private String description;

	public Float getIdentifier() {
		return identifier;
	}
	public void setIdentifier(Float identifier) {
		this.identifier = identifier;
	}

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}
	/**
	 * With field access for XML binding, only the three fields are bound, so this description
	 * alias is not bound separately.
	 */
	public String getName() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	protected void buildToString(ToStringBuilder builder) {
		builder.append("identifier", identifier)
			.append("code",code)
			.append("description", description);
	}
}
