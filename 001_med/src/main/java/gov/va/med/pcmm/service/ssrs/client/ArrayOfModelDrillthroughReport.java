/*
 * Binds the ArrayOfModelDrillthroughReport XML type to a list of ModelDrillthroughReport elements,
 * which JAXB reads and writes on the field.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfModelDrillthroughReport", propOrder = {
    "modelDrillthroughReport"
})
public class ArrayOfModelDrillthroughReport {

    @XmlElement(name = "ModelDrillthroughReport", nillable = true)
    protected List<ModelDrillthroughReport> modelDrillthroughReport;

    // If no elements were present, the field stays null; this getter then supplies an empty list,
    // which callers add to.
    public List<ModelDrillthroughReport> getModelDrillthroughReport() {
        if (modelDrillthroughReport == null) {
            modelDrillthroughReport = new ArrayList<ModelDrillthroughReport>();
        }
        return this.modelDrillthroughReport;
    }

}
