package gov.va.med.ciss.persistent;

import gov.va.med.ciss.model.common.SystemParameter;
import gov.va.med.fw.persistent.DAOOperations;
import gov.va.med.fw.security.Application;

import java.util.List;

/**
 * Interface to be implemented by DAOs to support SystemParameter data.
 */
public interface SystemParameterDAO
extends DAOOperations {
    
    /**
     * Obtain the list of system parameters available for the given application.
     * 
     * @return the list of SystemParameter
     */
    public List<SystemParameter> findAll(Application app);
	
	/**
     * Get the SystemParameter value with the given name.
     * 
     * @return
     */
    public SystemParameter getByName(Application app, String name);
    
}
