package gov.va.med.pcmm.persistence;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

/**
 * Base of PCMM records updated concurrently: adds the optimistic lock version, which VistA synchronization
 * also passes along when it updates a record's IEN.
 * 
 * @param <T> the class itself
 */
@MappedSuperclass
public abstract class AbstractPCMMPersistentWithVersion<T> extends AbstractPCMMPersistent<T> {

	private static final long serialVersionUID = -5110420935271434470L;

	private Integer version;

	@Version
	@Column(name = "VERSION")
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
