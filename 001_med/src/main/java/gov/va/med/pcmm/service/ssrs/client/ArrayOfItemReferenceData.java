/*
 * JAXB binding of ArrayOfItemReferenceData as a list of ItemReferenceData elements.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfItemReferenceData", propOrder = {
    "itemReferenceData"
})
public class ArrayOfItemReferenceData {

    // nillable means a null entry is marshalled as a nil element instead of being omitted.
    @XmlElement(name = "ItemReferenceData", nillable = true)
    protected List<ItemReferenceData> itemReferenceData;

    // Creates the list on first use, so callers never see null.
    public List<ItemReferenceData> getItemReferenceData() {
        if (itemReferenceData == null) {
            itemReferenceData = new ArrayList<ItemReferenceData>();
        }
        return this.itemReferenceData;
    }

}
