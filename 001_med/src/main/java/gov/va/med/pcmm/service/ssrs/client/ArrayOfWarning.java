/*
 * Binds the ArrayOfWarning XML type to one repeated Warning element, which JAXB reads and writes
 * straight through the list field.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfWarning", propOrder = {
    "warning"
})
public class ArrayOfWarning {

    // Because nillable is set, a null entry in the list is written as an empty Warning element
    // marked nil rather than dropped.
    @XmlElement(name = "Warning", nillable = true)
    protected List<Warning> warning;

    // Creates the list on the first call and then keeps returning that same live list, so callers
    // add warnings through it, since there is no setter.
    public List<Warning> getWarning() {
        if (warning == null) {
            warning = new ArrayList<Warning>();
        }
        return this.warning;
    }

}
