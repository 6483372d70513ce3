/*
 * Kinds of template recipient, reported by each recipient's getType.
 */
package gov.va.med.pcmm.model.alert.template;

public enum AlertTemplateRecipientType {
  CISS_ROLE,
  CISS_USER
}
