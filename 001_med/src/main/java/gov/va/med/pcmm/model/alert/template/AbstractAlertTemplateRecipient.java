/*
 * Base entity for the standard recipients of an alert template, stored in
 * PCM_STD_ALERT_TEMPLATE_RECIPIENT, with HIBERNATE_CLASS_TYPE choosing the subclass under JPA's
 * default single-table inheritance. The final equality, hash code and ordering methods compare the
 * owning template, then defer to hooks that throw UnsupportedOperationException here, as getType
 * does, so each subclass must override all four. A recipient also carries the set of stations for
 * which it is closed, kept in a join table. Instances and that set are held in Hibernate's
 * second-level cache with a non-strict read-write strategy.
 */
package gov.va.med.pcmm.model.alert.template;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;

import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "PCM_STD_ALERT_TEMPLATE_RECIPIENT", schema = "PCMM")
@Inheritance
@DiscriminatorColumn(name = "HIBERNATE_CLASS_TYPE", discriminatorType = DiscriminatorType.STRING)
@AttributeOverrides({
  @AttributeOverride(name = "id", column = @Column(name = "PCM_STD_ALERT_TEMPLATE_RECIPIENT_ID"))})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class AbstractAlertTemplateRecipient<T extends AbstractAlertTemplateRecipient<T>>
  extends AbstractPCMMPersistentWithVersion<T>
  implements Comparable<T>, AlertTemplateRecipient {

  @SuppressWarnings("unused")
  private static final Logger log = LoggerFactory.getLogger(AbstractAlertTemplateRecipient.class);

  private static final long serialVersionUID = -5324184680455657519L;

  @Override
  protected final boolean requiredEquals(T o) {
    // Two recipients are equal only when they belong to the same template, by id, and the subclass
    // hook agrees.
    return new EqualsBuilder()
      .append(
        nullSafeGetId(this.getTemplate()),
        nullSafeGetId(o.getTemplate()))
      .appendSuper(requiredAlertRecipientEquals(o))
      .isEquals();
  }

  // Called from requiredEquals, so equals on a subclass that does not override this throws.
  protected boolean requiredAlertRecipientEquals(T o) {
    throw new UnsupportedOperationException("This method must be overridden by subclasses");
  }

  @Override
  protected final int requiredHashCode() {
    // Hashes the template id and the subclass hash, the same parts that requiredEquals compares.
    return new HashCodeBuilder()
      .append(nullSafeGetId(this.getTemplate()))
      .appendSuper(requiredAlertRecipientHashcode())
      .toHashCode();
  }

  protected int requiredAlertRecipientHashcode() {
    throw new UnsupportedOperationException("This method must be overridden by subclasses");
  }

  /* (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  public final int compareTo(T u) {
    if (this.equals(u)) {
      return 0;
    }
    // Only equal recipients yield 0; otherwise the template comparison decides, then the subclass
    // hook, and a result of 0 is turned into -1.
    return (new CompareToBuilder()
      .append(this.getTemplate(), u.getTemplate())
      .appendSuper(this.compareToAlertRecipient(u))
      .toComparison() > 0) ? 1 : -1;
  }

  protected int compareToAlertRecipient(T u) {
    throw new UnsupportedOperationException("This method must be overridden by subclasses");
  }

  @Override
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "PCM_STD_ALERT_TEMPLATE_ID")
  public AlertTemplate getTemplate() {
    return template;
  }
  public void setTemplate(AlertTemplate template) {
    this.template = template;
  }
  @NotNull
  private AlertTemplate template;

  // Each row of PCMM_ALERT_RECIPIENT_INACTIVATION pairs this recipient's id with the id of a
  // VA_FACILITY where the recipient is closed; both columns are non-null.
  @Override
  @ManyToMany
  @JoinTable(
    name = "PCMM_ALERT_RECIPIENT_INACTIVATION",
    schema = "PCMM",
    joinColumns = @JoinColumn(name = "PCM_STD_ALERT_TEMPLATE_RECIPIENT_ID",
      referencedColumnName = "PCM_STD_ALERT_TEMPLATE_RECIPIENT_ID",
      nullable = false), inverseJoinColumns = @JoinColumn(name = "VA_FACILITY_ID",
        referencedColumnName = "ID",
        nullable = false))
  public Set<VAFacility> getClosedForStations() {
    return closedForStations;
  }

  public void setClosedForStations(Set<VAFacility> closedForStations) {
    this.closedForStations = closedForStations;
  }
  @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
  private Set<VAFacility> closedForStations;

  // Throws unless overridden, so the base class cannot report a recipient type on its own.
  @Override
  @Transient
  public AlertTemplateRecipientType getType() {
    throw new UnsupportedOperationException("This method must be overridden by subclasses");
  }
}
