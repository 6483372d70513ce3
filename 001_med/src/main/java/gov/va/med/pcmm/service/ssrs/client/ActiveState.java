package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActiveState", propOrder = {
    "deliveryExtensionRemoved",
    "sharedDataSourceRemoved",
    "missingParameterValue",
    "invalidParameterValue",
    "unknownReportParameter",
    "disabledByUser"
})
public class ActiveState {

    @XmlElement(name = "DeliveryExtensionRemoved")
    protected Boolean deliveryExtensionRemoved;
    @XmlElement(name = "SharedDataSourceRemoved")
    protected Boolean sharedDataSourceRemoved;
    @XmlElement(name = "MissingParameterValue")
    protected Boolean missingParameterValue;
    @XmlElement(name = "InvalidParameterValue")
    protected Boolean invalidParameterValue;
    @XmlElement(name = "UnknownReportParameter")
    protected Boolean unknownReportParameter;
    @XmlElement(name = "DisabledByUser")
    protected Boolean disabledByUser;

    /**
     * Gets the value of the deliveryExtensionRemoved property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDeliveryExtensionRemoved() {
        return deliveryExtensionRemoved;
    }

    /**
     * Sets the value of the deliveryExtensionRemoved property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDeliveryExtensionRemoved(Boolean value) {
        this.deliveryExtensionRemoved = value;
    }

    /**
     * Gets the value of the sharedDataSourceRemoved property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSharedDataSourceRemoved() {
        return sharedDataSourceRemoved;
    }

    /**
     * Sets the value of the sharedDataSourceRemoved property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSharedDataSourceRemoved(Boolean value) {
        this.sharedDataSourceRemoved = value;
    }

    /**
     * Gets the value of the missingParameterValue property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isMissingParameterValue() {
        return missingParameterValue;
    }

    /**
     * Sets the value of the missingParameterValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMissingParameterValue(Boolean value) {
        this.missingParameterValue = value;
    }

    /**
     * Gets the value of the invalidParameterValue property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isInvalidParameterValue() {
        return invalidParameterValue;
    }

    /**
     * Sets the value of the invalidParameterValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setInvalidParameterValue(Boolean value) {
        this.invalidParameterValue = value;
    }

    /**
     * Gets the value of the unknownReportParameter property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isUnknownReportParameter() {
        return unknownReportParameter;
    }

    /**
     * Sets the value of the unknownReportParameter property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUnknownReportParameter(Boolean value) {
        this.unknownReportParameter = value;
    }

    /**
     * Gets the value of the disabledByUser property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDisabledByUser() {
        return disabledByUser;
    }

    /**
     * Sets the value of the disabledByUser property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDisabledByUser(Boolean value) {
        this.disabledByUser = value;
    }

}
