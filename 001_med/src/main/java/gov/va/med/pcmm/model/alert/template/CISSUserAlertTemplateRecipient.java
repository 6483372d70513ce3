/*
 * Maps an alert-template recipient that targets one CISSUser; rows whose discriminator holds
 * CISS_APP_USER load as this class. Its three protected overrides supply equality, hashing and
 * ordering for the AbstractAlertTemplateRecipient hierarchy, and each looks only at the linked
 * user, which is joined through APP_USER_ID and loaded lazily.
 */
package gov.va.med.pcmm.model.alert.template;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.pcmm.model.alert.recipient.CISSUserComparator;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@DiscriminatorValue(value = "CISS_APP_USER")
public class CISSUserAlertTemplateRecipient extends AbstractAlertTemplateRecipient<CISSUserAlertTemplateRecipient> {
	private static final Logger log = LoggerFactory.getLogger(CISSUserAlertTemplateRecipient.class);
	private static final long serialVersionUID = -5324184680455657519L;

	/**
	 * A single static comparator instance, reused by every recipient when compareToAlertRecipient
	 * orders them by user.
	 */
	private static CISSUserComparator CISS_USER_COMPARATOR = new CISSUserComparator();

	//***************************  Instance Variables  ****************************//
	private CISSUser user;

	public CISSUserAlertTemplateRecipient() {
	}

	@Override
	@Transient
	public AlertTemplateRecipientType getType() {
		// Marked Transient, so this value is computed and not stored; the row's kind is persisted
		// only through the discriminator value.
		return AlertTemplateRecipientType.CISS_USER;
	}

	@Override
	protected boolean requiredAlertRecipientEquals(CISSUserAlertTemplateRecipient u) {
		// Equality rests on the values nullSafeGetId returns for the two users, not on the user
		// objects themselves.
		return new EqualsBuilder().append(nullSafeGetId(getUser()), nullSafeGetId(u.getUser())).isEquals();
	}

	@Override
	protected int requiredAlertRecipientHashcode() {
		return new HashCodeBuilder().append(this.getUser()).toHashCode();
	}

	@Override
	protected int compareToAlertRecipient(CISSUserAlertTemplateRecipient u) {
		// CompareToBuilder sorts a null user before any non-null one and passes two non-null users
		// to CISS_USER_COMPARATOR.
		return new CompareToBuilder().append(this.getUser(), u.getUser(), CISS_USER_COMPARATOR).toComparison();
	}
	
	/**
	 * The user is fetched on first access, so reading it once the persistence session has closed
	 * can fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "APP_USER_ID")
	public CISSUser getUser() {
		return user;
	}
	
	public void setUser(CISSUser user) {
		this.user = user;
	}
	
}
