package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TimeZoneInformation complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TimeZoneInformation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Bias" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="StandardBias" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="StandardDate" type="{http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer}SYSTEMTIME"/>
 *         &lt;element name="DaylightBias" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="DaylightDate" type="{http://schemas.microsoft.com/sqlserver/reporting/2010/03/01/ReportServer}SYSTEMTIME"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeZoneInformation", propOrder = {
    "bias",
    "standardBias",
    "standardDate",
    "daylightBias",
    "daylightDate"
})
public class TimeZoneInformation {

    // Not a root element, so this only appears nested. The three int fields are primitives, so
    // they are always marshalled. They stay 0 when unset or when the element is missing on
    // unmarshal.
    @XmlElement(name = "Bias")
    protected int bias;
    @XmlElement(name = "StandardBias")
    protected int standardBias;
    // The schema requires StandardDate, yet unlike the ints this field can be null. Set it before
    // marshalling.
    @XmlElement(name = "StandardDate", required = true)
    protected SYSTEMTIME standardDate;
    @XmlElement(name = "DaylightBias")
    protected int daylightBias;
    // Same rule as StandardDate: required by the schema but nullable in Java.
    @XmlElement(name = "DaylightDate", required = true)
    protected SYSTEMTIME daylightDate;

    /**
     * Gets the value of the bias property.
     * 
     */
    public int getBias() {
        // After unmarshalling, 0 cannot be told apart from a missing Bias element.
        return bias;
    }

    /**
     * Sets the value of the bias property.
     * 
     */
    public void setBias(int value) {
        this.bias = value;
    }

    /**
     * Gets the value of the standardBias property.
     * 
     */
    public int getStandardBias() {
        return standardBias;
    }

    /**
     * Sets the value of the standardBias property.
     * 
     */
    public void setStandardBias(int value) {
        this.standardBias = value;
    }

    /**
     * Gets the value of the standardDate property.
     * 
     * @return
     *     possible object is
     *     {@link SYSTEMTIME }
     *     
     */
    public SYSTEMTIME getStandardDate() {
        return standardDate;
    }

    /**
     * Sets the value of the standardDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link SYSTEMTIME }
     *     
     */
    public void setStandardDate(SYSTEMTIME value) {
        this.standardDate = value;
    }

    /**
     * Gets the value of the daylightBias property.
     * 
     */
    public int getDaylightBias() {
        // Also 0 by default, so an unset value and an explicit 0 look the same.
        return daylightBias;
    }

    /**
     * Sets the value of the daylightBias property.
     * 
     */
    public void setDaylightBias(int value) {
        this.daylightBias = value;
    }

    /**
     * Gets the value of the daylightDate property.
     * 
     * @return
     *     possible object is
     *     {@link SYSTEMTIME }
     *     
     */
    public SYSTEMTIME getDaylightDate() {
        return daylightDate;
    }

    /**
     * Sets the value of the daylightDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link SYSTEMTIME }
     *     
     */
    public void setDaylightDate(SYSTEMTIME value) {
        this.daylightDate = value;
    }

}
