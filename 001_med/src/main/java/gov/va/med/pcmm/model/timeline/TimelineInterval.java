package gov.va.med.pcmm.model.timeline;

import java.time.ZonedDateTime;

/**
 * Interface for objects that represent an interval between two dates
 * Usually provide a state or condition that is in affect during the interval
 *
 */
public interface TimelineInterval {
	/**
	 * Date when the new state or condition went into affect
	 */
	ZonedDateTime getStartDate();
	/**
	 * Date when the new state or condition went out of affect.
	 */
	ZonedDateTime getEndDate();
}
