/* Stand-in for the VistaLink client library (gov.va.med.vistalink), written from its callers in this project. */
package gov.va.med.vistalink.adapter.cci;

import gov.va.med.vistalink.adapter.spi.VistaLinkSystemInfoVO;
import gov.va.med.vistalink.standin.VistaSystem;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionSpec;

/**
 * Opens connections to one VistA system; bound in JNDI under the name the institution map gives for its stations.
 */
public class VistaLinkConnectionFactory {

	private final VistaSystem system;

	public VistaLinkConnectionFactory(VistaSystem system) {
		this.system = system;
	}

	/**
	 * @param spec a VistaLink or KAAJEE connection spec
	 * @throws ResourceException if the spec's division or user is not known to the system
	 */
	public VistaLinkConnection getConnection(ConnectionSpec spec) throws ResourceException {
		if (!(spec instanceof VistaLinkConnectionSpec))
			throw new ResourceException("Not a VistaLink connection spec: " + spec);
		VistaLinkConnectionSpec vlSpec = (VistaLinkConnectionSpec) spec;
		return new VistaLinkConnection(system, vlSpec, system.connect(vlSpec));
	}

	public VistaLinkSystemInfoVO queryMSystem() {
		return new VistaLinkSystemInfoVO(system.getIntroText());
	}
}
