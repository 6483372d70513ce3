/*
 * Binds the root element CancelJobResponse, which carries a single boolean CancelJobResult element
 * that JAXB maps through the field.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cancelJobResult"
})
@XmlRootElement(name = "CancelJobResponse")
public class CancelJobResponse {

    // A primitive, so it is always marshalled, and if the element is absent on unmarshal it stays
    // false, which cannot be told apart from an explicit false.
    @XmlElement(name = "CancelJobResult")
    protected boolean cancelJobResult;

    public boolean isCancelJobResult() {
        return cancelJobResult;
    }

    public void setCancelJobResult(boolean value) {
        this.cancelJobResult = value;
    }

}
