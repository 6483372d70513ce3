package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ScaleOut" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scaleOut"
})
@XmlRootElement(name = "GetReportServerConfigInfo")
public class GetReportServerConfigInfo {

    // ScaleOut is a primitive boolean because the schema makes it required. It is always written,
    // and it goes out as false if the setter was never called. With FIELD access JAXB reads this
    // field directly, so the getter and setter below play no part in marshalling.
    @XmlElement(name = "ScaleOut")
    protected boolean scaleOut;

    /**
     * Gets the value of the scaleOut property.
     * 
     */
    public boolean isScaleOut() {
        return scaleOut;
    }

    /**
     * Sets the value of the scaleOut property.
     * 
     */
    public void setScaleOut(boolean value) {
        this.scaleOut = value;
    }

}
