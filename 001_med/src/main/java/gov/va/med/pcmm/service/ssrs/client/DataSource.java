package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSource", propOrder = {
    "name",
    "item"
})
public class DataSource {

    @XmlElement(name = "Name")
    protected String name;
    @XmlElements({
        @XmlElement(name = "DataSourceDefinition", type = DataSourceDefinition.class),
        @XmlElement(name = "DataSourceReference", type = DataSourceReference.class),
        @XmlElement(name = "InvalidDataSourceReference", type = InvalidDataSourceReference.class)
    })
    protected DataSourceDefinitionOrReference item;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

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

}
