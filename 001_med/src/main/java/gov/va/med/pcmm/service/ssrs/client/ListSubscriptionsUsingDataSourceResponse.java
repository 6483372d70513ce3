package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Anonymous type bound to a root element, so an instance stands for the whole
 * ListSubscriptionsUsingDataSourceResponse message body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "subscriptionItems"
})
@XmlRootElement(name = "ListSubscriptionsUsingDataSourceResponse")
public class ListSubscriptionsUsingDataSourceResponse {

    // Access is by field, so this annotation sets the element name, not the getter; propOrder
    // refers to the Java field name.
    @XmlElement(name = "SubscriptionItems")
    protected ArrayOfSubscription subscriptionItems;

    /**
     * Gets the value of the subscriptionItems property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfSubscription }
     *     
     */
    public ArrayOfSubscription getSubscriptionItems() {
        return subscriptionItems;
    }

    /**
     * Sets the value of the subscriptionItems property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfSubscription }
     *     
     */
    public void setSubscriptionItems(ArrayOfSubscription value) {
        this.subscriptionItems = value;
    }

}
