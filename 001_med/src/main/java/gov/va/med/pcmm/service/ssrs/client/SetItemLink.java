/*
 * Carries two strings, ItemPath and then Link, for the SetItemLink root element. JAXB binds them
 * straight through the fields, and a null field is left out of the output.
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
    "link"
})
@XmlRootElement(name = "SetItemLink")
public class SetItemLink {

    @XmlElement(name = "ItemPath")
    protected String itemPath;
    // This is a free-form string with no format check, so the receiver is the only place its
    // content is validated.
    @XmlElement(name = "Link")
    protected String link;
    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String value) {
        this.itemPath = value;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String value) {
        this.link = value;
    }
    
    
}
