/*
 * Kinds of alert recipient; each concrete recipient's getType returns one of them.
 */
package gov.va.med.pcmm.model.alert.recipient;

public enum AlertRecipientType {
  CISS_ROLE,
  CISS_USER
}
