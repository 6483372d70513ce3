package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sends Condition, then Values, then Name; the order the fields are declared in has no
 * effect.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchCondition", propOrder = {
    "condition",
    "values",
    "name"
})
public class SearchCondition {

    // Null fields are left out of the output, so a search condition with no Condition element can
    // be sent.
    @XmlElement(name = "Condition")
    protected ConditionEnum condition;
    @XmlElement(name = "Values")
    protected ArrayOfString2 values;
    @XmlElement(name = "Name")
    protected String name;

    /**
     * Gets the value of the condition property.
     * 
     * @return
     *     possible object is
     *     {@link ConditionEnum }
     *     
     */
    public ConditionEnum getCondition() {
        return condition;
    }

    /**
     * Sets the value of the condition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConditionEnum }
     *     
     */
    public void setCondition(ConditionEnum value) {
        this.condition = value;
    }

    /**
     * Gets the value of the values property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfString2 }
     *     
     */
    public ArrayOfString2 getValues() {
        return values;
    }

    /**
     * Sets the value of the values property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfString2 }
     *     
     */
    public void setValues(ArrayOfString2 value) {
        // Stores the caller's object, not a copy, so later changes to it show up here.
        this.values = value;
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
        // No check on null or empty names; the value is stored as given.
        this.name = value;
    }

}
