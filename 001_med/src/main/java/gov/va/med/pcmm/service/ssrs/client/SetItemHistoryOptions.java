/*
 * Models the SetItemHistoryOptions root element: an item path, two boolean flags and three
 * schedule-related child objects. JAXB binds the fields directly and writes them in the order
 * listed in propOrder. ScheduleReference, ScheduleDefinition and NoSchedule are each marshalled
 * whenever they are non-null, independent of one another, so which ones are set is left to the
 * caller. The accessors do nothing beyond reading and writing the fields.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemPath",
    "enableManualSnapshotCreation",
    "keepExecutionSnapshots",
    "scheduleReference",
    "scheduleDefinition",
    "noSchedule"
})
@XmlRootElement(name = "SetItemHistoryOptions")
public class SetItemHistoryOptions {

    @XmlElement(name = "ItemPath")
    protected String itemPath;
    // Both flags are primitive booleans, so they can never be null. Both are therefore always
    // written, as false unless set. When an incoming element lacks one of them, the field keeps
    // its default of false, so that case cannot be told apart from an explicit false.
    @XmlElement(name = "EnableManualSnapshotCreation")
    protected boolean enableManualSnapshotCreation;
    @XmlElement(name = "KeepExecutionSnapshots")
    protected boolean keepExecutionSnapshots;
    @XmlElement(name = "ScheduleReference")
    protected ScheduleReference scheduleReference;
    @XmlElement(name = "ScheduleDefinition")
    protected ScheduleDefinition scheduleDefinition;
    @XmlElement(name = "NoSchedule")
    protected NoSchedule noSchedule;

    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String value) {
        this.itemPath = value;
    }

    public boolean isEnableManualSnapshotCreation() {
        return enableManualSnapshotCreation;
    }

    public void setEnableManualSnapshotCreation(boolean value) {
        this.enableManualSnapshotCreation = value;
    }

    public boolean isKeepExecutionSnapshots() {
        return keepExecutionSnapshots;
    }

    public void setKeepExecutionSnapshots(boolean value) {
        this.keepExecutionSnapshots = value;
    }

    public ScheduleReference getScheduleReference() {
        return scheduleReference;
    }

    public void setScheduleReference(ScheduleReference value) {
        this.scheduleReference = value;
    }

    public ScheduleDefinition getScheduleDefinition() {
        return scheduleDefinition;
    }

    public void setScheduleDefinition(ScheduleDefinition value) {
        this.scheduleDefinition = value;
    }

    public NoSchedule getNoSchedule() {
        return noSchedule;
    }

    public void setNoSchedule(NoSchedule value) {
        this.noSchedule = value;
    }
    
}
