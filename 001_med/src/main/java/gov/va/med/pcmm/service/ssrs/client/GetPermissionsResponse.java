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
@XmlRootElement(name = "GetPermissionsResponse")
public class GetPermissionsResponse {

    // Typed as ArrayOfString1, not the ArrayOfString used in GetModelItemPermissionsResponse. The
    // two are not interchangeable. Null if Permissions is absent.
    @XmlElement(name = "Permissions")
    protected ArrayOfString1 permissions;

    /**
     * Gets the value of the permissions property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfString1 }
     *     
     */
    public ArrayOfString1 getPermissions() {
        return permissions;
    }

    /**
     * Sets the value of the permissions property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfString1 }
     *     
     */
    public void setPermissions(ArrayOfString1 value) {
        this.permissions = value;
    }

}
