package gov.va.med.ciss.model.patient;

import gov.va.med.ciss.model.person.Person;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Patient class.
 * <br> 
 * All Patients must extend this class to define class properties.
 * 
 */

public class Patient<T> extends Person<T> implements Serializable {
    private static final long serialVersionUID = -598288772133439347L;

    /**
     * Starts false until set.
     */
    private boolean sensitive;
    
    /**
     * Adds nothing of its own and passes the builder straight to Person.
     */
    @Override
    public void buildToString(ToStringBuilder builder)
    {
        super.buildToString(builder);
    }

    /**
     * @return the sensitive
     */
    public boolean isSensitive() {
        return sensitive;
    }

    /**
     * @param sensitive the sensitive to set
     */
    public void setSensitive(boolean sensitive) {
        this.sensitive = sensitive;
    }
}
