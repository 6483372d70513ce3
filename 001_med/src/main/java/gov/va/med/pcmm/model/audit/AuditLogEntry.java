/*
 * Persists one audit log entry, tying the submitting user and the action lookup to a timestamp and
 * free-text details. Equality covers all four values and hashing the first three, while the
 * natural order sorts entries chronologically with the id as tie-breaker.
 */
package gov.va.med.pcmm.model.audit;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistent;

import java.time.ZonedDateTime;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

/**
 * An entry of the audit log: an action submitted by a user at a date, with its details. Entries sort by date.
 */
@Entity
@Table(name = "PCMM_AUDIT_LOG", schema = "PCMM")
@AttributeOverrides({ @AttributeOverride(name = "id", column = @Column(name = "PCMM_AUDIT_LOG_ID")) })
public class AuditLogEntry extends AbstractPCMMPersistent<AuditLogEntry> implements Comparable<AuditLogEntry> {

	private static final long serialVersionUID = 7480939405939637342L;

	// The submitter's join column may be null, while the action and submitted date are required
	// columns.
	private CISSUser submittedBy;
	private AuditLogAction action;
	private ZonedDateTime submittedDate;
	private String details;

	@Override
	protected boolean requiredEquals(AuditLogEntry o) {
		return new EqualsBuilder().append(nullSafeGetId(getSubmittedBy()), nullSafeGetId(o.getSubmittedBy()))
				.append(nullSafeGetId(getAction()), nullSafeGetId(o.getAction()))
				.append(getSubmittedDate(), o.getSubmittedDate()).append(getDetails(), o.getDetails()).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		// Details are left out of the hash; equal entries still hash alike since they share the
		// three hashed values.
		return new HashCodeBuilder().append(nullSafeGetId(getSubmittedBy())).append(nullSafeGetId(getAction()))
				.append(getSubmittedDate()).toHashCode();
	}

	@Override
	public int compareTo(AuditLogEntry o) {
		// Returns 0 only for equal entries; otherwise 1 or -1 by submitted date, then id, so two
		// different entries made at the same instant are ordered by id instead of collapsing into
		// one in a sorted set.
		if (equals(o)) {
			return 0;
		}
		return new CompareToBuilder().append(getSubmittedDate(), o.getSubmittedDate()).append(getId(), o.getId())
				.toComparison() > 0 ? 1 : -1;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SUBMITTED_BY_APP_USER_ID")
	public CISSUser getSubmittedBy() {
		return submittedBy;
	}

	public void setSubmittedBy(CISSUser submittedBy) {
		this.submittedBy = submittedBy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PCM_STD_AUDIT_LOG_ACTION_ID", nullable = false)
	public AuditLogAction getAction() {
		return action;
	}

	public void setAction(AuditLogAction action) {
		this.action = action;
	}

	@Column(name = "SUBMITTED_DATE", nullable = false)
	@Type(type = "persistentDateTime")
	public ZonedDateTime getSubmittedDate() {
		return submittedDate;
	}

	public void setSubmittedDate(ZonedDateTime submittedDate) {
		this.submittedDate = submittedDate;
	}

	// Details hold at most 4000 characters in the column.
	@Column(name = "DETAILS", length = 4000)
	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}
}
