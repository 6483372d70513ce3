/*
 * Binds the root element CreateFolderResponse, whose only content is an ItemInfo element
 * unmarshalled into a CatalogItem.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemInfo"
})
@XmlRootElement(name = "CreateFolderResponse")
public class CreateFolderResponse {

    // Stays null if the response carries no ItemInfo element.
    @XmlElement(name = "ItemInfo")
    protected CatalogItem itemInfo;

    public CatalogItem getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(CatalogItem value) {
        this.itemInfo = value;
    }

}
