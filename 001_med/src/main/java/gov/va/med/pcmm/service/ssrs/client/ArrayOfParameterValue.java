/*
 * Holds the repeated ParameterValue elements of one XML sequence as a list that JAXB fills by
 * field access.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfParameterValue", propOrder = {
    "parameterValue"
})
public class ArrayOfParameterValue {

    // Because the element is nillable, a nil entry in the XML can come through as a null item in
    // this list.
    @XmlElement(name = "ParameterValue", nillable = true)
    protected List<ParameterValue> parameterValue;

    public List<ParameterValue> getParameterValue() {
        if (parameterValue == null) {
            parameterValue = new ArrayList<ParameterValue>();
        }
        return this.parameterValue;
    }

}
