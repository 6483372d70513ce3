package gov.va.med.pcmm.model.lookup;

import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A named piece of content the application shows, such as the home page text, the footer or the reference
 * data links (see {@link TemplateType}); alert templates refer to one too.
 */
@Entity
@Table(name="PCM_STD_TEMPLATE", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCM_STD_TEMPLATE_ID")),
})
public class Template extends AbstractPCMMPersistent<Template> implements Comparable<Template> {

	private static final long serialVersionUID = 5180418306359947087L;

	private String name;
	private String body2;

	@Override
	protected boolean requiredEquals(Template o) {
		return new EqualsBuilder().append(getName(), o.getName()).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getName()).toHashCode();
	}

	@Override
	public int compareTo(Template o) {
		if (equals(o)) {
			return 0;
		}
		return new CompareToBuilder().append(getName(), o.getName()).append(getId(), o.getId()).toComparison() > 0 ? 1 : -1;
	}

	@Column(name="NAME", nullable=false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the content (HTML) of the template
	 */
	@Lob
	@Column(name="BODY2")
	public String getBody2() {
		return body2;
	}

	public void setBody2(String body2) {
		this.body2 = body2;
	}
}
