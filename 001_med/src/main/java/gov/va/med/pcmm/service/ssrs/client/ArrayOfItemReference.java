/*
 * Maps ArrayOfItemReference to one list of ItemReference elements, bound by JAXB on the field.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfItemReference", propOrder = {
    "itemReference"
})
public class ArrayOfItemReference {

    @XmlElement(name = "ItemReference", nillable = true)
    protected List<ItemReference> itemReference;

    // An absent list is created empty here; callers add references to the returned instance, since
    // the class has no setter.
    public List<ItemReference> getItemReference() {
        if (itemReference == null) {
            itemReference = new ArrayList<ItemReference>();
        }
        return this.itemReference;
    }

}
