/*
 * Binds the root element CreateItemHistorySnapshotResponse, which carries a HistoryID string
 * followed by an optional list of warnings.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * On marshal, HistoryID is written before Warnings, in this order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "historyID",
    "warnings"
})
@XmlRootElement(name = "CreateItemHistorySnapshotResponse")
public class CreateItemHistorySnapshotResponse {

    @XmlElement(name = "HistoryID")
    protected String historyID;
    // Null when no Warnings element is present. Otherwise its list is created lazily by
    // getWarning.
    @XmlElement(name = "Warnings")
    protected ArrayOfWarning warnings;

    public String getHistoryID() {
        return historyID;
    }

    public void setHistoryID(String value) {
        this.historyID = value;
    }

    public ArrayOfWarning getWarnings() {
        return warnings;
    }

    public void setWarnings(ArrayOfWarning value) {
        this.warnings = value;
    }

}
