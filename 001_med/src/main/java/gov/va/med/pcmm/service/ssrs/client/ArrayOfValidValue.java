/*
 * Carries a list of ValidValue elements for JAXB, read and filled through its getter.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfValidValue", propOrder = {
    "validValue"
})
public class ArrayOfValidValue {

    @XmlElement(name = "ValidValue", nillable = true)
    protected List<ValidValue> validValue;

    public List<ValidValue> getValidValue() {
        // Returns an empty list instead of null when no values have been set or read yet.
        if (validValue == null) {
            validValue = new ArrayList<ValidValue>();
        }
        return this.validValue;
    }

}
