/*
 * Binds the root element CreateModel, which holds a model name, a parent, definition bytes and an
 * optional property list. JAXB writes them in propOrder directly from the fields, and none of the
 * values are checked.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "model",
    "parent",
    "definition",
    "properties"
})
@XmlRootElement(name = "CreateModel")
public class CreateModel {

    @XmlElement(name = "Model")
    protected String model;
    @XmlElement(name = "Parent")
    protected String parent;
    // As a byte array, this is marshalled as base64Binary. For example, six bytes encode to eight
    // characters.
    @XmlElement(name = "Definition")
    protected byte[] definition;
    @XmlElement(name = "Properties")
    protected ArrayOfProperty properties;

    public String getModel() {
        return model;
    }

    public void setModel(String value) {
        this.model = value;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String value) {
        this.parent = value;
    }

    public byte[] getDefinition() {
        return definition;
    }

    // Keeps the caller's array rather than a copy, so later changes to that array show up in the
    // marshalled XML.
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
