/*
 * Turns an Archivable into an XML string by having the injected Jaxb2Marshaller write it into an
 * in-memory byte buffer.
 */
package gov.va.med.ciss.service.common.impl;

import gov.va.med.ciss.model.archive.Archivable;
import gov.va.med.ciss.service.common.XMLGeneratorService;
import gov.va.med.ciss.util.xml.Jaxb2Marshaller;
import gov.va.med.fw.service.AbstractComponent;

import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.Validate;

public class XMLGeneratorServiceImpl extends AbstractComponent implements XMLGeneratorService {

	private Jaxb2Marshaller jaxb2Marshaller;

	/**
	 * @return the jaxb2Marshaller
	 */
	public Jaxb2Marshaller getJaxb2Marshaller() {
		return jaxb2Marshaller;
	}

	/**
	 * @param jaxb2Marshaller the jaxb2Marshaller to set
	 */
	public void setJaxb2Marshaller(Jaxb2Marshaller jaxb2Marshaller) {
		this.jaxb2Marshaller = jaxb2Marshaller;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// Startup fails without a marshaller, so marshal can call it without a null check.
		Validate.notNull(jaxb2Marshaller, "Missing required Jaxb2Marshaller");
	}

	/* (non-Javadoc)
	 * @see gov.va.med.ciss.service.common.XMLGeneratorService#marshal(gov.va.med.ciss.model.archive.Archivable)
	 */
	@Override
	public String marshal(Archivable archive) throws JAXBException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		getJaxb2Marshaller().marshal(archive, bos);
		
		// ByteArrayOutputStream.toString() decodes the buffered bytes with the platform default
		// charset.
		return bos.toString();
	}
	
}
