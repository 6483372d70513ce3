/*
 * Pairs an item path with a nested Parameters collection for the SetItemParameters root element.
 * JAXB reads and writes both fields directly, with ItemPath written first.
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
    "parameters"
})
@XmlRootElement(name = "SetItemParameters")
public class SetItemParameters {

    @XmlElement(name = "ItemPath")
    protected String itemPath;
    // The collection is stored as a single object reference. Passing null to the setter removes
    // the Parameters element from the marshalled output.
    @XmlElement(name = "Parameters")
    protected ArrayOfItemParameter parameters;
    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String value) {
        this.itemPath = value;
    }

    public ArrayOfItemParameter getParameters() {
        return parameters;
    }

    public void setParameters(ArrayOfItemParameter value) {
        this.parameters = value;
    }
    
}
