package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Extension", propOrder = {
    "extensionTypeName",
    "name",
    "localizedName",
    "visible",
    "isModelGenerationSupported"
})
public class Extension {

    @XmlElement(name = "ExtensionTypeName")
    protected String extensionTypeName;
    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "LocalizedName")
    protected String localizedName;
    @XmlElement(name = "Visible")
    protected boolean visible;
    @XmlElement(name = "IsModelGenerationSupported")
    protected boolean isModelGenerationSupported;

    /**
     * Gets the value of the extensionTypeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtensionTypeName() {
        return extensionTypeName;
    }

    /**
     * Sets the value of the extensionTypeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtensionTypeName(String value) {
        this.extensionTypeName = value;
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

    /**
     * Gets the value of the localizedName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocalizedName() {
        return localizedName;
    }

    /**
     * Sets the value of the localizedName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocalizedName(String value) {
        this.localizedName = value;
    }

    /**
     * Gets the value of the visible property.
     * 
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the value of the visible property.
     * 
     */
    public void setVisible(boolean value) {
        this.visible = value;
    }

    /**
     * Gets the value of the isModelGenerationSupported property.
     * 
     */
    public boolean isIsModelGenerationSupported() {
        return isModelGenerationSupported;
    }

    /**
     * Sets the value of the isModelGenerationSupported property.
     * 
     */
    public void setIsModelGenerationSupported(boolean value) {
        this.isModelGenerationSupported = value;
    }

}
