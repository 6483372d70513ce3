/*
 * Records one run of a job: its type, start and end times, the user who started it, and the job
 * execution and institution it refers to. It also owns a sorted set of per-item outcomes that
 * cascade with it. It is built either from a JobExecution, whose start and end times it copies, or
 * from a type, initiator and start time. Auto-detection is off, so only getters marked
 * @JsonProperty reach JSON, and the initiator appears only as a username. Results are ordered,
 * compared and hashed by start time, end time and type id.
 */
package gov.va.med.pcmm.model.jobExecution;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.common.base.Predicate;
import com.google.common.collect.Sets;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.batch.JobExecution;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.persistence.AbstractIdentifiedObject;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.SortNatural;
import org.hibernate.annotations.Type;

@Entity
@Table(schema = "PCMM", name = "PCMM_JOB_EXECUTION_RESULT")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "PCMM_JOB_EXECUTION_RESULT_ID")) })
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class JobExecutionResult extends AbstractIdentifiedObject<JobExecutionResult> implements Comparable<JobExecutionResult> {

	private static final long serialVersionUID = 4416728108665979313L;
	
	/***
	 * The type of job execution that is occurring.
	 */
	@NotNull
	private JobExecutionType type;
	
	/***
	 * The start time of the job execution.
	 */
	@NotNull
	private ZonedDateTime startTime;
	
	/***
	 * The end time of the job execution.
	 */
	private ZonedDateTime endTime;
	
	/***
	 * The user that initiated the job request (if manual). Otherwise null.
	 */
	private CISSUser initiator;
	
	/***
	 * The job execution that this result is associated to.
	 */
	private JobExecution referenceJobExecution;
	
	/***
	 * The VA institution that was the subject of this job execution result.
	 */
	private Institution referenceInstitution;
	
	/***
	 * The station number of the reference institution.
	 */
	private String sta3n;

	
	// Created on first access by getJobExecutionResultItems as an empty TreeSet, so callers never
	// get null; the items are kept in their natural order.
	private SortedSet<JobExecutionResultItem> jobExecutionResultItems;
	
	
	// No-argument form for JPA, which builds entities this way; every field stays null until it is
	// set.
	public JobExecutionResult(){

	}
	
	// Delegates to the three-argument constructor with je's start time, then links je and copies
	// its end time; je must not be null, since its getters are called at once.
	public JobExecutionResult(JobExecution je, JobExecutionType type, CISSUser initiator){
		this(type, initiator, je.getStartTime());
		this.setReferenceJobExecution(je);
		setEndTime(je.getEndTime());
	}
	
	public JobExecutionResult(JobExecutionType type, CISSUser initiator, ZonedDateTime startTime){
		setType(type);
		setInitiator(initiator);
		setStartTime(startTime);
	}
	
	// Keeps sta3n in step with the institution; a null institution clears both fields.
	public void setReferenceInstitutionAndSta3n(Institution institution){
		setReferenceInstitution(institution);
		setSta3n(institution == null ? null : institution.getSta3n());
	}
	
	// A null successful applies no filter, so every item passes. Otherwise the result keeps only
	// items whose flag matches. An empty set is returned as it is. For a non-empty set, Guava's
	// Sets.filter returns a view over the live collection, not a copy.
	@Transient
	public SortedSet<JobExecutionResultItem> getResultItemsByCriteria(final Boolean successful){

        SortedSet<JobExecutionResultItem> assignments = getJobExecutionResultItems();
        if (assignments.isEmpty()) {
            return assignments;
        }

        Predicate<JobExecutionResultItem> predicate = new Predicate<JobExecutionResultItem>() {
            @Override
            public boolean apply(JobExecutionResultItem o) {
            	
            	if (successful != null){
            		// Autoboxes the item's primitive flag so Boolean.equals can compare it. For
            		// example, with successful = FALSE, an item whose flag is true is dropped.
            		if (!successful.equals(o.isItemSuccessful())){
            			return false;
            		}
            	}
            	
                return true;
            }
        };

        SortedSet<JobExecutionResultItem> filteredRelationships = Sets.filter(assignments, predicate);
        
        return filteredRelationships;
	}
	
	@Transient
	@JsonProperty
	public int getFailedResultItemCount(){
		return getResultItemsByCriteria(false).size();
	}

	@Transient
	@JsonProperty("initiator")
	public String getInitiatorUsername() {
	    // Gives an empty string, not null, when there is no initiator. It is published under the
	    // JSON name "initiator" in place of the user entity.
	    return (initiator == null) ? "" : initiator.getUsername();
	}
	
	@Override
	public int compareTo(JobExecutionResult u) {
		// Returns 0 only when equals holds. Otherwise the builder's result is squashed to 1 or -1,
		// and a builder tie gives -1. For example, a 09:00 start against a 10:00 start gives -1.
		// CompareToBuilder puts a null end time before a non-null one.
		if (this.equals(u))
			return 0;
		return new CompareToBuilder().append(this.getStartTime(), u.getStartTime()).append(this.getEndTime(),u.getEndTime())
				.append(nullSafeGetId(getType()),nullSafeGetId(u.getType())).toComparison() > 0 ? 1 : -1;
	}

	@Override
	protected boolean requiredEquals(JobExecutionResult u) {
		// Only start time, end time and type id count; the initiator, institution, sta3n and items
		// are ignored.
		return new EqualsBuilder()
				.append(this.getStartTime(),u.getStartTime())
				.append(this.getEndTime(),u.getEndTime())
				.append(nullSafeGetId(getType()),nullSafeGetId(u.getType()))
				.isEquals();
	}

	@Override
	protected int requiredHashCode() {
		// Built from the same three values as requiredEquals, so equal results share a hash code.
		return new HashCodeBuilder()
				.append(this.getStartTime())
				.append(this.getEndTime())
				.append(nullSafeGetId(getType()))
				.toHashCode();
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="PCM_STD_JOB_EXECUTION_TYPE_ID")
	@JsonProperty
	public JobExecutionType getType() {
		return type;
	}

	public void setType(JobExecutionType type) {
		this.type = type;
	}
	
    // The item's jobExecutionResult property owns the foreign key, so an item must have
    // setJobExecutionResult called for the link to be stored. Cascade ALL carries persist and
    // remove from this result to its items. Hibernate loads these collections for up to 20 results
    // at a time.
    @OneToMany(mappedBy = "jobExecutionResult", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @SortNatural
    @BatchSize(size=20)
	@JsonProperty
    public SortedSet<JobExecutionResultItem> getJobExecutionResultItems() {
        if (jobExecutionResultItems == null) {
            jobExecutionResultItems = new TreeSet<JobExecutionResultItem>();
        }
        return jobExecutionResultItems;
    }

    public void setJobExecutionResultItems(SortedSet<JobExecutionResultItem> jobExecutionResultItems) {
        this.jobExecutionResultItems = jobExecutionResultItems;
    }
	
	
	
	@Column(name="START_TIME")
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getStartTime() {
		return startTime;
	}

	public void setStartTime(ZonedDateTime startTime) {
		this.startTime = startTime;
	}

	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="JOB_EXECUTION_ID")
	@JsonProperty
	public JobExecution getReferenceJobExecution() {
		return referenceJobExecution;
	}

	public void setReferenceJobExecution(JobExecution referenceJobExecution) {
		this.referenceJobExecution = referenceJobExecution;
	}

	@Column(name="END_TIME")
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getEndTime() {
		return endTime;
	}

	public void setEndTime(ZonedDateTime endTime) {
		this.endTime = endTime;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="VA_INSTITUTION_ID")
	@JsonProperty
	public Institution getReferenceInstitution() {
		return referenceInstitution;
	}

	public void setReferenceInstitution(Institution referenceInstitution) {
		this.referenceInstitution = referenceInstitution;
	}
	
	// Not marked @JsonProperty, so the user entity is left out of JSON; getInitiatorUsername
	// stands in for it.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="EXECUTE_REQUEST_BY")
	public CISSUser getInitiator() {
		return initiator;
	}

	public void setInitiator(CISSUser initiator) {
		this.initiator = initiator;
	}
	
	// Set alongside the institution by setReferenceInstitutionAndSta3n, so it can be read without
	// loading the lazy institution.
	@Column(name="sta3n")
	@JsonProperty
	public String getSta3n() {
		return sta3n;
	}

	public void setSta3n(String sta3n) {
		this.sta3n = sta3n;
	}
	
}
