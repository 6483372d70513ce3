/*
 * Models a system parameter catalog entry as a keyed entity: its owning application, name,
 * description, data type, unit, data length, value format and a set of value records. The values
 * live in a set that is created on first access, and getValue reads a single value from that set,
 * returning null when the set is empty. compareTo orders parameters by name. A nested enum pairs
 * each of three specific parameter types with a display name.
 */
package gov.va.med.ciss.model.common;

import gov.va.med.ciss.model.terminology.SystemParameterDataType;
import gov.va.med.ciss.model.terminology.SystemParameterUnit;
import gov.va.med.fw.model.AbstractKeyedEntity;
import gov.va.med.fw.security.Application;

import java.util.HashSet;
import java.util.Set;

/**
 * This class corresponds to the system parameter catalog entry table in the
 * CISS database.
 * 
 */
public class SystemParameter extends AbstractKeyedEntity<SystemParameter>
{ private static final long serialVersionUID = 6414345015813513594L;

    /**
     * Specific system parameter types
     */
    public enum SystemParameterType
    {
        /**
         * Each constant carries a readable display name, which getParamName returns.
         */
        ARCHIVE_REPORTS_PARAMETER("Archive Reports Parameter"),
        PURGE_ARCHIVE_REPORTS_PARAMETER("Purge Archived Reports Parameter"),
        ACCESS_EXPIRATION_DAYS("Access Expiration Days");

        private SystemParameterType(String paramName)
        { this.paramName=paramName; }

        private String paramName;

        public String getParamName()
        {
            return paramName;
        }
    }

    //// instance data
    private Application application=null;
    private String name=null;
    private String description=null;
    private SystemParameterDataType type=null;
    private SystemParameterUnit unit=null;
    private Integer dataLength=null;
    private String valueFormat=null;
    private Set<SystemParameterValue> internalValues;

    public Application getApplication()
    { return application; }
    public void setApplication(Application application)
    { this.application=application; }
    public Integer getDataLength()
    { return dataLength; }
    public void setDataLength(Integer dataLength)
    { this.dataLength=dataLength; }
    public String getDescription()
    { return description; }
    public void setDescription(String description)
    { this.description=description; }

    /**
     * Creates an empty HashSet on first access so callers can add values without a null check.
     * setInternalValues can still put null back, and the next call here then creates a fresh empty
     * set.
     */
    public Set<SystemParameterValue> getInternalValues()
    {
        if ( internalValues == null )
            internalValues = new HashSet<SystemParameterValue>();
        return internalValues;
    }

    public void setInternalValues(Set<SystemParameterValue> internalValues)
    {
        this.internalValues = internalValues;
    }

    public String getName()
    { return name; }
    public void setName(String name)
    { this.name=name; }

    public SystemParameterDataType getType()
    { return type; }
    public void setType(SystemParameterDataType type)
    { this.type=type; }

    public SystemParameterUnit getUnit()
    { return unit; }
    public void setUnit(SystemParameterUnit unit)
    { this.unit=unit; }

    public String getValueFormat()
    { return valueFormat; }
    public void setValueFormat(String valueFormat)
    { this.valueFormat=valueFormat; }

    /**
     * Takes whichever element the set's iterator yields first. With more than one value, the
     * result depends on the set's iteration order, which a HashSet does not define.
     */
    public String getValue() {
        Set<SystemParameterValue> values = getInternalValues();
        if ( values.size() > 0 ) {
            SystemParameterValue value = values.iterator().next();
            return value.getValue();
        }
        return null;
    }

    /**
     * Returns 1 for null or any non-SystemParameter argument, which places this parameter after
     * it. Otherwise the result is the String comparison of the two names, so a null name on either
     * side makes the call throw NullPointerException.
     */
    public int compareTo(Object o)
    {
        if (o == null || !(o instanceof SystemParameter)) {
            return 1;
        }
        return getName().compareTo(((SystemParameter)o).getName());
    }
}
