package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply root element whose only content is the Parameters wrapper, bound by field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "parameters"
})
@XmlRootElement(name = "GetItemParametersResponse")
public class GetItemParametersResponse {

    // Null, not an empty ArrayOfItemParameter, when the Parameters element is missing from the
    // reply. Check for null before reading it.
    @XmlElement(name = "Parameters")
    protected ArrayOfItemParameter parameters;

    /**
     * Gets the value of the parameters property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfItemParameter }
     *     
     */
    public ArrayOfItemParameter getParameters() {
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfItemParameter }
     *     
     */
    public void setParameters(ArrayOfItemParameter value) {
        this.parameters = value;
    }

}
