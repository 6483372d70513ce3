/*
 * Carries the Extension elements of the ArrayOfExtension XML type as one JAXB-bound list.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfExtension", propOrder = {
    "extension"
})
public class ArrayOfExtension {

    // Because nillable is set, a null entry in this list becomes a nil Extension element on
    // output.
    @XmlElement(name = "Extension", nillable = true)
    protected List<Extension> extension;

    public List<Extension> getExtension() {
        if (extension == null) {
            extension = new ArrayList<Extension>();
        }
        return this.extension;
    }

}
