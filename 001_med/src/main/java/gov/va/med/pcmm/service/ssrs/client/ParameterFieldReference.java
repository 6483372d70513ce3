package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParameterFieldReference", propOrder = {
    "parameterName",
    "fieldAlias"
})
public class ParameterFieldReference
    extends ParameterValueOrFieldReference
{

    @XmlElement(name = "ParameterName")
    protected String parameterName;
    @XmlElement(name = "FieldAlias")
    protected String fieldAlias;

    /**
     * Gets the value of the parameterName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParameterName() {
        return parameterName;
    }

    /**
     * Sets the value of the parameterName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParameterName(String value) {
        this.parameterName = value;
    }

    /**
     * Gets the value of the fieldAlias property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFieldAlias() {
        return fieldAlias;
    }

    /**
     * Sets the value of the fieldAlias property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFieldAlias(String value) {
        this.fieldAlias = value;
    }

}
