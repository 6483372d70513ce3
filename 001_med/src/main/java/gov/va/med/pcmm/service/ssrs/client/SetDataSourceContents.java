/*
 * Carries a DataSource string and a nested Definition element for the SetDataSourceContents root
 * element. JAXB binds both through the fields, and the accessors only read or replace those
 * references.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dataSource",
    "definition"
})
@XmlRootElement(name = "SetDataSourceContents")
public class SetDataSourceContents {

    @XmlElement(name = "DataSource")
    protected String dataSource;
    @XmlElement(name = "Definition")
    protected DataSourceDefinition definition;
    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String value) {
        this.dataSource = value;
    }

    public DataSourceDefinition getDefinition() {
        return definition;
    }

    public void setDefinition(DataSourceDefinition value) {
        this.definition = value;
    }
    
}
