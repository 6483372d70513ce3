package gov.va.med.ciss.model.common;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * This class corresponds to the system parameter value table in the CISS
 * database: the value set for a system parameter.
 * 
 */
public class SystemParameterValue extends AbstractKeyedEntity<SystemParameterValue>
{
    private static final long serialVersionUID = -1883540725931236436L;

    private SystemParameter systemParameter = null;
    private String value = null;

    public SystemParameter getSystemParameter()
    { return systemParameter; }
    public void setSystemParameter(SystemParameter systemParameter)
    { this.systemParameter = systemParameter; }

    public String getValue()
    { return value; }
    public void setValue(String value)
    { this.value = value; }
}
