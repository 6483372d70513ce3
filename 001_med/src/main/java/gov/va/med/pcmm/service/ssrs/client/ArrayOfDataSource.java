/*
 * JAXB wrapper that maps the ArrayOfDataSource XML type to a list of DataSource elements.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDataSource", propOrder = {
    "dataSource"
})
public class ArrayOfDataSource {

    // nillable lets a null list entry be written as a nil DataSource element rather than dropped.
    @XmlElement(name = "DataSource", nillable = true)
    protected List<DataSource> dataSource;

    public List<DataSource> getDataSource() {
        if (dataSource == null) {
            dataSource = new ArrayList<DataSource>();
        }
        return this.dataSource;
    }

}
