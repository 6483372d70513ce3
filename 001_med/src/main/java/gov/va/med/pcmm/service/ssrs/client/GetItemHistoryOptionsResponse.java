package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element of the item history options reply. Field access binds the fields themselves, so the
 * getters and setters below play no part in reading or writing XML. propOrder fixes the element
 * order and has to name every bound field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "enableManualSnapshotCreation",
    "keepExecutionSnapshots",
    "scheduleDefinition",
    "scheduleReference",
    "noSchedule"
})
@XmlRootElement(name = "GetItemHistoryOptionsResponse")
public class GetItemHistoryOptionsResponse {

    // The XML name is set here, so renaming the field leaves the wire format alone but means
    // updating propOrder too. A primitive boolean reads false when the element is absent, so
    // absent and false look the same.
    @XmlElement(name = "EnableManualSnapshotCreation")
    protected boolean enableManualSnapshotCreation;
    @XmlElement(name = "KeepExecutionSnapshots")
    protected boolean keepExecutionSnapshots;
    // The three schedule fields are independent. Nothing in this class stops more than one being
    // set, and each stays null when its element is missing.
    @XmlElement(name = "ScheduleDefinition")
    protected ScheduleDefinition scheduleDefinition;
    @XmlElement(name = "ScheduleReference")
    protected ScheduleReference scheduleReference;
    @XmlElement(name = "NoSchedule")
    protected NoSchedule noSchedule;

    /**
     * Gets the value of the enableManualSnapshotCreation property.
     * 
     */
    public boolean isEnableManualSnapshotCreation() {
        return enableManualSnapshotCreation;
    }

    /**
     * Sets the value of the enableManualSnapshotCreation property.
     * 
     */
    public void setEnableManualSnapshotCreation(boolean value) {
        this.enableManualSnapshotCreation = value;
    }

    /**
     * Gets the value of the keepExecutionSnapshots property.
     * 
     */
    public boolean isKeepExecutionSnapshots() {
        return keepExecutionSnapshots;
    }

    /**
     * Sets the value of the keepExecutionSnapshots property.
     * 
     */
    public void setKeepExecutionSnapshots(boolean value) {
        this.keepExecutionSnapshots = value;
    }

    /**
     * Gets the value of the scheduleDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link ScheduleDefinition }
     *     
     */
    public ScheduleDefinition getScheduleDefinition() {
        return scheduleDefinition;
    }

    /**
     * Sets the value of the scheduleDefinition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScheduleDefinition }
     *     
     */
    public void setScheduleDefinition(ScheduleDefinition value) {
        this.scheduleDefinition = value;
    }

    /**
     * Gets the value of the scheduleReference property.
     * 
     * @return
     *     possible object is
     *     {@link ScheduleReference }
     *     
     */
    public ScheduleReference getScheduleReference() {
        return scheduleReference;
    }

    /**
     * Sets the value of the scheduleReference property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScheduleReference }
     *     
     */
    public void setScheduleReference(ScheduleReference value) {
        this.scheduleReference = value;
    }

    /**
     * Gets the value of the noSchedule property.
     * 
     * @return
     *     possible object is
     *     {@link NoSchedule }
     *     
     */
    public NoSchedule getNoSchedule() {
        return noSchedule;
    }

    /**
     * Sets the value of the noSchedule property.
     * 
     * @param value
     *     allowed object is
     *     {@link NoSchedule }
     *     
     */
    public void setNoSchedule(NoSchedule value) {
        this.noSchedule = value;
    }

}
