/*
 * Declares marshalling an archivable entity to an XML string, which may fail with JAXBException.
 */
package gov.va.med.ciss.service.common;

import gov.va.med.ciss.model.archive.Archivable;

import javax.xml.bind.JAXBException;

public interface XMLGeneratorService {

	public String marshal(Archivable entity) throws JAXBException;

}
