package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.model.lookup.Lookup;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The MedCode entity is a base class for Medical Codes lookup entities.
 * The code is the full code including any delimiters such as the XXX.XX format for an ICD9 code.
 * 
 */
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class AbstractMedCodeLookup extends AbstractEntity implements Lookup {

	private static final long serialVersionUID = 1L;

	/**
	 * Identifier and code have private setters, so outside this class they can only be set
	 * reflectively. Subclasses can set the description through its protected setter.
	 */
	private Integer identifier = null;
	private String code;
	private String description;

	public Integer getIdentifier() {
		return identifier;
	}
	private void setIdentifier(Integer identifier) {
		this.identifier = identifier;
	}

	public String getCode() {
		return code;
	}
	private void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The name is the description; there is no separate name field.
	 */
	public String getName() {
		return description;
	}
	protected void setDescription(String description) {
		this.description = description;
	}

	protected void buildToString(ToStringBuilder builder) {
		builder.append("identifier", identifier)
		.append("code",code)
		.append("description", description);
	}	

}
