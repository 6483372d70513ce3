package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply root element whose only content is the Parameters wrapper.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "parameters"
})
@XmlRootElement(name = "GetReportParametersResponse")
public class GetReportParametersResponse {

    // Typed as ArrayOfReportParameter, unlike the ArrayOfItemParameter in
    // GetItemParametersResponse. Null when Parameters is absent.
    @XmlElement(name = "Parameters")
    protected ArrayOfReportParameter parameters;

    /**
     * Gets the value of the parameters property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfReportParameter }
     *     
     */
    public ArrayOfReportParameter getParameters() {
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfReportParameter }
     *     
     */
    public void setParameters(ArrayOfReportParameter value) {
        this.parameters = value;
    }

}
