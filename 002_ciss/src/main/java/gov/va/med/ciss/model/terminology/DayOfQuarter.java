package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The DayOfQuarter entity is a lookup entity that represents a day of the quarter.
 * 
 */
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class DayOfQuarter extends AbstractLookup {
	
	private static final long serialVersionUID = -5174533696576472032L;
	
	/**
	 * Has a code but no alias, and no getByCode lookup, unlike DayOfMonth and DayOfWeek.
	 */
	public enum DayOfQuarterType {
		FIRST("1"),
		LAST("2");
		
		private String code;
		
		private DayOfQuarterType(String code) {
			this.code = code;
		}
		
		public String getCode() {
			return this.code;
		}
	}

}
