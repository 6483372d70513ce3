package gov.va.med.pcmm.model.timeline;

import gov.va.med.pcmm.model.lookup.PCMMStatus;

/**
 * Subinterface for those TimelineEvent's that represent a PCMM traditional status, such as
 * assignment, position or team status models.  Other timeline events may represent different
 * models.
 * 
 */
public interface TimelineEventWithStatus extends TimelineEvent {
	/**
	 * The status that took effect on getEffectiveDate.
	 */
	PCMMStatus getStatus();
}
