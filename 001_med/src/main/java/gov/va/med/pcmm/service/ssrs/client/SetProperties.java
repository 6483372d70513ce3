/*
 * Pairs an item path with a Properties collection for the SetProperties root element. JAXB binds
 * both fields directly and writes ItemPath before Properties.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemPath",
    "properties"
})
@XmlRootElement(name = "SetProperties")
public class SetProperties {

    @XmlElement(name = "ItemPath")
    protected String itemPath;
    // The collection is held as one object. Replacing it with the setter swaps the whole
    // reference, and null omits the Properties element.
    @XmlElement(name = "Properties")
    protected ArrayOfProperty properties;
    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String value) {
        this.itemPath = value;
    }

    public ArrayOfProperty getProperties() {
        return properties;
    }

    public void setProperties(ArrayOfProperty value) {
        this.properties = value;
    }
    
}
