package gov.va.med.pcmm.model.batch;

import gov.va.med.pcmm.persistence.AbstractIdentifiedObject;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * Base of the read-only views of Spring Batch's job repository tables (job instances and executions), whose
 * rows carry the version Spring Batch keeps them at.
 * 
 * @param <T> the class itself
 */
@MappedSuperclass
public abstract class AbstractPCMMBatchObject<T> extends AbstractIdentifiedObject<T> {

	private static final long serialVersionUID = 5297346271532826127L;

	private Long version;

	@Column(name = "VERSION")
	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
}
