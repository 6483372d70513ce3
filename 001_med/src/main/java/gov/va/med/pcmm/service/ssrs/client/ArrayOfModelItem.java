/*
 * Carries the ModelItem elements of ArrayOfModelItem as a single JAXB-bound list.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfModelItem", propOrder = {
    "modelItem"
})
public class ArrayOfModelItem {

    @XmlElement(name = "ModelItem", nillable = true)
    protected List<ModelItem> modelItem;

    // Initializes the list on demand and returns that same instance, so it is never null and
    // changes stick.
    public List<ModelItem> getModelItem() {
        if (modelItem == null) {
            modelItem = new ArrayList<ModelItem>();
        }
        return this.modelItem;
    }

}
