/*
 * Binds ArrayOfField to a list of Field elements that JAXB reads and writes through the field.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfField", propOrder = {
    "field"
})
public class ArrayOfField {

    @XmlElement(name = "Field", nillable = true)
    protected List<Field> field;

    // Replaces a null field with an empty list before returning it, so the result is never null.
    public List<Field> getField() {
        if (field == null) {
            field = new ArrayList<Field>();
        }
        return this.field;
    }

}
