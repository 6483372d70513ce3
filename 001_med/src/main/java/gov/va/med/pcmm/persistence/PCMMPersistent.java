package gov.va.med.pcmm.persistence;

import java.time.ZonedDateTime;

/**
 * A PCMM record that keeps who created and last modified it, and when.
 */
public interface PCMMPersistent extends IdentifiedObject {

	String getRecordCreatedBy();

	ZonedDateTime getRecordCreatedDate();

	String getRecordModifiedBy();

	ZonedDateTime getRecordModifiedDate();
}
