/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.rule;

import gov.va.med.fw.model.AbstractEntity;

/**
 * Tells whether two model objects stand for the same thing, so that a merge pairs an incoming object with the one
 * on file it updates.
 */
public interface MatchRuleService {

	/**
	 * @return true when the incoming object and the object on file stand for the same thing
	 */
	boolean match(AbstractEntity incoming, AbstractEntity onFile);
}
