/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.institution;

import gov.va.med.vistalink.standin.VistaSystem;

import java.util.Set;

/**
 * Maps station numbers to the JNDI name of the connection factory of the VistA system that serves them: the stations
 * of the VistA stand-in's institutions.
 */
public final class InstitutionMappingDelegate {

	private InstitutionMappingDelegate() {
	}

	public static String getJndiConnectorNameForInstitution(String stationNumber)
		throws InstitutionMappingNotFoundException, InstitutionMapNotInitializedException {
		VistaSystem system = system();
		if (stationNumber == null || !system.getStationNumbers().contains(stationNumber))
			throw new InstitutionMappingNotFoundException("No VistA system is mapped for station " + stationNumber);
		// All stations share this JNDI name; real VistaLink maps them per connector.
		return system.getJndiName();
	}

	public static Set<String> getVistaLinkMappedStationNumberSet() throws InstitutionMapNotInitializedException {
		return system().getStationNumbers();
	}

	private static VistaSystem system() throws InstitutionMapNotInitializedException {
		try {
			return VistaSystem.getInstance();
		} catch (IllegalStateException e) {
			InstitutionMapNotInitializedException ex = new InstitutionMapNotInitializedException(e.getMessage());
			ex.initCause(e);
			throw ex;
		}
	}
}
