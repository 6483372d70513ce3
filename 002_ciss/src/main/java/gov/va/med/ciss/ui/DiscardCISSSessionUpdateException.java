/*
 * Checked exception that a session update listener throws from preUpdate to discard the pending
 * update; it carries only an optional message and cause.
 */
package gov.va.med.ciss.ui;

public class DiscardCISSSessionUpdateException extends Exception {

	private static final long serialVersionUID = 658742715822145505L;

	public DiscardCISSSessionUpdateException() { }

	public DiscardCISSSessionUpdateException( String message, Throwable cause ) {
		super( message, cause );
	}

	public DiscardCISSSessionUpdateException( String message ) {
		super( message );
	}

	public DiscardCISSSessionUpdateException( Throwable cause ) {
		super( cause );
	}
	
}
