/*
 * Binds the root element CreateBatchResponse, which carries one BatchID string element that JAXB
 * fills through the field on unmarshal.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "batchID"
})
@XmlRootElement(name = "CreateBatchResponse")
public class CreateBatchResponse {

    // Stays null when the response has no BatchID element, so callers must check for null before
    // using the value.
    @XmlElement(name = "BatchID")
    protected String batchID;

    public String getBatchID() {
        return batchID;
    }

    public void setBatchID(String value) {
        this.batchID = value;
    }

}
