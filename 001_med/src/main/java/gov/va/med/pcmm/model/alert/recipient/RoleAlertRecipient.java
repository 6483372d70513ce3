/*
 * Alert recipient that is a security role, stored under the discriminator CISS_ROLE. Equality and
 * hashing use the role's id, and ordering uses ROLE_COMPARATOR on role names.
 */
package gov.va.med.pcmm.model.alert.recipient;

import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.security.Role;

import java.util.Comparator;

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
@DiscriminatorValue("CISS_ROLE")
public class RoleAlertRecipient extends AbstractAlertRecipient<RoleAlertRecipient> {

  private static final Logger log = LoggerFactory.getLogger(RoleAlertRecipient.class);

  private static final long serialVersionUID = -5324184680455657519L;

  @Override
  @Transient
  public AlertRecipientType getType() {
    return AlertRecipientType.CISS_ROLE;
  }

  @Override
  protected String requiredToString() {
    // Needs the role to be set, since its name is read directly.
    return "TeamRole " + this.role.getName();
  }

  @Override
  protected boolean requiredAlertRecipientEquals(RoleAlertRecipient r) {
    return new EqualsBuilder()
      .append(
        nullSafeGetId((AbstractKeyedEntity) this.getRole()),
        nullSafeGetId((AbstractKeyedEntity) r.getRole()))
      .isEquals();
  }

  @Override
  protected int requiredAlertRecipientHashcode() {
    return new HashCodeBuilder()
      .append(
        nullSafeGetId((AbstractKeyedEntity) this.getRole()))
      .toHashCode();
  }

  @Override
  protected int compareToAlertRecipient(RoleAlertRecipient u) {
    // ROLE_COMPARATOR returns only 0, 1 or -1, so this hook's result is one of those three values.
    return (new CompareToBuilder()
      .append(this.getRole(), u.getRole(), ROLE_COMPARATOR)
      .toComparison());
  }

  /**
   * Fetched eagerly, so the role loads with the recipient, unlike the lazily loaded user in
   * CISSUserAlertRecipient.
   */
  @ManyToOne(fetch =  FetchType.EAGER)
  @JoinColumn(name = "ROLE_ID")
  public Role getRole() {
    return role;
  }
  public void setRole(Role role) {
    this.role = role;
  }

  private Role role;

  /**
   * Equal roles give 0; otherwise the names decide and the result is forced to 1 or -1, so two
   * unequal roles with the same name give -1 whichever order they are passed in.
   */
  public static final Comparator<? super Role> ROLE_COMPARATOR = new Comparator<Role>() {
    @Override
    public int compare(Role o1, Role o2) {
      if (o1.equals(o2)) {
        return 0;
      }
      return (new CompareToBuilder()
        .append(o1.getName(), o2.getName())
        .toComparison() > 0) ? 1 : -1;
    }
  };
}
