/*
 * Checked exception for validation failures; each constructor except the no-argument one puts
 * ERROR_PREFIX at the start of its message.
 */
package gov.va.med.pcmm.web;

public class ValidationException extends Exception
{
	private static final long serialVersionUID = -4542032582084941203L;

	public static String ERROR_PREFIX = "ERROR ";

	public ValidationException()
	{
		super();
	}

	public ValidationException(String message)
	{
		super(ERROR_PREFIX + message);
	}

	public ValidationException(Throwable cause)
	{
		// The message is only the prefix; the cause's message is not added.
		super(ERROR_PREFIX, cause);
	}

	public ValidationException(String message, Throwable cause)
	{
		super(ERROR_PREFIX + message, cause);
	}
}
