/*
 * Binds the root element CreateCatalogItem, which holds an item type, name, parent, overwrite
 * flag, definition bytes and a property list. JAXB marshals these fields directly in the propOrder
 * sequence, and the accessors only store and return values without any checks.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Marshalled elements follow this exact order, so a reordering here reorders the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemType",
    "name",
    "parent",
    "overwrite",
    "definition",
    "properties"
})
@XmlRootElement(name = "CreateCatalogItem")
public class CreateCatalogItem {

    @XmlElement(name = "ItemType")
    protected String itemType;
    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "Parent")
    protected String parent;
    // A primitive, so the Overwrite element is always written, and it is false unless
    // setOverwrite(true) is called.
    @XmlElement(name = "Overwrite")
    protected boolean overwrite;
    // JAXB maps a byte array to base64Binary by default, so these bytes travel base64 encoded. For
    // example, three bytes become four characters.
    @XmlElement(name = "Definition")
    protected byte[] definition;
    @XmlElement(name = "Properties")
    protected ArrayOfProperty properties;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String value) {
        this.itemType = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String value) {
        this.parent = value;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean value) {
        this.overwrite = value;
    }

    public byte[] getDefinition() {
        return definition;
    }

    // Stores the caller's array itself rather than a copy, so changing that array before marshal
    // changes what is sent.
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
