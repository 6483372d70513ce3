/*
 * Binds the root element CreateLinkedItem, made of three string elements (ItemPath, Parent, Link)
 * and an optional property list, all mapped field by field. The accessors only store and return
 * values, so the content and form of the strings is left entirely to the caller.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fixes the marshal order of the children as ItemPath, Parent, Link, Properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemPath",
    "parent",
    "link",
    "properties"
})
@XmlRootElement(name = "CreateLinkedItem")
public class CreateLinkedItem {

    @XmlElement(name = "ItemPath")
    protected String itemPath;
    @XmlElement(name = "Parent")
    protected String parent;
    // Written as the Link element, and left out when null.
    @XmlElement(name = "Link")
    protected String link;
    // The setter keeps the given reference without copying it, and a null value leaves out the
    // Properties element.
    @XmlElement(name = "Properties")
    protected ArrayOfProperty properties;

    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String value) {
        this.itemPath = value;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String value) {
        this.parent = value;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String value) {
        this.link = value;
    }

    public ArrayOfProperty getProperties() {
        return properties;
    }

    public void setProperties(ArrayOfProperty value) {
        this.properties = value;
    }

}
