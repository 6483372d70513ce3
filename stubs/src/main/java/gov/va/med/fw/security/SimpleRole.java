/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractKeyedEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Immutable;

/**
 * A role by its name only, as assigned to users: a read-only view of the stored {@link Role}, which is the one
 * to create and change roles through.
 */
@Entity
@Immutable
@Table(name = "ROLE", schema = "CISS")
@AttributeOverride(name = "id", column = @Column(name = "ROLE_ID"))
public class SimpleRole extends AbstractKeyedEntity<SimpleRole> {

	private static final long serialVersionUID = -2389254398627707519L;

	private String name;

	@Column(name = "ROLE_NAME", nullable = false, length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		builder.append("name", name);
	}
}
