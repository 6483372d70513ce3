/*
 * Pairs an item path with a nested DataSources collection for the SetItemDataSources root element.
 * JAXB fills and reads the two fields directly and writes ItemPath first.
 */
package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemPath",
    "dataSources"
})
@XmlRootElement(name = "SetItemDataSources")
public class SetItemDataSources {

    @XmlElement(name = "ItemPath")
    protected String itemPath;
    // The whole collection is held as one object. The setter swaps the reference, and a null value
    // drops the DataSources element from the output.
    @XmlElement(name = "DataSources")
    protected ArrayOfDataSource dataSources;
    public String getItemPath() {
        return itemPath;
    }

    public void setItemPath(String value) {
        this.itemPath = value;
    }

    public ArrayOfDataSource getDataSources() {
        return dataSources;
    }

    public void setDataSources(ArrayOfDataSource value) {
        this.dataSources = value;
    }
}
