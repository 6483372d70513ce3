/*
 * Marker interface for the metadata service; it declares no methods.
 */
package gov.va.med.ciss.service.common;

public interface MetadataService {
}
