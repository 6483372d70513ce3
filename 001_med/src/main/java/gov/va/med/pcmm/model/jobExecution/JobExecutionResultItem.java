/*
 * Persists the outcome of one unit of work inside a JobExecutionResult. It holds start and end
 * times, a success flag, a status message, an optional exception serialized in a BinaryObject, and
 * optional patient, position and team references. setStatusException wraps an exception into the
 * BinaryObject, reusing one that already exists. getStatusException and getStatusExceptionTrace
 * unwrap it, giving null or a fixed message instead of throwing. Referenced entities go to JSON as
 * small name and id maps rather than whole objects, because auto-detection is off. Items sort by
 * all their values, and the parent's sorted set keeps that order.
 */
package gov.va.med.pcmm.model.jobExecution;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.BinaryObject;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.AbstractIdentifiedObject;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;
import org.hibernate.annotations.Type;

@Entity
@Table(schema = "PCMM", name = "PCMM_JOB_EXECUTION_RESULT_ITEM")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "PCMM_JOB_EXECUTION_RESULT_ITEM_ID")) })
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class JobExecutionResultItem extends AbstractIdentifiedObject<JobExecutionResultItem> implements Comparable<JobExecutionResultItem> {

	private static final long serialVersionUID = 4416728108665979313L;
	
	/***
	 * The job execution result that this result item is associated to.
	 */
	@NotNull
	private JobExecutionResult jobExecutionResult;
	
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
	 * True if no errors were encountered and the job completed.
	 * False if there was a failure or the request was canceled.
	 */
	private boolean itemSuccessful;
	
	/***
	 * Status message for the job execution.
	 */
	private String itemStatusMessageStr;
	
	/***
	 * Binary object of status exception thrown during job execution.
	 */
	private BinaryObject statusException;
	
	/***
	 * The patient that was involved in this job execution (if applicable).
	 */
	private Patient referencePatient;
	
	/***
	 * The position that was involved in this job execution (if applicable).
	 */
	private Position referencePosition;

	/***
	 * The team that was involved in this job execution (if applicable).
	 */
	private Team referenceTeam;


	// No-argument form for JPA; every reference stays null and the success flag stays false.
	public JobExecutionResultItem(){

	}
	
	public JobExecutionResultItem(ZonedDateTime startTime){
		setStartTime(startTime);
	}
	

	@Transient
	@JsonProperty
	public String getStatusExceptionTrace(){
		
		// Stack trace text comes from ExceptionUtils.getStackTrace. It is null when no exception
		// is stored, and any failure while building it gives a fixed message naming this item's
		// id.
		try{
			Exception e = this.getStatusException();
			return e == null ?  null : ExceptionUtils.getStackTrace(e);
		} catch (Exception e){
			return "Could not fetch status exception trace for JobExecutionResultItem (id=" + this.getId() +").";
		}

	}
	
	@Transient
	public Exception getStatusException(){
		
		// The stored data is cast to Exception. If loading the BinaryObject or the cast fails, the
		// result is null, so callers cannot tell "nothing stored" from "unreadable".
		try{
			BinaryObject o = this.getStatusExceptionObj();
			
			return o == null ? null : (Exception) o.getData();	
		} catch (Exception e){
			return null;
		}

	}
	
	@Transient
	public boolean isServiceValidationException(){

		Exception e = getStatusException();
		// True for ServiceValidationException and its subclasses; false when no exception can be
		// read.
		return e == null ? false : (e instanceof ServiceValidationException);

	}
	
	// A null argument only drops the reference to the BinaryObject. A non-null one overwrites the
	// data of an existing BinaryObject, so the same row is updated rather than a second one being
	// made. Otherwise a new BinaryObject is created, and the cascade on getStatusExceptionObj
	// saves it with the item.
	public void setStatusException(Exception e){
		if (e == null){
			setStatusExceptionObj(null);
		}
		else{
			BinaryObject o = getStatusExceptionObj();
			if (o == null){
				setStatusExceptionObj(new BinaryObject(e));
			}
			else{
				o.setData(e);
			}
		}
	}
	
	@Transient
	@JsonProperty("referencePatient")
	public Map<String, Object> getReferencePatientLite() {
	    // Null when there is no patient. Otherwise the map has "name" (display name) and "id".
	    // Reading the name initialises the lazily loaded patient.
	    if (this.getReferencePatient() == null) return null;

	    Map<String, Object> result = new HashMap<String, Object>();
	    result.put("name", this.getReferencePatient().getDisplayName());
	    result.put("id", this.getReferencePatient().getId());
	    return result;
	}
	
	@Transient
	@JsonProperty("referenceTeam")
	public Map<String, Object> getReferenceTeamLite() {
	    if (this.getReferenceTeam() == null) return null;

	    Map<String, Object> result = new HashMap<String, Object>();
	    result.put("name", this.getReferenceTeam().getName());
	    result.put("id", this.getReferenceTeam().getId());
	    return result;
	}
	
	@Transient
	@JsonProperty("referencePosition")
	public Map<String, Object> getReferencePositionLite() {
	    if (this.getReferencePosition() == null) return null;

	    Map<String, Object> result = new HashMap<String, Object>();
	    // The name shown for a position is its team role's name, so the position is expected to
	    // have a team role.
	    result.put("name", this.getReferencePosition().getTeamRole().getName());
	    result.put("id", this.getReferencePosition().getId());
	    return result;
	}

	@Override
	public int compareTo(JobExecutionResultItem u) {
		// Returns 0 only when equals holds; otherwise it gives 1 or -1, with a builder tie giving
		// -1. Unlike equality, it also compares the exception object's id. For two items with the
		// same times, false sorts before true, so the failed item comes first.
		if (this.equals(u))
			return 0;
		return new CompareToBuilder().append(this.getStartTime(), u.getStartTime()).append(this.getEndTime(),u.getEndTime())
				.append(this.isItemSuccessful(),u.isItemSuccessful())
				.append(this.getItemStatusMessageStr(),u.getItemStatusMessageStr())
				.append(nullSafeGetId(this.getStatusExceptionObj()), nullSafeGetId(u.getStatusExceptionObj()))
				.append(nullSafeGetId(this.getReferencePatient()), nullSafeGetId(u.getReferencePatient()))
				.append(nullSafeGetId(this.getReferencePosition()), nullSafeGetId(u.getReferencePosition()))
				.append(nullSafeGetId(this.getReferenceTeam()), nullSafeGetId(u.getReferenceTeam()))
				.toComparison() > 0 ? 1 : -1;
	}

	@Override
	protected boolean requiredEquals(JobExecutionResultItem u) {
		// Referenced entities are compared by id. The parent result and the stored exception play
		// no part.
		return new EqualsBuilder()
				.append(this.getStartTime(),u.getStartTime())
				.append(this.getEndTime(),u.getEndTime())
				.append(this.isItemSuccessful(),u.isItemSuccessful())
				.append(this.getItemStatusMessageStr(),u.getItemStatusMessageStr())
				.append(nullSafeGetId(this.getReferencePatient()), nullSafeGetId(u.getReferencePatient()))
				.append(nullSafeGetId(this.getReferencePosition()), nullSafeGetId(u.getReferencePosition()))
				.append(nullSafeGetId(this.getReferenceTeam()), nullSafeGetId(u.getReferenceTeam()))
				.isEquals();
	}

	@Override
	protected int requiredHashCode() {
		// Built from the same seven values as requiredEquals, so equal items hash alike; change
		// both together.
		return new HashCodeBuilder()
				.append(this.getStartTime())
				.append(this.getEndTime())
				.append(this.isItemSuccessful())
				.append(this.getItemStatusMessageStr())
				.append(nullSafeGetId(this.getReferencePatient()))
				.append(nullSafeGetId(this.getReferencePosition()))
				.append(nullSafeGetId(this.getReferenceTeam()))
				.toHashCode();
	}
	
	
	@Column(name="STATUS_MESSAGE")
	@JsonProperty
	public String getItemStatusMessageStr() {
		return itemStatusMessageStr;
	}

	public void setItemStatusMessageStr(String itemStatusMessageStr) {
		this.itemStatusMessageStr = itemStatusMessageStr;
	}
	
	// Cascade ALL saves and removes the BinaryObject with the item. It has no @JsonProperty, so
	// getStatusExceptionTrace gives the JSON view instead.
	@ManyToOne(fetch=FetchType.LAZY, cascade= {CascadeType.ALL})
	@JoinColumn(name="STATUS_EXCEPTION_BINARY_OBJECTS_ID")
	@OnDelete(action=OnDeleteAction.CASCADE)
	public BinaryObject getStatusExceptionObj() {
		return statusException;
	}

	public void setStatusExceptionObj(BinaryObject statusException) {
		this.statusException = statusException;
	}
	
	@Column(name="START_TIME")
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	public ZonedDateTime getStartTime() {
		return startTime;
	}

	public void setStartTime(ZonedDateTime startTime) {
		this.startTime = startTime;
	}
	
	@Column(name="END_TIME")
	@Type(type="persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
	public ZonedDateTime getEndTime() {
		return endTime;
	}

	public void setEndTime(ZonedDateTime endTime) {
		this.endTime = endTime;
	}

	// Stored in the column as Y or N through Hibernate's yes_no type.
	@Type(type="yes_no")
	@Column(name="JOB_SUCCESS_IND")
	@JsonProperty
	public boolean isItemSuccessful() {
		return itemSuccessful;
	}

	public void setItemSuccessful(boolean itemSuccessful) {
		this.itemSuccessful = itemSuccessful;
	}

	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="PCMM_PATIENT_ID")
	public Patient getReferencePatient() {
		return referencePatient;
	}

	public void setReferencePatient(Patient referencePatient) {
		this.referencePatient = referencePatient;
	}

	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="TEAM_POSITION_ID")
	public Position getReferencePosition() {
		return referencePosition;
	}

	public void setReferencePosition(Position referencePosition) {
		this.referencePosition = referencePosition;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="TEAM_ID")
	public Team getReferenceTeam() {
		return referenceTeam;
	}

	public void setReferenceTeam(Team referenceTeam) {
		this.referenceTeam = referenceTeam;
	}

	// This side owns the foreign key that the parent's item collection maps, so it must be set for
	// the item to be stored under its result.
	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="PCMM_JOB_EXECUTION_RESULT_ID")
	public JobExecutionResult getJobExecutionResult() {
		return jobExecutionResult;
	}

	public void setJobExecutionResult(JobExecutionResult jobExecutionResult) {
		this.jobExecutionResult = jobExecutionResult;
	}
	
}
