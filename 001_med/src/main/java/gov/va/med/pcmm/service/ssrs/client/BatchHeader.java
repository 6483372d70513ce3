/*
 * Maps the BatchHeader XML type to a single BatchID string element, plus a map that holds any
 * attributes the schema type does not declare.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchHeader", propOrder = {
    "batchID"
})
public class BatchHeader {

    @XmlElement(name = "BatchID")
    protected String batchID;
    // On unmarshal, JAXB puts every attribute that is not bound elsewhere into this map, keyed by
    // qualified name, and writes the entries back out as attributes on marshal.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    public String getBatchID() {
        return batchID;
    }

    public void setBatchID(String value) {
        this.batchID = value;
    }

    // Returns the live map, so entries put into it here are marshalled as attributes.
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
