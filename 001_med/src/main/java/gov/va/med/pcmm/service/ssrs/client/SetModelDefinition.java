/*
 * Carries a Model string and a binary Definition for the SetModelDefinition root element. JAXB
 * binds both fields directly and writes Model first.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "model",
    "definition"
})
@XmlRootElement(name = "SetModelDefinition")
public class SetModelDefinition {

    @XmlElement(name = "Model")
    protected String model;
    // This travels as base64 text under JAXB's default byte-array mapping. The same array
    // reference is stored and returned, so it must not be modified after it is set.
    @XmlElement(name = "Definition")
    protected byte[] definition;
    public String getModel() {
        return model;
    }

    public void setModel(String value) {
        this.model = value;
    }

    public byte[] getDefinition() {
        return definition;
    }

    public void setDefinition(byte[] value) {
        this.definition = value;
    }
    
}
