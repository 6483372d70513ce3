/*
 * Binds the root element CancelBatchResponse to an anonymous type with no content, so
 * unmarshalling yields an instance that carries no data.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CancelBatchResponse")
public class CancelBatchResponse {


}
