/*
 * Binds the root element CancelJob, whose only content is a JobID string element that JAXB reads
 * and writes through the field.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "jobID"
})
@XmlRootElement(name = "CancelJob")
public class CancelJob {

    // The element is neither required nor nillable, so when this is left null the JobID element is
    // left out of the marshalled XML.
    @XmlElement(name = "JobID")
    protected String jobID;

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String value) {
        this.jobID = value;
    }

}
