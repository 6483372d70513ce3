/*
 * JAXB type that wraps the DataSourcePrompt elements of ArrayOfDataSourcePrompt in one list field.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDataSourcePrompt", propOrder = {
    "dataSourcePrompt"
})
public class ArrayOfDataSourcePrompt {

    @XmlElement(name = "DataSourcePrompt", nillable = true)
    protected List<DataSourcePrompt> dataSourcePrompt;

    // Never returns null: a missing list is replaced by a new empty ArrayList, and the same
    // instance is handed out on every call.
    public List<DataSourcePrompt> getDataSourcePrompt() {
        if (dataSourcePrompt == null) {
            dataSourcePrompt = new ArrayList<DataSourcePrompt>();
        }
        return this.dataSourcePrompt;
    }

}
