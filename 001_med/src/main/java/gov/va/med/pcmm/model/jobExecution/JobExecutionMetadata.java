/*
 * Stores a named string value under a job execution type as one versioned row in the metadata
 * table. The value is optional, but the name and type are required. Two rows count as equal when
 * they share the same name and type id, whatever their values, and the hash code is built from
 * those same two parts. The type is referenced lazily by its id column.
 */
package gov.va.med.pcmm.model.jobExecution;

import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
@Table(schema="PCMM",name="PCMM_JOB_EXECUTION_METADATA")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "PCMM_JOB_EXECUTION_METADATA_ID")) })

public class JobExecutionMetadata extends AbstractPCMMPersistentWithVersion<JobExecutionMetadata> {

	private static final long serialVersionUID = 4416728108665979313L;
	
	
	@NotNull
	private JobExecutionType type;
    @NotNull
    private String name;
    // Optional: it has no @NotNull and its column is not marked non-null, unlike the name.
    private String value;
	

	@Override
	protected boolean requiredEquals(JobExecutionMetadata u) {
		// The type is compared by the id from nullSafeGetId rather than by the type object itself.
		return new EqualsBuilder()
		.append(getName(), u.getName())
		.append(nullSafeGetId(getType()), nullSafeGetId(u.getType()))
		.isEquals();
	}


	@Override
	protected int requiredHashCode() {
		// Uses the same two values as requiredEquals so that equal rows hash alike; change both
		// together.
		return new HashCodeBuilder()
		.append(this.getName())
		.append(nullSafeGetId(getType()))
		.toHashCode();
	}
	

	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="PCM_STD_JOB_EXECUTION_TYPE_ID")
	public JobExecutionType getType() {
		return type;
	}

	public void setType(JobExecutionType type) {
		this.type = type;
	}

	@Column(name="JOB_NAME",nullable=false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name="JOB_VALUE")
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
    

}
