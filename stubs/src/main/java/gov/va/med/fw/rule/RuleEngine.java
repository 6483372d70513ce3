/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.rule;

import java.util.List;

/**
 * Runs the business rules of an application, grouped in named rule flows, over the facts it is given.
 */
public interface RuleEngine {

	/**
	 * Runs the rule flow over the given facts; the rules may change the facts.
	 *
	 * @param ruleFlowName the name of the rule flow
	 * @param ruleData the facts
	 * @throws RuleException when the flow is unknown or a rule fails
	 */
	void executeRuleFlow(String ruleFlowName, List<Object> ruleData) throws RuleException;
}
