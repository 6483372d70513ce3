/*
 * Maps one alert record to an entity that ties a template to optional team, staff, patient and
 * multi-PCP references, a sender, a closing user, a job result, and sorted sets of recipients and
 * comments. The public constructors stamp the activation time, and the remaining links and the
 * closed status are filled through setters. Jackson sees only annotated getters, so the JSON form
 * comes from the derived @Transient getters that flatten related objects into names and ids, plus
 * the message, closed flag and dates. Identity rests on the activation date, batch index and
 * related ids, while ordering by action type, team and patient drives sorted collections.
 */
package gov.va.med.pcmm.model.alert;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.alert.recipient.AbstractAlertRecipient;
import gov.va.med.pcmm.model.alert.recipient.AlertRecipient;
import gov.va.med.pcmm.model.alert.template.AlertTemplate;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.multiPCP.MultiPCP;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Data object for an alert.  Alerts are generated to inform users about conditions that need their
 * attention.
 *
 */
@Entity
@Table(name="PCMM_ALERT", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCMM_ALERT_ID"))
})
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class Alert extends AbstractPCMMPersistentWithVersion<Alert> implements Comparable<Alert> {
    private static final Logger log = LoggerFactory.getLogger(Alert.class);

	private static final long serialVersionUID = -5324184680455657519L;

	@NotNull
	private AlertTemplate template;

	@NotNull
    private ZonedDateTime activationDate;

	private Team referenceTeam;
	private Staff referenceStaff;
	private Patient referencePatient;

	private MultiPCP referenceMultiPCP;
	private JobExecutionResult jobExecutionResult;

	/** The user that originated this action; if null, this is coming from the system */
	private CISSUser sender;

	/** Text describing this specific alert. */
    private String message;

    private boolean closed;

    // format used when binding a submitted closed date
	@DateTimeFormat(pattern="MM/dd/yyyy HH:mm")
    private ZonedDateTime closedDate;

    private CISSUser closedBy;

    /** The AlertRecipients for this alert. */
	private SortedSet<AlertRecipient> recipients;

	/** User responses on this alert */
	private SortedSet<AlertComment> comments;

	// Part of equality and hashing, so two alerts with the same references and activation time are
	// told apart only by this value.
	private Integer batchIndex;


	// Leaves every field null or false, including activationDate, which the public constructors
	// always fill.
	Alert() { }

	public Alert(AlertTemplate template, String message) {
		setTemplate(template);
		setMessage(message);
        // Set to the current instant rather than passed in; because equality includes it, two
        // alerts built from identical arguments at different moments are not equal.
        this.activationDate = ZonedDateTime.now();
	}

	// Any of the four references may be null; each null one later shows up as a null name and id
	// in the JSON getters.
	public Alert(AlertTemplate template, String message, Team team, Staff staff, Patient patient, MultiPCP multiPCP) {
		this(template, message);
		setReferenceTeam(team);
		setReferenceStaff(staff);
		setReferencePatient(patient);
		setReferenceMultiPCP(multiPCP);
	}

	@Transient
	@JsonProperty
	public String getCloseByName() {
		// Closing user's name and email are null until a closing user has been set.
		return getClosedBy() == null ? null : getClosedBy().getFullName();
	}

	@Transient
	@JsonProperty
	public String getCloseByEmail() {
		return getClosedBy() == null ? null : getClosedBy().getEmail();
	}

	@Transient
	@JsonProperty
	public String getTypeName() {
		// Requires a non-null template whose action type is also non-null, unlike the other
		// derived getters, which return null for a missing reference.
		return getTemplate().getActionType().getName();
	}

	@Transient
	@JsonProperty
	public String getTeamName() {
		return getReferenceTeam() == null ? null : getReferenceTeam().getName();
	}

	@Transient
	@JsonProperty
	public Long getTeamId() {
		return getReferenceTeam() == null ? null : getReferenceTeam().getId();
	}

	@Transient
	@JsonProperty
	public String getStaffName() {
		return getReferenceStaff() == null ? null : getReferenceStaff().getDisplayName();
	}

	@Transient
	@JsonProperty
	public Long getStaffId() {
		return getReferenceStaff() == null ? null : getReferenceStaff().getId();
	}

	@Transient
	@JsonProperty
	public String getPatientName() {
		return getReferencePatient() == null ? null : getReferencePatient().getDisplayNameLastFirst();
	}

	@Transient
	@JsonProperty
	public Long getPatientId() {
		return getReferencePatient() == null ? null : getReferencePatient().getId();
	}

	@Transient
	@JsonProperty
	public Long getMultiPCPId() {
		return getReferenceMultiPCP() == null ? null : getReferenceMultiPCP().getId();
	}

	@Transient
	@JsonProperty
	public String getSenderName() {
		// A null sender means a system-originated alert, so the label "System" is returned instead
		// of null.
		return getSender() == null ? "System" : getSender().getFullName();
	}

	@Transient
	@JsonProperty
	public List<String> getRecipientNames() {
		// Requires recipients to be set; names follow the sorted set's natural order and are
		// produced by each recipient's toString.
		List<String> result = new ArrayList<>(getRecipients().size());

		for (AlertRecipient ar : getRecipients()) {
			result.add(ar.toString());
		}

		return result;
	}

	@Transient
	@JsonProperty("comments")
	public List<Map<String, Object>> getComments1() {
		List<Map<String, Object>> result = new ArrayList<>();

		for (AlertComment ac : getComments()) {
			Map<String, Object> cm = new HashMap<>();

			// A comment without a user still yields an entry, with null user and email values.
			cm.put("user", ac.getUser() == null ? null : ac.getUser().getFullName());
			cm.put("email", ac.getUser() == null ? null : ac.getUser().getEmail());
			cm.put("date", DateUtils.zonedDateTime2JsonSerializableMap(ac.getRecordCreatedDate()));
			cm.put("comment", ac.getComment());

			result.add(cm);
		}

		return result;
	}

	/**
	 * Note that this does not consider the recipients
	 */
	@Override
	protected boolean requiredEquals(Alert o) {
		// Related objects are compared by id, so two alerts pointing at different instances of the
		// same team or patient still match. The message, closed state, closing details, job
		// result, comments and recipients play no part.
		return new EqualsBuilder()
			.append(this.getActivationDate(), o.getActivationDate())
			.append(nullSafeGetId(this.getTemplate()), nullSafeGetId(o.getTemplate()))
			.append(this.getSender() == null ? null : this.getSender().getId(),
					o.getSender() == null ? null : o.getSender().getId())
			.append(nullSafeGetId(this.getReferenceTeam()), nullSafeGetId(o.getReferenceTeam()))
			.append(nullSafeGetId(this.getReferencePatient()), nullSafeGetId(o.getReferencePatient()))
			.append(nullSafeGetId(this.getReferenceStaff()), nullSafeGetId(o.getReferenceStaff()))
			.append(nullSafeGetId(this.getReferenceMultiPCP()), nullSafeGetId(o.getReferenceMultiPCP()))
			.append(this.getBatchIndex(), o.getBatchIndex())
			.isEquals();
	}

	@Override
	protected int requiredHashCode() {
		// Hashes exactly the fields requiredEquals compares, so alerts that match also hash alike.
		return new HashCodeBuilder()
			.append(this.getActivationDate())
			.append(nullSafeGetId(this.getTemplate()))
			.append(this.getSender() == null ? null : this.getSender().getId())
			.append(nullSafeGetId(this.getReferenceTeam()))
			.append(nullSafeGetId(this.getReferencePatient()))
			.append(nullSafeGetId(this.getReferenceStaff()))
			.append(nullSafeGetId(this.getReferenceMultiPCP()))
			.append(this.getBatchIndex())
			.toHashCode();
	}

	/**
	 * Orders alerts as follows:
	 * - by the template's action type
	 * - then by team
	 * - finally patient
	 */
	@Override
	public int compareTo(Alert u) {
		// Only an equal alert yields 0; otherwise the result is forced to 1 or -1, so distinct
		// alerts that tie on all three keys are both kept in a sorted set.
		if (equals(u)) {
			return 0;
		}

		CompareToBuilder ctb = new CompareToBuilder();

		AlertTemplate template = this.getTemplate();
		// A missing template gives a null action type, which CompareToBuilder orders before any
		// non-null value.
		AlertActionType myActionType = template != null ? template.getActionType() : null;
        AlertTemplate oTemplate = u.getTemplate();
		AlertActionType oActionType = oTemplate != null ? oTemplate.getActionType() : null;

		// CompareToBuilder stops at the first differing key. Example: same action type, team A
		// versus team B with A sorting first, gives a negative comparison and so -1; a full tie
		// gives 0, which also maps to -1.
		return ctb
            .append(myActionType, oActionType)
			.append(this.getReferenceTeam(), u.getReferenceTeam())
			.append(this.getReferencePatient(), u.getReferencePatient())
			.toComparison() > 0 ? 1 : -1;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ": template={" + getTemplate() +
					"}, sender=" + getSender() +
					", activationDate=" + this.getActivationDate() +
					", message=" + getMessage();
	}

	// Recipients are owned through their alert field, and cascade ALL carries every persistence
	// operation on the alert to them; @BatchSize lets Hibernate fill this collection for up to 20
	// alerts in one query.
	@OneToMany(mappedBy="alert", fetch=FetchType.LAZY, targetEntity=AbstractAlertRecipient.class, cascade=CascadeType.ALL)
	@BatchSize(size=20)
	@SortNatural
	public SortedSet<AlertRecipient> getRecipients() {
		return recipients;
	}
	public void setRecipients(SortedSet<AlertRecipient> recipients) {
		this.recipients = recipients;
	}

    @ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCM_STD_ALERT_TEMPLATE_ID")
    public AlertTemplate getTemplate() {
        return template;
    }
    public void setTemplate(AlertTemplate template) {
        this.template = template;
    }

    @ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="TEAM_ID")
	public Team getReferenceTeam() {
		return referenceTeam;
	}
	public void setReferenceTeam(Team referenceTeam) {
		this.referenceTeam = referenceTeam;
	}

    @ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="STAFF_ID")
	public Staff getReferenceStaff() {
		return referenceStaff;
	}
	public void setReferenceStaff(Staff referenceStaff) {
		this.referenceStaff = referenceStaff;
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
	@JoinColumn(name="SENDER_APP_USER_ID")
	public CISSUser getSender() {
		return sender;
	}
	public void setSender(CISSUser sender) {
		this.sender = sender;
	}

	/**
	 * Comments from users in response to this alert.
	 */
    @OneToMany(mappedBy="alert", fetch=FetchType.LAZY, cascade=CascadeType.ALL)
	@SortNatural
	@BatchSize(size=5)
	public SortedSet<AlertComment> getComments() {
		// Kept in AlertComment natural order, earliest record creation date first.
		return comments;
	}
	public void setComments(SortedSet<AlertComment> comments) {
		this.comments = comments;
	}

    // Database column holds at most 250 characters of message text.
    @Column(name = "MESSAGE", length = 250)
	@JsonProperty
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    // The closed flag, closing date and closing user are independent columns; nothing here sets
    // one when another changes.
    @Column(name = "ALERT_CLOSED_IND")
	@JsonProperty
    public boolean isClosed() {
        return closed;
    }
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    @Column(name = "ALERT_CLOSED_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
    public ZonedDateTime getClosedDate() {
        return closedDate;
    }
    public void setClosedDate(ZonedDateTime closedDate) {
        this.closedDate = closedDate;
    }

    @ManyToOne(fetch= FetchType.LAZY)
    @JoinColumn(name = "CLOSED_BY_APP_USER_ID")
    public CISSUser getClosedBy(){
        return closedBy;
    }
    public void setClosedBy(CISSUser closedBy){
        this.closedBy = closedBy;
    }

    @ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="MULTI_PCP_ID")
	public MultiPCP getReferenceMultiPCP() {
		return referenceMultiPCP;
	}
	public void setReferenceMultiPCP(MultiPCP referenceMultiPCP) {
		this.referenceMultiPCP = referenceMultiPCP;
	}

    @ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCMM_JOB_EXECUTION_RESULT_ID")
	public JobExecutionResult getJobExecutionResult() {
		return jobExecutionResult;
	}
	public void setJobExecutionResult(JobExecutionResult jobExecutionResult) {
		this.jobExecutionResult = jobExecutionResult;
	}

	// Stored through the persistentDateTime Hibernate type and written to JSON with
	// ZonedDateTimeSerializer, the same as the closed date.
	@Column(name = "ALERT_ACTIVATION_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using=ZonedDateTimeSerializer.class)
    public ZonedDateTime getActivationDate() {
        return activationDate;
    }
    public void setActivationDate(ZonedDateTime activationDate) {
        this.activationDate = activationDate;
    }

    @Column(name = "ALERT_BATCH_INDEX")
	public Integer getBatchIndex() {
		return batchIndex;
	}
	public void setBatchIndex(Integer batchIndex) {
		this.batchIndex = batchIndex;
	}

}
