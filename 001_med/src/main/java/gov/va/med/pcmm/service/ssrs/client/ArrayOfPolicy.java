/*
 * JAXB wrapper carrying a list of elements named Policy in the XML.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfPolicy", propOrder = {
    "policy"
})
public class ArrayOfPolicy {

    @XmlElement(name = "Policy", nillable = true)
    protected List<Policy> policy;

    public List<Policy> getPolicy() {
        // Builds the list on first access; later calls return that same list, so edits made
        // through it are what gets marshalled.
        if (policy == null) {
            policy = new ArrayList<Policy>();
        }
        return this.policy;
    }

}
