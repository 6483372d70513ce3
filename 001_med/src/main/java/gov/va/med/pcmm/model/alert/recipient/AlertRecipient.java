/*
 * Contract for alert recipients: their kind, the owning alert, which can be reassigned, and the
 * station they apply to.
 */
package gov.va.med.pcmm.model.alert.recipient;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.persistence.PCMMPersistent;

public interface AlertRecipient extends PCMMPersistent {
  public AlertRecipientType getType();
  public Alert getAlert();
  public void setAlert(Alert alert);
  public VAFacility getStation();
}
