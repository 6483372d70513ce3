package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSetDefinition", propOrder = {
    "fields",
    "query",
    "caseSensitivity",
    "collation",
    "accentSensitivity",
    "kanatypeSensitivity",
    "widthSensitivity",
    "name"
})
public class DataSetDefinition {

    @XmlElement(name = "Fields")
    protected ArrayOfField fields;
    @XmlElement(name = "Query")
    protected QueryDefinition query;
    @XmlElement(name = "CaseSensitivity")
    protected String caseSensitivity;
    @XmlElement(name = "Collation")
    protected String collation;
    @XmlElement(name = "AccentSensitivity")
    protected String accentSensitivity;
    @XmlElement(name = "KanatypeSensitivity")
    protected String kanatypeSensitivity;
    @XmlElement(name = "WidthSensitivity")
    protected String widthSensitivity;
    @XmlElement(name = "Name")
    protected String name;

    /**
     * Gets the value of the fields property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfField }
     *     
     */
    public ArrayOfField getFields() {
        return fields;
    }

    /**
     * Sets the value of the fields property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfField }
     *     
     */
    public void setFields(ArrayOfField value) {
        this.fields = value;
    }

    /**
     * Gets the value of the query property.
     * 
     * @return
     *     possible object is
     *     {@link QueryDefinition }
     *     
     */
    public QueryDefinition getQuery() {
        return query;
    }

    /**
     * Sets the value of the query property.
     * 
     * @param value
     *     allowed object is
     *     {@link QueryDefinition }
     *     
     */
    public void setQuery(QueryDefinition value) {
        this.query = value;
    }

    /**
     * Gets the value of the caseSensitivity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCaseSensitivity() {
        return caseSensitivity;
    }

    /**
     * Sets the value of the caseSensitivity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCaseSensitivity(String value) {
        this.caseSensitivity = value;
    }

    /**
     * Gets the value of the collation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCollation() {
        return collation;
    }

    /**
     * Sets the value of the collation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCollation(String value) {
        this.collation = value;
    }

    /**
     * Gets the value of the accentSensitivity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAccentSensitivity() {
        return accentSensitivity;
    }

    /**
     * Sets the value of the accentSensitivity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAccentSensitivity(String value) {
        this.accentSensitivity = value;
    }

    /**
     * Gets the value of the kanatypeSensitivity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKanatypeSensitivity() {
        return kanatypeSensitivity;
    }

    /**
     * Sets the value of the kanatypeSensitivity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKanatypeSensitivity(String value) {
        this.kanatypeSensitivity = value;
    }

    /**
     * Gets the value of the widthSensitivity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWidthSensitivity() {
        return widthSensitivity;
    }

    /**
     * Sets the value of the widthSensitivity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWidthSensitivity(String value) {
        this.widthSensitivity = value;
    }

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

}
