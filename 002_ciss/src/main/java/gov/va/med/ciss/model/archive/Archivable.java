package gov.va.med.ciss.model.archive;

/**
 * Archivable interface is used to mark data for archive.
 *
 */
public interface Archivable {
}
