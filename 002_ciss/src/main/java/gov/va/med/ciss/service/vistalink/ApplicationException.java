/*
 * Checked base exception for this package: both constructors wrap the message in "^^^" on each
 * side, so "x" becomes "^^^x^^^" before reaching Exception.
 */
package gov.va.med.ciss.service.vistalink;

public class ApplicationException extends Exception
{
	private static final long serialVersionUID = -3738060604092171776L;
	private final static String wrapperDelimiter = "^^^";
	private static String wrap(String msg){return wrapperDelimiter+msg+wrapperDelimiter;}
	
	public ApplicationException(String msg, Throwable t){super(wrap(msg),t);}
	public ApplicationException(String msg){super(wrap(msg));}
	
}
