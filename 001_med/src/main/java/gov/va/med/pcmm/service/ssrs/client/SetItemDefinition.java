/*
 * Carries an item path, a raw Definition payload and a Properties collection for the
 * SetItemDefinition root element. JAXB binds the fields directly and writes them in propOrder
 * sequence. Any of the three left null is omitted.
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
    "definition",
    "properties"
})
@XmlRootElement(name = "SetItemDefinition")
public class SetItemDefinition {

    @XmlElement(name = "ItemPath")
    protected String itemPath;
    // By JAXB default a byte array maps to base64 binary, so these bytes are sent as base64 text.
    // The getter and setter pass the same array reference rather than a copy, so later changes to
    // the array show up in what is marshalled.
    @XmlElement(name = "Definition")
    protected byte[] definition;
    @XmlElement(name = "Properties")
    protected ArrayOfProperty properties;
    
    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String value) {
        this.itemPath = value;
    }

    public byte[] getDefinition() {
        return definition;
    }

    public void setDefinition(byte[] value) {
        this.definition = value;
    }

    public ArrayOfProperty getProperties() {
        return properties;
    }

    public void setProperties(ArrayOfProperty value) {
        this.properties = value;
    }
    
}
