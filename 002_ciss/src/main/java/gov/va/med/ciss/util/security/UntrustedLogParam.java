package gov.va.med.ciss.util.security;

/**
 * Validation is deferred to toString, so a value that fails the LOG_FORGING check throws
 * ESAPIValidationError from inside the logging call that renders it.
 */
public class UntrustedLogParam {
    private final Object param;
    
	/**
	 * Configure a wrapper for user provided input to be written to the logs.
	 * 
	 * The wrapped value is validated against log forging when it is rendered via toString().
	 */
    public UntrustedLogParam(final Object pLogParam){
        param = pLogParam;
    }

    public String toString() {
    	
    	if (param == null) {
    		return "null";
    	}
    	
        return ESAPIValidator.validateStringInput(param.toString(), ESAPIValidationType.LOG_FORGING);
    }
}
