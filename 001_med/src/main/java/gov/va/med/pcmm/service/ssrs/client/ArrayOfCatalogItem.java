/*
 * Holds the CatalogItem elements of the ArrayOfCatalogItem XML type, bound by JAXB directly on the
 * field.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCatalogItem", propOrder = {
    "catalogItem"
})
public class ArrayOfCatalogItem {

    @XmlElement(name = "CatalogItem", nillable = true)
    protected List<CatalogItem> catalogItem;

    // Returns the field itself, allocating an empty list when it is null, so additions persist in
    // this object.
    public List<CatalogItem> getCatalogItem() {
        if (catalogItem == null) {
            catalogItem = new ArrayList<CatalogItem>();
        }
        return this.catalogItem;
    }

}
