/*
 * Models the SetExecutionOptions root element, made up of an item path, an execution-setting
 * string and three schedule-related child objects. JAXB binds the fields directly and writes them
 * in the order listed in propOrder. NoSchedule, ScheduleReference and ScheduleDefinition are each
 * marshalled whenever they are non-null, independent of one another, so the caller decides which
 * of them are set.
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
    "executionSetting",
    "noSchedule",
    "scheduleReference",
    "scheduleDefinition"
})
@XmlRootElement(name = "SetExecutionOptions")
public class SetExecutionOptions {

    @XmlElement(name = "ItemPath")
    protected String itemPath;
    // This is held as a plain string, so JAXB writes whatever text is set, with no check against a
    // fixed set of values.
    @XmlElement(name = "ExecutionSetting")
    protected String executionSetting;
    @XmlElement(name = "NoSchedule")
    protected NoSchedule noSchedule;
    @XmlElement(name = "ScheduleReference")
    protected ScheduleReference scheduleReference;
    @XmlElement(name = "ScheduleDefinition")
    protected ScheduleDefinition scheduleDefinition;
    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String value) {
        this.itemPath = value;
    }

    public String getExecutionSetting() {
        return executionSetting;
    }

    public void setExecutionSetting(String value) {
        this.executionSetting = value;
    }

    public NoSchedule getNoSchedule() {
        return noSchedule;
    }

    public void setNoSchedule(NoSchedule value) {
        this.noSchedule = value;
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
    
}
