/*
 * Binds repeated Task XML elements to one list field.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTask", propOrder = {
    "task"
})
public class ArrayOfTask {

    @XmlElement(name = "Task", nillable = true)
    protected List<Task> task;

    public List<Task> getTask() {
        // The list is allocated here once; every later call returns it, and edits to it change
        // what this object holds.
        if (task == null) {
            task = new ArrayList<Task>();
        }
        return this.task;
    }

}
