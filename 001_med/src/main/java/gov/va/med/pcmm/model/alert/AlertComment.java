/*
 * Maps one user's comment on an alert to an entity holding the alert, the commenting user and at
 * most 250 characters of text, with newlines turned into spaces when the text is set. Equality,
 * hashing and ordering use the user's id and the inherited record creation date, which is what
 * orders an alert's sorted comment set.
 */
package gov.va.med.pcmm.model.alert;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.fw.model.AbstractKeyedEntity;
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
import javax.validation.constraints.Size;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data object for a user's comment on an alert.
 *
 */
@Entity
@Table(name="PCMM_ALERT_COMMENT", schema="PCMM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="PCMM_ALERT_COMMENT_ID"))
})
public class AlertComment extends AbstractPCMMPersistentWithVersion<AlertComment> implements Comparable<AlertComment> {
    private static final Logger log = LoggerFactory.getLogger(AlertComment.class);

	private static final long serialVersionUID = -5324184680455657519L;

	/** The alert under reference */
	@NotNull
	private Alert alert;

	@NotNull
	private CISSUser user;

	@NotNull
	@Size(max=250, message="The comment must be less than 250 characters")
	private String comment;



	@Override
	protected boolean requiredEquals(AlertComment o) {
		// Two comments match when made by the same user id with the same creation date; the text
		// and the owning alert are not compared.
		return new EqualsBuilder()
			.append(nullSafeGetId((AbstractKeyedEntity) this.getUser()), nullSafeGetId((AbstractKeyedEntity) o.getUser()))
			.append(this.getRecordCreatedDate(), o.getRecordCreatedDate())
			.isEquals();
	}

	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder()
			.append(nullSafeGetId((AbstractKeyedEntity) this.getUser()))
			.append(this.getRecordCreatedDate())
			.toHashCode();
	}

	@Override
	public int compareTo(AlertComment u) {
		if (equals(u)) {
			return 0;
		}

		// Creation date decides first and user id breaks ties; a non-equal full tie still returns
		// -1, so neither comment is dropped from a sorted set.
		return new CompareToBuilder()
		    .append(this.getRecordCreatedDate(), u.getRecordCreatedDate())
			.append(nullSafeGetId((AbstractKeyedEntity) this.getUser()), nullSafeGetId((AbstractKeyedEntity) u.getUser()))
			.toComparison() > 0 ? 1 : -1;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ": user={" + getUser() +
					"}, comment=" + this.getComment() +
					", date=" + this.getRecordCreatedDate();
	}

    @ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PCMM_ALERT_ID")
	public Alert getAlert() {
		return alert;
	}
	public void setAlert(Alert alert) {
		this.alert = alert;
	}

    @ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="APP_USER_ID")
	public CISSUser getUser() {
		return user;
	}
	public void setUser(CISSUser user) {
		this.user = user;
	}

	@Column(length=250)
	public String getComment() {
		return comment;
	}
	// Only "\n" is replaced; for example "late\nvisit" becomes "late visit", and a "\r" is kept.
	// The replacement keeps the length, so the 250-character limit applies as before.
	public void setComment(String comment) {
		// strip newlines
		if (comment != null && comment.indexOf("\n") >= 0) {
			comment = comment.replaceAll("\n", " ");
		}
		this.comment = comment;
	}

}
