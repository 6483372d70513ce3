/*
 * Read side of a template recipient: its owning template, its kind, and the stations where it is
 * closed.
 */
package gov.va.med.pcmm.model.alert.template;

import gov.va.med.ciss.model.terminology.VAFacility;

import java.util.Set;

public interface AlertTemplateRecipient {
  public Set<VAFacility> getClosedForStations();
  public AlertTemplateRecipientType getType();
  public AlertTemplate getTemplate();
}
