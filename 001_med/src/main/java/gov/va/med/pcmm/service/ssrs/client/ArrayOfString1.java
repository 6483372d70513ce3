/*
 * Binds string values from repeated Operation XML elements to a single list.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfString1", propOrder = {
    "operation"
})
public class ArrayOfString1 {

    // The element name comes from this annotation and the type name from @XmlType, so the class
    // name does not appear in the XML.
    @XmlElement(name = "Operation", nillable = true)
    protected List<String> operation;

    public List<String> getOperation() {
        if (operation == null) {
            operation = new ArrayList<String>();
        }
        return this.operation;
    }

}
