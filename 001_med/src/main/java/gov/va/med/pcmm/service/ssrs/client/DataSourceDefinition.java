package gov.va.med.pcmm.service.ssrs.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSourceDefinition", propOrder = {
    "extension",
    "connectString",
    "useOriginalConnectString",
    "originalConnectStringExpressionBased",
    "credentialRetrieval",
    "windowsCredentials",
    "impersonateUser",
    "prompt",
    "userName",
    "password",
    "enabled"
})
public class DataSourceDefinition
    extends DataSourceDefinitionOrReference
{

    @XmlElement(name = "Extension")
    protected String extension;
    @XmlElement(name = "ConnectString")
    protected String connectString;
    @XmlElement(name = "UseOriginalConnectString")
    protected boolean useOriginalConnectString;
    @XmlElement(name = "OriginalConnectStringExpressionBased")
    protected boolean originalConnectStringExpressionBased;
    @XmlElement(name = "CredentialRetrieval", required = true)
    protected String credentialRetrieval;
    @XmlElement(name = "WindowsCredentials")
    protected boolean windowsCredentials;
    @XmlElement(name = "ImpersonateUser")
    protected Boolean impersonateUser;
    @XmlElement(name = "Prompt")
    protected String prompt;
    @XmlElement(name = "UserName")
    protected String userName;
    @XmlElement(name = "Password")
    protected String password;
    @XmlElement(name = "Enabled")
    protected Boolean enabled;

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtension(String value) {
        this.extension = value;
    }

    /**
     * Gets the value of the connectString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConnectString() {
        return connectString;
    }

    /**
     * Sets the value of the connectString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConnectString(String value) {
        this.connectString = value;
    }

    /**
     * Gets the value of the useOriginalConnectString property.
     * 
     */
    public boolean isUseOriginalConnectString() {
        return useOriginalConnectString;
    }

    /**
     * Sets the value of the useOriginalConnectString property.
     * 
     */
    public void setUseOriginalConnectString(boolean value) {
        this.useOriginalConnectString = value;
    }

    /**
     * Gets the value of the originalConnectStringExpressionBased property.
     * 
     */
    public boolean isOriginalConnectStringExpressionBased() {
        return originalConnectStringExpressionBased;
    }

    /**
     * Sets the value of the originalConnectStringExpressionBased property.
     * 
     */
    public void setOriginalConnectStringExpressionBased(boolean value) {
        this.originalConnectStringExpressionBased = value;
    }

    /**
     * Gets the value of the credentialRetrieval property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCredentialRetrieval() {
        return credentialRetrieval;
    }

    /**
     * Sets the value of the credentialRetrieval property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCredentialRetrieval(String value) {
        this.credentialRetrieval = value;
    }

    /**
     * Gets the value of the windowsCredentials property.
     * 
     */
    public boolean isWindowsCredentials() {
        return windowsCredentials;
    }

    /**
     * Sets the value of the windowsCredentials property.
     * 
     */
    public void setWindowsCredentials(boolean value) {
        this.windowsCredentials = value;
    }

    /**
     * Gets the value of the impersonateUser property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isImpersonateUser() {
        return impersonateUser;
    }

    /**
     * Sets the value of the impersonateUser property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setImpersonateUser(Boolean value) {
        this.impersonateUser = value;
    }

    /**
     * Gets the value of the prompt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrompt() {
        return prompt;
    }

    /**
     * Sets the value of the prompt property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrompt(String value) {
        this.prompt = value;
    }

    /**
     * Gets the value of the userName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the value of the userName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Gets the value of the password property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Gets the value of the enabled property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setEnabled(Boolean value) {
        this.enabled = value;
    }

}
