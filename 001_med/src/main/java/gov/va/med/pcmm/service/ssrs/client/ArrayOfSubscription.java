/*
 * JAXB wrapper for a sequence of Subscription elements, exposed as one mutable list.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSubscription", propOrder = {
    "subscription"
})
public class ArrayOfSubscription {

    @XmlElement(name = "Subscription", nillable = true)
    protected List<Subscription> subscription;

    public List<Subscription> getSubscription() {
        // Lazy creation lets the getter serve both reading and building: callers fill a new
        // instance by adding to the list it returns.
        if (subscription == null) {
            subscription = new ArrayList<Subscription>();
        }
        return this.subscription;
    }

}
