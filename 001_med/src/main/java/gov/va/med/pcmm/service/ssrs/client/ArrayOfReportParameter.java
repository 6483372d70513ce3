/*
 * Wraps a sequence of ReportParameter XML elements as a list that callers read and fill through
 * the getter.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfReportParameter", propOrder = {
    "reportParameter"
})
public class ArrayOfReportParameter {

    // propOrder names only this field, so the XML type holds just these elements, each of which
    // may be nil.
    @XmlElement(name = "ReportParameter", nillable = true)
    protected List<ReportParameter> reportParameter;

    public List<ReportParameter> getReportParameter() {
        if (reportParameter == null) {
            reportParameter = new ArrayList<ReportParameter>();
        }
        return this.reportParameter;
    }

}
