/*
 * Carries a list of Property elements for JAXB binding; CatalogItem holds one of these as its item
 * metadata.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfProperty", propOrder = {
    "property"
})
public class ArrayOfProperty {

    @XmlElement(name = "Property", nillable = true)
    protected List<Property> property;

    public List<Property> getProperty() {
        // A null field, as on a new instance, is replaced by an empty list before being returned.
        if (property == null) {
            property = new ArrayList<Property>();
        }
        return this.property;
    }

}
