/*
 * Wraps repeated ModelPerspective XML elements in one JAXB-mapped list, reached only through its
 * getter.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfModelPerspective", propOrder = {
    "modelPerspective"
})
public class ArrayOfModelPerspective {

    @XmlElement(name = "ModelPerspective", nillable = true)
    protected List<ModelPerspective> modelPerspective;

    public List<ModelPerspective> getModelPerspective() {
        // Creates the list on first call, so the getter never returns null; callers add or remove
        // items on the returned list itself.
        if (modelPerspective == null) {
            modelPerspective = new ArrayList<ModelPerspective>();
        }
        return this.modelPerspective;
    }

}
