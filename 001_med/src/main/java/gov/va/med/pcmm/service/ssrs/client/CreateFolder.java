/*
 * Binds the root element CreateFolder, made of a folder name, a parent string and an optional
 * property list, which JAXB writes in propOrder straight from the fields. Nothing is validated
 * here, so any null field is simply left out of the XML.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Sets the child element order on marshal to Folder, then Parent, then Properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "folder",
    "parent",
    "properties"
})
@XmlRootElement(name = "CreateFolder")
public class CreateFolder {

    @XmlElement(name = "Folder")
    protected String folder;
    @XmlElement(name = "Parent")
    protected String parent;
    // The setter stores the given reference, and a null value omits the Properties element.
    @XmlElement(name = "Properties")
    protected ArrayOfProperty properties;

    public String getFolder() {
        return folder;
    }

    public void setFolder(String value) {
        this.folder = value;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String value) {
        this.parent = value;
    }

    public ArrayOfProperty getProperties() {
        return properties;
    }

    public void setProperties(ArrayOfProperty value) {
        this.properties = value;
    }

}
