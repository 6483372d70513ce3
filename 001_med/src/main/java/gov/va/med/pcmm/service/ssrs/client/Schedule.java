package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Schedule", propOrder = {
    "scheduleID",
    "name",
    "definition",
    "description",
    "creator",
    "nextRunTime",
    "lastRunTime",
    "referencesPresent",
    "scheduleStateName"
})
public class Schedule {

    @XmlElement(name = "ScheduleID")
    protected String scheduleID;
    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "Definition")
    protected ScheduleDefinition definition;
    @XmlElement(name = "Description")
    protected String description;
    @XmlElement(name = "Creator")
    protected String creator;
    @XmlElement(name = "NextRunTime")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar nextRunTime;
    @XmlElement(name = "LastRunTime")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastRunTime;
    @XmlElement(name = "ReferencesPresent")
    protected boolean referencesPresent;
    @XmlElement(name = "ScheduleStateName")
    protected String scheduleStateName;

    /**
     * Gets the value of the scheduleID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScheduleID() {
        return scheduleID;
    }

    /**
     * Sets the value of the scheduleID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScheduleID(String value) {
        this.scheduleID = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the definition property.
     * 
     * @return
     *     possible object is
     *     {@link ScheduleDefinition }
     *     
     */
    public ScheduleDefinition getDefinition() {
        return definition;
    }

    /**
     * Sets the value of the definition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScheduleDefinition }
     *     
     */
    public void setDefinition(ScheduleDefinition value) {
        this.definition = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the creator property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCreator() {
        return creator;
    }

    /**
     * Sets the value of the creator property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCreator(String value) {
        this.creator = value;
    }

    /**
     * Gets the value of the nextRunTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getNextRunTime() {
        return nextRunTime;
    }

    /**
     * Sets the value of the nextRunTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setNextRunTime(XMLGregorianCalendar value) {
        this.nextRunTime = value;
    }

    /**
     * Gets the value of the lastRunTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getLastRunTime() {
        return lastRunTime;
    }

    /**
     * Sets the value of the lastRunTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setLastRunTime(XMLGregorianCalendar value) {
        this.lastRunTime = value;
    }

    /**
     * Gets the value of the referencesPresent property.
     * 
     */
    public boolean isReferencesPresent() {
        return referencesPresent;
    }

    /**
     * Sets the value of the referencesPresent property.
     * 
     */
    public void setReferencesPresent(boolean value) {
        this.referencesPresent = value;
    }

    /**
     * Gets the value of the scheduleStateName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScheduleStateName() {
        return scheduleStateName;
    }

    /**
     * Sets the value of the scheduleStateName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScheduleStateName(String value) {
        this.scheduleStateName = value;
    }

}
