/*
 * Holds the Job elements of the ArrayOfJob XML type in one JAXB-bound list.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfJob", propOrder = {
    "job"
})
public class ArrayOfJob {

    @XmlElement(name = "Job", nillable = true)
    protected List<Job> job;

    // Lazily creates the list, so an empty wrapper still returns an empty list rather than null.
    public List<Job> getJob() {
        if (job == null) {
            job = new ArrayList<Job>();
        }
        return this.job;
    }

}
