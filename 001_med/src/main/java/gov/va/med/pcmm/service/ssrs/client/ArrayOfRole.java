/*
 * JAXB wrapper whose only content is a list of Role elements.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfRole", propOrder = {
    "role"
})
public class ArrayOfRole {

    @XmlElement(name = "Role", nillable = true)
    protected List<Role> role;

    public List<Role> getRole() {
        // Allocating on demand keeps the getter from returning null; changes to the returned list
        // change this object.
        if (role == null) {
            role = new ArrayList<Role>();
        }
        return this.role;
    }

}
