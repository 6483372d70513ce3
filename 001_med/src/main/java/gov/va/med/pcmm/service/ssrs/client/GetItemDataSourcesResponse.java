package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DataSources" type="ArrayOfDataSource" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dataSources"
})
@XmlRootElement(name = "GetItemDataSourcesResponse")
public class GetItemDataSourcesResponse {

    // Optional in the schema, so this is null when DataSources is absent. The element name and the
    // ArrayOfDataSource type must match the schema for it to be filled.
    @XmlElement(name = "DataSources")
    protected ArrayOfDataSource dataSources;

    /**
     * Gets the value of the dataSources property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfDataSource }
     *     
     */
    public ArrayOfDataSource getDataSources() {
        // Returns the held reference, not a copy.
        return dataSources;
    }

    /**
     * Sets the value of the dataSources property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfDataSource }
     *     
     */
    public void setDataSources(ArrayOfDataSource value) {
        this.dataSources = value;
    }

}
