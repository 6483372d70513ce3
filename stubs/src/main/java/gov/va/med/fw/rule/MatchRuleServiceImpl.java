/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.rule;

import gov.va.med.fw.model.AbstractEntity;

/**
 * Matches two model objects by their domain concept: the same persistent entity when both are saved, else the same
 * values of the properties the class names for {@code MATCH_DOMAIN_CONCEPT} (see
 * {@link AbstractEntity#matchesDomainConcept(AbstractEntity, AbstractEntity)}).
 */
public class MatchRuleServiceImpl implements MatchRuleService {

	@Override
	public boolean match(AbstractEntity incoming, AbstractEntity onFile) {
		return AbstractEntity.matchesDomainConcept(incoming, onFile);
	}
}
