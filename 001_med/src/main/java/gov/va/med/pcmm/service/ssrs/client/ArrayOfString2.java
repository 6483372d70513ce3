/*
 * Holds a list of strings carried as repeated Value elements in the XML.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfString2", propOrder = {
    "value"
})
public class ArrayOfString2 {

    @XmlElement(name = "Value", nillable = true)
    protected List<String> value;

    public List<String> getValue() {
        // Created on first access, so an instance with no values yields an empty list, never null.
        if (value == null) {
            value = new ArrayList<String>();
        }
        return this.value;
    }

}
