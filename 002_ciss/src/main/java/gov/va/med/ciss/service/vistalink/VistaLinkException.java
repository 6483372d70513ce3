/*
 * Checked exception for VistaLink connection failures; both constructors pass through to
 * ApplicationException and its "^^^" message wrapping.
 */
package gov.va.med.ciss.service.vistalink;

public class VistaLinkException extends ApplicationException
{
	private static final long serialVersionUID = 4667367791331834033L;

	public VistaLinkException(String msg, Throwable t){super(msg,t);}
	public VistaLinkException(String msg){super(msg);}

}
