/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * Base class of the framework's components (services, DAOs, session beans): gives each a logger named after its
 * concrete class and a hook to check its configuration once its properties are set.
 */
public abstract class AbstractComponent implements InitializingBean {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Subclasses check their required properties here, calling super first.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		logger.debug("{} configured", getClass().getName());
	}
}
