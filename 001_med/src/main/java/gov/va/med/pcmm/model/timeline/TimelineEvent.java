package gov.va.med.pcmm.model.timeline;

import java.time.ZonedDateTime;

/**
 * Interface for objects that represent an different state or condition 
 *
 */
public interface TimelineEvent {
	/**
	 * Date when the new state or condition went into affect
	 */
	ZonedDateTime getEffectiveDate();
}
