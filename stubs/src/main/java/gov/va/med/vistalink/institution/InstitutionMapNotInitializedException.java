/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.institution;

/**
 * The institution map has no VistA system to map from.
 */
public class InstitutionMapNotInitializedException extends Exception {

	private static final long serialVersionUID = 1L;

	public InstitutionMapNotInitializedException(String message) {
		super(message);
	}
}
