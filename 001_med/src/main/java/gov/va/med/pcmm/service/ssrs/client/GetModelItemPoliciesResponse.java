package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes Policies before InheritParent. Both fields are bound by field access, not by
 * their accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "policies",
    "inheritParent"
})
@XmlRootElement(name = "GetModelItemPoliciesResponse")
public class GetModelItemPoliciesResponse {

    // Null when the Policies element is absent, not an empty ArrayOfPolicy.
    @XmlElement(name = "Policies")
    protected ArrayOfPolicy policies;
    // As a primitive, this reads false when InheritParent is missing, the same as an explicit
    // false.
    @XmlElement(name = "InheritParent")
    protected boolean inheritParent;

    /**
     * Gets the value of the policies property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfPolicy }
     *     
     */
    public ArrayOfPolicy getPolicies() {
        return policies;
    }

    /**
     * Sets the value of the policies property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfPolicy }
     *     
     */
    public void setPolicies(ArrayOfPolicy value) {
        this.policies = value;
    }

    /**
     * Gets the value of the inheritParent property.
     * 
     */
    public boolean isInheritParent() {
        return inheritParent;
    }

    /**
     * Sets the value of the inheritParent property.
     * 
     */
    public void setInheritParent(boolean value) {
        this.inheritParent = value;
    }

}
