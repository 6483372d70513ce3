/*
 * Base for business services that run named rule flows and reject updates that change nothing.
 * Rule data reaches the rule engine either as a list or as one SimpleRuleData wrapped into a list,
 * and each run is timed and logged. The change checks compare incoming and on-file entities, or
 * collections of them, by domain values and throw EntityNotChangedException when they match. Only
 * the rule engine is checked at startup; the terminology and security services are not.
 */
package gov.va.med.ciss.service.common.impl;

import gov.va.med.ciss.service.common.TerminologyService;
import gov.va.med.ciss.service.security.SecurityService;
import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.rule.RuleEngine;
import gov.va.med.fw.rule.RuleException;
import gov.va.med.fw.rule.SimpleRuleData;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.EntityNotChangedException;
import gov.va.med.fw.util.StopWatchLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.Validate;

public abstract class AbstractBusinessServiceImpl extends AbstractComponent {
	private TerminologyService terminologyService;
	private RuleEngine ruleEngine;

	private SecurityService securityService;

	/**
	 * Times the rule flow with a stop watch; if the flow throws, stopAndLog is skipped and no time
	 * is logged.
	 */
	protected void executeBusinessRules(String ruleFlowName,
			List<Object> ruleData) throws RuleException {
		StopWatchLogger watch = new StopWatchLogger("executeBusinessRules");
		watch.start();
		getRuleEngine().executeRuleFlow(ruleFlowName, ruleData);
		watch.stopAndLog();
	}

	/**
	 * Wraps the single rule data object in a one-element list for the list overload.
	 */
	protected void executeBusinessRules(String ruleFlowName, SimpleRuleData basicRuleData) throws RuleException{
		List<Object> ruleData = new ArrayList<Object>();
		ruleData.add(basicRuleData);
		executeBusinessRules(ruleFlowName, ruleData);
	}

	protected void ensureEntityChanged(AbstractEntity incoming, AbstractEntity onFile) throws EntityNotChangedException {

		if (AbstractEntity.matchesDomainValues(incoming, onFile)) {
			// The message names the class of whichever entity is non-null, trying incoming first,
			// or the text null when both are null.
			String entityClassName = "null";
			if(incoming != null){
				entityClassName = incoming.getClass().getName();
			} else if(onFile != null){
				entityClassName = onFile.getClass().getName();
			}

			throw new EntityNotChangedException("The incoming and onFile " + entityClassName + " entities match each other and have not changed.");
		}
	}

	/**
	 * Same check for whole collections; the message names no class because either collection may
	 * be empty.
	 */
	protected void ensureEntityChanged(Collection<? extends AbstractEntity> incoming, Collection<? extends AbstractEntity> onFile) throws EntityNotChangedException {
		if (AbstractEntity.matchesDomainValues(incoming, onFile)) {
			throw new EntityNotChangedException("The incoming and onFile  entity collections match each other and have not changed.");
		}
	}

	public TerminologyService getTerminologyService() {
		return terminologyService;
	}

	public void setTerminologyService(TerminologyService terminologyService) {
		this.terminologyService = terminologyService;
	}

	public RuleEngine getRuleEngine() {
		return ruleEngine;
	}

	public void setRuleEngine(RuleEngine ruleEngine) {
		this.ruleEngine = ruleEngine;
	}

	public SecurityService getSecurityService() {
		return securityService;
	}

	public void setSecurityService(SecurityService securityService) {
		this.securityService = securityService;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		Validate.notNull(this.ruleEngine, "ruleEngine is null");
	}

}
