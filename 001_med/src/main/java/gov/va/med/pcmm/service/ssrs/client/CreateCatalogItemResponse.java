/*
 * Binds the root element CreateCatalogItemResponse, which carries the resulting item information
 * and an optional list of warnings, both unmarshalled straight into the fields.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemInfo",
    "warnings"
})
@XmlRootElement(name = "CreateCatalogItemResponse")
public class CreateCatalogItemResponse {

    @XmlElement(name = "ItemInfo")
    protected CatalogItem itemInfo;
    // Null when the response has no Warnings element. When the element is present, its inner list
    // is created on the first call to getWarning, even if it is empty.
    @XmlElement(name = "Warnings")
    protected ArrayOfWarning warnings;

    public CatalogItem getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(CatalogItem value) {
        this.itemInfo = value;
    }

    public ArrayOfWarning getWarnings() {
        return warnings;
    }

    public void setWarnings(ArrayOfWarning value) {
        this.warnings = value;
    }

}
