package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply root element holding the Permissions wrapper.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "permissions"
})
@XmlRootElement(name = "GetModelItemPermissionsResponse")
public class GetModelItemPermissionsResponse {

    // Typed as ArrayOfString, whereas GetPermissionsResponse uses ArrayOfString1. These are
    // distinct types and cannot be swapped. Null if Permissions is absent.
    @XmlElement(name = "Permissions")
    protected ArrayOfString permissions;

    /**
     * Gets the value of the permissions property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfString }
     *     
     */
    public ArrayOfString getPermissions() {
        return permissions;
    }

    /**
     * Sets the value of the permissions property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfString }
     *     
     */
    public void setPermissions(ArrayOfString value) {
        this.permissions = value;
    }

}
