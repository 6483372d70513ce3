package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Tristate logic. To be used in place of a boolean when a third possibility of "Unknown" is possible. 
 */
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class Tristate extends AbstractLookup
{
	/**
	 * Codes Y, N and U stand for yes, no and unknown. Compare lookup codes against these
	 * constants.
	 */
	private static final long serialVersionUID = -8276341094984062287L;

	// Relevant codes
	public static final String YES = "Y";
	public static final String NO = "N";
	public static final String UNKNOWN = "U";
}
