/*
 * Binds repeated ReportHistorySnapshot XML elements to one list field through JAXB field access,
 * with the getter as the sole accessor.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfReportHistorySnapshot", propOrder = {
    "reportHistorySnapshot"
})
public class ArrayOfReportHistorySnapshot {

    @XmlElement(name = "ReportHistorySnapshot", nillable = true)
    protected List<ReportHistorySnapshot> reportHistorySnapshot;

    public List<ReportHistorySnapshot> getReportHistorySnapshot() {
        // The null check runs on every call but allocates only once, so repeated calls hand back
        // the same list instance.
        if (reportHistorySnapshot == null) {
            reportHistorySnapshot = new ArrayList<ReportHistorySnapshot>();
        }
        return this.reportHistorySnapshot;
    }

}
