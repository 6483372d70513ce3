package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Policy", propOrder = {
    "groupUserName",
    "roles"
})
public class Policy {

    @XmlElement(name = "GroupUserName")
    protected String groupUserName;
    @XmlElement(name = "Roles")
    protected ArrayOfRole roles;

    /**
     * Gets the value of the groupUserName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroupUserName() {
        return groupUserName;
    }

    /**
     * Sets the value of the groupUserName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroupUserName(String value) {
        this.groupUserName = value;
    }

    /**
     * Gets the value of the roles property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfRole }
     *     
     */
    public ArrayOfRole getRoles() {
        return roles;
    }

    /**
     * Sets the value of the roles property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfRole }
     *     
     */
    public void setRoles(ArrayOfRole value) {
        this.roles = value;
    }

}
