/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractKeyedEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Something a user may do in an application; roles grant permissions.
 */
@Entity
@Table(name = "PERMISSION", schema = "CISS")
@AttributeOverride(name = "id", column = @Column(name = "PERMISSION_ID"))
public class Permission extends AbstractKeyedEntity<Permission> {

	private static final long serialVersionUID = -6702457386412785146L;

	private String name;

	private String description;

	private Application application;

	@Column(name = "PERMISSION_NAME", nullable = false, length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "DESCRIPTION", length = 255)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "APPLICATION_ID")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	@Override
	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		builder.append("name", name);
	}
}
