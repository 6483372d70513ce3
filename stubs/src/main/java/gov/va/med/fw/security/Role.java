/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractVersionedEntity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * A role of an application and the permissions it grants.
 */
@Entity
@Table(name = "ROLE", schema = "CISS")
@AttributeOverride(name = "id", column = @Column(name = "ROLE_ID"))
public class Role extends AbstractVersionedEntity<Role> {

	private static final long serialVersionUID = 5406451512337005893L;

	private String name;

	private String description;

	private Application application;

	private Set<Permission> permissions = new HashSet<>();

	@Column(name = "ROLE_NAME", nullable = false, unique = true, length = 100)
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

	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "ROLE_PERMISSION", schema = "CISS",
		joinColumns = @JoinColumn(name = "ROLE_ID"),
		inverseJoinColumns = @JoinColumn(name = "PERMISSION_ID"))
	public Set<Permission> getPermissions() {
		return permissions;
	}

	public void setPermissions(Set<Permission> permissions) {
		this.permissions = permissions;
	}

	@Override
	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		builder.append("name", name);
	}
}
