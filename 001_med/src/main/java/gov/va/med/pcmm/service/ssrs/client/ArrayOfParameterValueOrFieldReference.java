/*
 * Maps a sequence of ParameterValueOrFieldReference elements to one list field; with no setter,
 * the list returned by the getter is the only way to change the contents.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfParameterValueOrFieldReference", propOrder = {
    "parameterValueOrFieldReference"
})
public class ArrayOfParameterValueOrFieldReference {

    @XmlElement(name = "ParameterValueOrFieldReference", nillable = true)
    protected List<ParameterValueOrFieldReference> parameterValueOrFieldReference;

    public List<ParameterValueOrFieldReference> getParameterValueOrFieldReference() {
        // Lazy creation means a fresh or empty instance yields an empty list rather than null.
        if (parameterValueOrFieldReference == null) {
            parameterValueOrFieldReference = new ArrayList<ParameterValueOrFieldReference>();
        }
        return this.parameterValueOrFieldReference;
    }

}
