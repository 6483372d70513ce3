/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.security;

import gov.va.med.fw.model.AbstractKeyedEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * An application of the CISS family; roles, permissions and system parameters belong to one.
 */
@Entity
@Table(name = "APPLICATION", schema = "CISS")
@AttributeOverride(name = "id", column = @Column(name = "APPLICATION_ID"))
public class Application extends AbstractKeyedEntity<Application> {

	private static final long serialVersionUID = 3166095346211941432L;

	/**
	 * The applications, by the name they are stored under.
	 */
	public enum ApplicationType {
		PCMM("PCMM");

		private final String name;

		ApplicationType(String name) {
			this.name = name;
		}

		/**
		 * @return the name the application is stored under
		 */
		public String getName() {
			return name;
		}
	}

	private String applicationName;

	private String description;

	@Column(name = "APPLICATION_NAME", nullable = false, unique = true, length = 50)
	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	@Column(name = "DESCRIPTION", length = 255)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	protected void buildToString(ToStringBuilder builder) {
		super.buildToString(builder);
		builder.append("applicationName", applicationName);
	}
}
