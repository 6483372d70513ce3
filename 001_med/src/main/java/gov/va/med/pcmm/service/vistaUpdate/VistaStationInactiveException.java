package gov.va.med.pcmm.service.vistaUpdate;

/**
 * Exception thrown for VistA calls that expect the site to be up. If the station
 * is set to be down this exception signals something we should ignore.
 */
public class VistaStationInactiveException extends RuntimeException {

	/**
	 * Unchecked, so it passes through code that does not declare it. The fixed serialVersionUID
	 * keeps serialized forms compatible.
	 */
	private static final long serialVersionUID = 613905369457448813L;

	public VistaStationInactiveException() { super(); }

	public VistaStationInactiveException(String message) { super(message); }

	public VistaStationInactiveException(String message, Throwable cause) { super(message, cause);	}

	public VistaStationInactiveException(Throwable cause) { super(cause); }

}
