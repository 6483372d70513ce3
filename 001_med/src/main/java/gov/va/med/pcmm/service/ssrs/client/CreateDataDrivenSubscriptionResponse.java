/*
 * Binds the root element CreateDataDrivenSubscriptionResponse, whose only content is a
 * SubscriptionID string element.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "subscriptionID"
})
@XmlRootElement(name = "CreateDataDrivenSubscriptionResponse")
public class CreateDataDrivenSubscriptionResponse {

    // Filled from the SubscriptionID element on unmarshal, and it stays null when that element is
    // absent.
    @XmlElement(name = "SubscriptionID")
    protected String subscriptionID;

    public String getSubscriptionID() {
        return subscriptionID;
    }

    public void setSubscriptionID(String value) {
        this.subscriptionID = value;
    }

}
