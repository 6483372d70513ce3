/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model.lookup;

import javax.persistence.MappedSuperclass;

/**
 * An active lookup whose entries are known and looked up by their name (states, countries, inactive reasons...).
 */
@MappedSuperclass
public abstract class AbstractNamedActiveLookup extends AbstractActiveLookup {

	private static final long serialVersionUID = -2046300611307004337L;
}
