/*
 * JAXB-bound wrapper that maps a sequence of possibly nil "String" elements to a list, created
 * lazily and reached only through its getter.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfString", propOrder = {
    "string"
})
public class ArrayOfString {

    @XmlElement(name = "String", nillable = true)
    protected List<String> string;

    public List<String> getString() {
        // Creating the list on first access means callers never get null. Items are added by
        // changing the returned list, since the class has no setter.
        if (string == null) {
            string = new ArrayList<String>();
        }
        return this.string;
    }

}
