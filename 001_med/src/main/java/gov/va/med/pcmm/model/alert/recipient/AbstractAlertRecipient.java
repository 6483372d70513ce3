/*
 * Base JPA entity for alert recipients, all stored in the PCMM_ALERT_RECIPIENT table, with
 * HIBERNATE_CLASS_TYPE choosing the concrete subclass. The final equality, hash code and ordering
 * methods here handle the alert and station, then append a subclass hook that adds the recipient's
 * own key, so subclasses supply only that part. toString is likewise delegated to a subclass hook.
 * Setting the alert also copies its id into alertId.
 */
package gov.va.med.pcmm.model.alert.recipient;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.persistence.AbstractPCMMPersistentWithVersion;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "PCMM_ALERT_RECIPIENT", schema = "PCMM")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "HIBERNATE_CLASS_TYPE", discriminatorType = DiscriminatorType.STRING)
@AttributeOverrides({
  @AttributeOverride(name = "id", column = @Column(name = "PCMM_ALERT_RECIPIENT_ID"))})
public abstract class AbstractAlertRecipient<T extends AbstractAlertRecipient<T>> extends AbstractPCMMPersistentWithVersion<T>
implements AlertRecipient, java.lang.Comparable<T> {

  private static final Logger log = LoggerFactory.getLogger(AbstractAlertRecipient.class);

  private static final long serialVersionUID = -5324184680455657519L;

  @Override
  protected final boolean requiredEquals(T o) {
    // Alert and station are matched by id, not by entity equality, and the subclass result is
    // folded in with appendSuper, so all three must agree for two recipients to be equal.
    return new EqualsBuilder()
      .append(
        nullSafeGetId(this.getAlert()),
        nullSafeGetId(o.getAlert()))
      .append(
        nullSafeGetId(this.getStation()),
        nullSafeGetId(o.getStation()))
      .appendSuper(requiredAlertRecipientEquals(o))
      .isEquals();
  }

  protected abstract boolean requiredAlertRecipientEquals(T o);

  @Override
  protected final int requiredHashCode() {
    // Hashes the same three parts that requiredEquals compares, so equal recipients get equal hash
    // codes.
    return new HashCodeBuilder()
      .append(nullSafeGetId(this.getAlert()))
      .append(nullSafeGetId(this.getStation()))
      .appendSuper(requiredAlertRecipientHashcode())
      .toHashCode();
  }

  protected abstract int requiredAlertRecipientHashcode();

  /* (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  public final int compareTo(T u) {
    // Only equal recipients yield 0; any other outcome is forced to 1 or -1, so a builder result
    // of 0 for unequal recipients becomes -1.
    if (this.equals(u)) {
      return 0;
    }
    // Alert and station are compared as objects, so CompareToBuilder needs them to be Comparable;
    // a null sorts before a non-null value.
    return (new CompareToBuilder()
      .append(this.getAlert(), u.getAlert())
      .append(this.getStation(), u.getStation())
      .appendSuper(this.compareToAlertRecipient(u))
      .toComparison() > 0) ? 1 : -1;
  }

  protected abstract int compareToAlertRecipient(T u);

  @Override
  public String toString() {
    return requiredToString();
  }
  protected abstract String requiredToString();

  @Override
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "PCMM_ALERT_ID")
  public Alert getAlert() {
    return alert;
  }
  @Override
  public void setAlert(Alert alert) {
    this.alert = alert;
    // Keeps alertId in step with the alert, and sets it to null when the alert is cleared.
    this.alertId = (alert == null) ? null : alert.getId();
  }
  @NotNull private Alert alert;
  Long alertId;

  @Override
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "VA_FACILITY_ID")
  public VAFacility getStation() {
    return station;
  }
  public void setStation(VAFacility station) {
    this.station = station;
  }
  @NotNull private VAFacility station;
  Long stationId;
}
