/*
 * JAXB wrapper that maps ArrayOfModelCatalogItem to a list of ModelCatalogItem elements through
 * direct field access.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfModelCatalogItem", propOrder = {
    "modelCatalogItem"
})
public class ArrayOfModelCatalogItem {

    @XmlElement(name = "ModelCatalogItem", nillable = true)
    protected List<ModelCatalogItem> modelCatalogItem;

    // Returns the live field, creating an empty ArrayList when it is null; additions to the result
    // are what gets marshalled.
    public List<ModelCatalogItem> getModelCatalogItem() {
        if (modelCatalogItem == null) {
            modelCatalogItem = new ArrayList<ModelCatalogItem>();
        }
        return this.modelCatalogItem;
    }

}
