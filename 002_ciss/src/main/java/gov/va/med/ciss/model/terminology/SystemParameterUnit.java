/*
 * Immutable, read-only-cached lookup for system parameter units, plus an enum of unit codes.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * Valid units for system parameters.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class SystemParameterUnit extends AbstractLookup
{
	private static final long serialVersionUID = 7083322166296527745L;

	/**
	 * Codes "1" to "5" follow declaration order. There is no getByCode, so turning a stored code
	 * back into a constant requires scanning values().
	 */
	public enum SystemParameterUnitType {
		HOURS ("1"),
		DAYS ("2"),
		WEEKS ("3"),
		MONTHS ("4"),
		COUNT ("5");
		
		private String code;
		private SystemParameterUnitType (String code) {
			this.code = code;
		}
		public String getCode() { return code; }
	}
}
