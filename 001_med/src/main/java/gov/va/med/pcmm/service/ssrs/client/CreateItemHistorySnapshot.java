/*
 * Binds the root element CreateItemHistorySnapshot, which holds a single ItemPath string element.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemPath"
})
@XmlRootElement(name = "CreateItemHistorySnapshot")
public class CreateItemHistorySnapshot {

    // Not required or nillable, so when this is left null the marshalled element comes out empty,
    // with no ItemPath child.
    @XmlElement(name = "ItemPath")
    protected String itemPath;

    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String value) {
        this.itemPath = value;
    }

}
