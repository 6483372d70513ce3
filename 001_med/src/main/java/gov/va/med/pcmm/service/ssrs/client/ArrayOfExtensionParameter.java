/*
 * JAXB wrapper for ArrayOfExtensionParameter, holding its ExtensionParameter elements in document
 * order as a list.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfExtensionParameter", propOrder = {
    "extensionParameter"
})
public class ArrayOfExtensionParameter {

    @XmlElement(name = "ExtensionParameter", nillable = true)
    protected List<ExtensionParameter> extensionParameter;

    // Returns the stored list, creating it first if it is null; changes to the result change this
    // object, as there is no setter.
    public List<ExtensionParameter> getExtensionParameter() {
        if (extensionParameter == null) {
            extensionParameter = new ArrayList<ExtensionParameter>();
        }
        return this.extensionParameter;
    }

}
