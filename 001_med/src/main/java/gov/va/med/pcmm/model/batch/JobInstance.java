/*
 * Read-only mapping of one batch job instance, identified by its job name and job key, together
 * with the executions that point back to it. Equality, hashing and ordering all use the name and
 * key pair. Because JSON auto-detection is off and only getJobExecutions carries @JsonProperty,
 * serialized output holds the executions list but not the name or the key.
 */
package gov.va.med.pcmm.model.batch;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Immutable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Immutable
@Table(name = "PCMM_BATCH_JOB_INSTANCE", schema="PCMM")
@AttributeOverrides({
	// Points the inherited id property at JOB_INSTANCE_ID.
	@AttributeOverride(name = "id", column = @Column(name = "JOB_INSTANCE_ID"))
})
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class JobInstance extends AbstractPCMMBatchObject<JobInstance> implements Comparable<JobInstance> {

	private static final long serialVersionUID = -6309831088155859971L;
	private static final Logger log = LoggerFactory.getLogger(JobInstance.class);

	private String jobName;
	private String jobKey;
	private List<JobExecution> jobExecutions;

	@Override
	protected boolean requiredEquals(JobInstance u) {
		// Instances match when both job name and job key are equal, a null counting as equal to a
		// null.
		return new EqualsBuilder().append(this.getJobName(), u.getJobName()).append(this.getJobKey(), u.getJobKey()).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		// Hashes the same name and key that requiredEquals compares.
		return new HashCodeBuilder().append(this.getJobName()).append(this.getJobKey()).toHashCode();
	}

	@Override
	public int compareTo(JobInstance u) {
		// Returns 0 only when equals accepts the pair; every other outcome is reduced to 1 or -1.
		if ( equals(u) )
			return 0;

		// Job name decides first and job key breaks ties, nulls first; for example, names "a" and
		// "b" give -1, and a builder tie that equals did not accept also gives -1.
		return new CompareToBuilder().append(this.getJobName(), u.getJobName()).append(this.getJobKey(), u.getJobKey()).toComparison() > 0 ? 1 : -1;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + ": name=" + this.getJobName() + ", key=" + this.getJobKey();
	}

	@Column(name = "JOB_NAME")
	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	@Column(name = "JOB_KEY")
	public String getJobKey() {
		return jobKey;
	}

	public void setJobKey(String key) {
		this.jobKey = key;
	}

	// Inverse side of JobExecution.jobInstance: because of mappedBy, the link lives in the
	// execution table's JOB_INSTANCE_ID column, and the list loads lazily.
	@OneToMany(mappedBy = "jobInstance", fetch = FetchType.LAZY)
	@JsonProperty
	public List<JobExecution> getJobExecutions() {
		// Creates an empty list on first use, so callers never get null; edits to the returned
		// list change this object's own list.
		if (jobExecutions == null) {
			jobExecutions = new ArrayList<>();
		}
		return jobExecutions;
	}

	public void setJobExecutions(List<JobExecution> jobExecutions) {
		this.jobExecutions = jobExecutions;
	}
}
