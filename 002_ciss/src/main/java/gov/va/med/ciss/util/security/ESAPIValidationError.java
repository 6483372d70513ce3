/*
 * Unchecked exception that ESAPIValidator throws to wrap each validation failure under a decorated
 * message.
 */
package gov.va.med.ciss.util.security;

public class ESAPIValidationError extends RuntimeException {
	
    public ESAPIValidationError(String msg){
    	super(msg);
    }
    public ESAPIValidationError(String msg, Throwable e){
    	super(msg, e);
    }
    public ESAPIValidationError(Throwable e){
    	super(e);
    }
}
