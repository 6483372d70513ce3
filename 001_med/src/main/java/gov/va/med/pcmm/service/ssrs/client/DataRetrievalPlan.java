package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataRetrievalPlan", propOrder = {
    "item",
    "dataSet"
})
public class DataRetrievalPlan {

    @XmlElements({
        @XmlElement(name = "DataSourceDefinition", type = DataSourceDefinition.class),
        @XmlElement(name = "DataSourceReference", type = DataSourceReference.class),
        @XmlElement(name = "InvalidDataSourceReference", type = InvalidDataSourceReference.class)
    })
    protected DataSourceDefinitionOrReference item;
    @XmlElement(name = "DataSet")
    protected DataSetDefinition dataSet;

    /**
     * Gets the value of the item property.
     * 
     * @return
     *     possible object is
     *     {@link DataSourceDefinitionOrReference }
     *     
     */
    public DataSourceDefinitionOrReference getItem() {
        return item;
    }

    /**
     * Sets the value of the item property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataSourceDefinitionOrReference }
     *     
     */
    public void setItem(DataSourceDefinitionOrReference value) {
        this.item = value;
    }

    /**
     * Gets the value of the dataSet property.
     * 
     * @return
     *     possible object is
     *     {@link DataSetDefinition }
     *     
     */
    public DataSetDefinition getDataSet() {
        return dataSet;
    }

    /**
     * Sets the value of the dataSet property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataSetDefinition }
     *     
     */
    public void setDataSet(DataSetDefinition value) {
        this.dataSet = value;
    }

}
