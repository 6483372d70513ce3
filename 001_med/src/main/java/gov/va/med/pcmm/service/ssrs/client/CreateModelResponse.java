/*
 * Binds the root element CreateModelResponse, whose only content is an optional Warnings element.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "warnings"
})
@XmlRootElement(name = "CreateModelResponse")
public class CreateModelResponse {

    // Null when the response has no Warnings element. When present, its list is created on the
    // first call to getWarning.
    @XmlElement(name = "Warnings")
    protected ArrayOfWarning warnings;

    public ArrayOfWarning getWarnings() {
        return warnings;
    }

    public void setWarnings(ArrayOfWarning value) {
        this.warnings = value;
    }

}
