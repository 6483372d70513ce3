/* Stand-in for the JNDI tree of the application server that held the VistaLink connectors, written from the callers in this project. */
package gov.va.med.vistalink.standin;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

/**
 * The default JNDI initial context (named in <code>jndi.properties</code> of this module): it holds the VistaLink
 * connection factory of the VistA stand-in under the stand-in's JNDI name, as the application server held the
 * VistaLink connectors.
 */
public class VistaStandInContextFactory implements InitialContextFactory {

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) {
		return new VistaStandInContext(environment);
	}
}
