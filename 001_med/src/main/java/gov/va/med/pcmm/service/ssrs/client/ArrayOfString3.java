/*
 * Maps repeated Dependency XML elements to a list of strings.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfString3", propOrder = {
    "dependency"
})
public class ArrayOfString3 {

    // Marked nillable, so a nil Dependency element can appear as a null string in the list, which
    // callers reading it must allow for.
    @XmlElement(name = "Dependency", nillable = true)
    protected List<String> dependency;

    public List<String> getDependency() {
        if (dependency == null) {
            dependency = new ArrayList<String>();
        }
        return this.dependency;
    }

}
