/*
 * Checked exception for sign-on failures; both constructors pass straight to ApplicationException,
 * so messages get the same "^^^" wrapping.
 */
package gov.va.med.ciss.service.vistalink;

public class KaajeeException extends ApplicationException
{	
	private static final long serialVersionUID = -2716686943505226373L;

	public KaajeeException(String msg, Throwable t){super(msg,t);}
	public KaajeeException(String msg){super(msg);}
}
