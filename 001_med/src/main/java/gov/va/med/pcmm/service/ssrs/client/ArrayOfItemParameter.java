/*
 * Wraps the ItemParameter elements of the ArrayOfItemParameter XML type for JAXB field binding.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfItemParameter", propOrder = {
    "itemParameter"
})
public class ArrayOfItemParameter {

    // With nillable set, null entries are kept as nil ItemParameter elements when marshalled.
    @XmlElement(name = "ItemParameter", nillable = true)
    protected List<ItemParameter> itemParameter;

    // Never returns null, because it creates the list when absent.
    public List<ItemParameter> getItemParameter() {
        if (itemParameter == null) {
            itemParameter = new ArrayList<ItemParameter>();
        }
        return this.itemParameter;
    }

}
