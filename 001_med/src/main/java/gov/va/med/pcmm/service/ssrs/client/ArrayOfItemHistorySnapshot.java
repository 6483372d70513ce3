/*
 * JAXB type for ArrayOfItemHistorySnapshot, keeping its ItemHistorySnapshot elements in a single
 * list field.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfItemHistorySnapshot", propOrder = {
    "itemHistorySnapshot"
})
public class ArrayOfItemHistorySnapshot {

    @XmlElement(name = "ItemHistorySnapshot", nillable = true)
    protected List<ItemHistorySnapshot> itemHistorySnapshot;

    // The list is allocated on the first call and the same reference is returned afterwards, so
    // snapshots are added to it directly.
    public List<ItemHistorySnapshot> getItemHistorySnapshot() {
        if (itemHistorySnapshot == null) {
            itemHistorySnapshot = new ArrayList<ItemHistorySnapshot>();
        }
        return this.itemHistorySnapshot;
    }

}
