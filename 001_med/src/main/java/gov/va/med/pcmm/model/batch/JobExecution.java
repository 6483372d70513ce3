/*
 * Read-only Hibernate mapping of one run of a batch job: its timestamps, status, exit details,
 * owning JobInstance and parameter rows. With @Immutable, Hibernate does not write changes to
 * loaded rows back, so the setters only alter the in-memory copy. Equality, hashing and ordering
 * all rest on createTime followed by startTime. JSON output is opt-in: auto-detection is off, so
 * only getters marked @JsonProperty are written, and the ZonedDateTime values go through
 * ZonedDateTimeSerializer.
 */
package gov.va.med.pcmm.model.batch;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Immutable
@Table(name = "PCMM_BATCH_JOB_EXECUTION", schema="PCMM")
@AttributeOverrides({
	// Points the inherited id property at JOB_EXECUTION_ID instead of its default column.
	@AttributeOverride(name = "id", column = @Column(name = "JOB_EXECUTION_ID"))
})
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class JobExecution extends AbstractPCMMBatchObject<JobExecution> implements Comparable<JobExecution> {

	private static final long serialVersionUID = -6309831088155859971L;
	private static final Logger log = LoggerFactory.getLogger(JobExecution.class);

	private ZonedDateTime createTime;
	private ZonedDateTime startTime;
	private ZonedDateTime endTime;
	private String status;
	private String exitCode;
	private String exitMessage;
	private ZonedDateTime lastUpdated;

	private JobInstance jobInstance;

	private List<JobParam> jobParams;

	@Override
	protected boolean requiredEquals(JobExecution u) {
		// Two executions are equal when createTime and startTime both match, a null counting as
		// equal to a null; id, status and parameters are ignored.
		return new EqualsBuilder().append(this.getCreateTime(), u.getCreateTime()).append(this.getStartTime(), u.getStartTime()).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		// Hashes the same two fields that requiredEquals compares, so executions that are equal
		// get the same hash code.
		return new HashCodeBuilder().append(this.getCreateTime()).append(this.getStartTime()).toHashCode();
	}

	@Override
	public int compareTo(JobExecution u) {
		// Returns 0 only when equals accepts the pair; every other outcome is reduced to 1 or -1.
		if ( equals(u) )
			return 0;

		// Orders by createTime, then by startTime, with nulls first. Example: createTime 09:00
		// against 10:00 gives a negative builder result, so -1; a builder tie that equals did not
		// accept also gives -1.
		return new CompareToBuilder().append(this.getCreateTime(), u.getCreateTime()).append(this.getStartTime(), u.getStartTime()).toComparison() > 0 ? 1 : -1;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + ": createTime=" + this.getCreateTime();
	}

	// Parameters live in their own table keyed by JOB_EXECUTION_ID and load lazily; BatchSize lets
	// Hibernate fetch the lists of up to ten executions in one query.
	@ElementCollection(fetch = FetchType.LAZY)
	@CollectionTable(name="PCMM_BATCH_JOB_EXECUTION_PARAMS", schema="PCMM", joinColumns = {@JoinColumn(name = "JOB_EXECUTION_ID")})
	@JsonProperty
	@BatchSize(size = 10)
	public List<JobParam> getJobParams() {
		// Creates an empty list on the first call, so callers never get null, even after
		// setJobParams(null); the list returned is the entity's own, so edits to it show on this
		// object.
		if (jobParams == null) {
			jobParams = new ArrayList<>();
		}
		return jobParams;
	}

	public void setJobParams(List<JobParam> jobParams) {
		this.jobParams = jobParams;
	}

	// Lazy link to the owning instance, read from JOB_INSTANCE_ID; it has no @JsonProperty, so
	// JSON output leaves it out.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "JOB_INSTANCE_ID")
	public JobInstance getJobInstance() {
		return jobInstance;
	}

	public void setJobInstance(JobInstance jobInstance) {
		this.jobInstance = jobInstance;
	}

	// Read and written through the Hibernate type named persistentDateTime, as are startTime,
	// endTime and lastUpdated.
	@Column(name = "CREATE_TIME")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getCreateTime() {
		return createTime;
	}

	public void setCreateTime(ZonedDateTime createTime) {
		this.createTime = createTime;
	}

	@Column(name = "START_TIME")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getStartTime() {
		return startTime;
	}

	public void setStartTime(ZonedDateTime startTime) {
		this.startTime = startTime;
	}

	@Column(name = "END_TIME")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getEndTime() {
		return endTime;
	}

	public void setEndTime(ZonedDateTime endTime) {
		this.endTime = endTime;
	}

	// Without a @Column, the column name comes from the default naming for the status property.
	@JsonProperty
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "EXIT_CODE")
	@JsonProperty
	public String getExitCode() {
		return exitCode;
	}

	public void setExitCode(String exitCode) {
		this.exitCode = exitCode;
	}

	@Column(name = "EXIT_MESSAGE")
	@JsonProperty
	public String getExitMessage() {
		return exitMessage;
	}

	public void setExitMessage(String exitMessage) {
		this.exitMessage = exitMessage;
	}

	@Column(name = "LAST_UPDATED")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(ZonedDateTime lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

}
