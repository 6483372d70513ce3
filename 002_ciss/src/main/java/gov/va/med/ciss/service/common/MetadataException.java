/*
 * Service exception for metadata failures, built from a message alone or from a message with its
 * cause.
 */
package gov.va.med.ciss.service.common;

import gov.va.med.fw.service.ServiceException;

public class MetadataException extends ServiceException {

	private static final long serialVersionUID = 1323993791118691135L;

	public MetadataException(String msg) {
		super(msg);
	}
	
	public MetadataException(String msg, Exception ex) {
		super(msg, ex);
	}
}
