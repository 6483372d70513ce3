/*
 * Alert recipient that is a single CISS user, stored under the discriminator CISS_APP_USER while
 * getType reports CISS_USER. Equality and hashing use the user's id, and ordering uses the user's
 * names through CISSUserComparator.
 */
package gov.va.med.pcmm.model.alert.recipient;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.fw.model.AbstractKeyedEntity;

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
@DiscriminatorValue("CISS_APP_USER")
public class CISSUserAlertRecipient extends AbstractAlertRecipient<CISSUserAlertRecipient> {

  private static final Logger log = LoggerFactory.getLogger(CISSUserAlertRecipient.class);

  private static final long serialVersionUID = -5324184680455657519L;

  /**
   * One comparator instance, which holds no state, is shared by all recipients of this kind.
   */
  private static CISSUserComparator CISS_USER_COMPARATOR = new CISSUserComparator();

  @Override
  @Transient
  public AlertRecipientType getType() {
    return AlertRecipientType.CISS_USER;
  }

  @Override
  protected String requiredToString() {
    // Reads the user directly, so the user must be set before toString is called.
    return "User " + this.user.getFullName();
  }

  @Override
  protected boolean requiredAlertRecipientEquals(CISSUserAlertRecipient r) {
    // Only the user's id is compared here; alert and station are handled by the base class.
    return new EqualsBuilder()
      .append(
        nullSafeGetId((AbstractKeyedEntity) this.getUser()),
        nullSafeGetId((AbstractKeyedEntity) r.getUser()))
      .isEquals();
  }

  @Override
  protected int requiredAlertRecipientHashcode() {
    return new HashCodeBuilder()
      .append(
        nullSafeGetId((AbstractKeyedEntity) this.getUser()))
      .toHashCode();
  }

  @Override
  protected int compareToAlertRecipient(CISSUserAlertRecipient u) {
    // Orders users by family, given and middle name, falling back to hash code, as
    // CISSUserComparator defines.
    return (new CompareToBuilder()
      .append(this.getUser(), u.getUser(), CISS_USER_COMPARATOR)
      .toComparison());
  }

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "APP_USER_ID")
  public CISSUser getUser() {
    return user;
  }
  public void setUser(CISSUser user) {
    this.user = user;
  }
  private CISSUser user;
}
