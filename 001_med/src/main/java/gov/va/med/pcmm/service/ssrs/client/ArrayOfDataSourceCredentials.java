/*
 * Binds the ArrayOfDataSourceCredentials XML type to a list of DataSourceCredentials elements
 * through field access.
 */
package gov.va.med.pcmm.service.ssrs.client;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDataSourceCredentials", propOrder = {
    "dataSourceCredentials"
})
public class ArrayOfDataSourceCredentials {

    @XmlElement(name = "DataSourceCredentials", nillable = true)
    protected List<DataSourceCredentials> dataSourceCredentials;

    // Lazily creates an empty list when the field is null; since there is no setter, callers
    // supply credentials by adding to the returned list.
    public List<DataSourceCredentials> getDataSourceCredentials() {
        if (dataSourceCredentials == null) {
            dataSourceCredentials = new ArrayList<DataSourceCredentials>();
        }
        return this.dataSourceCredentials;
    }

}
