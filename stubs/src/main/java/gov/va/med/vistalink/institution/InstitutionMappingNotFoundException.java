/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.institution;

/**
 * No VistA system is mapped for the station number.
 */
public class InstitutionMappingNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public InstitutionMappingNotFoundException(String message) {
		super(message);
	}
}
