/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.rule;

/**
 * Thrown when a rule flow cannot be run or one of its rules fails.
 */
public class RuleException extends Exception {

	private static final long serialVersionUID = -1815318416622947706L;

	public RuleException(String message) {
		super(message);
	}

	public RuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
