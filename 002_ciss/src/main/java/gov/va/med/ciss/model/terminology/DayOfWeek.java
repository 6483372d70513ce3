/*
 * Sorts day-of-week lookups by numeric code. It also maps codes to a DayOfWeekType enum that runs
 * from Monday "1" to Sunday "7", each day with a three-letter alias.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The DayOfWeek entity is a lookup entity that represents a day within the week.
 * 
 */
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class DayOfWeek extends AbstractLookup implements Comparable<DayOfWeek> {
	
	private static final long serialVersionUID = 7282677575555358062L;
	
	public enum DayOfWeekType {
		MONDAY("1", "MON"), 
		TUESDAY("2", "TUE"), 
		WEDNESDAY("3", "WED"),
		THURSDAY("4", "THU"),
		FRIDAY("5", "FRI"),
		SATURDAY("6", "SAT"),
		SUNDAY("7", "SUN");
		
		private String code;
		private String alias;
		
		private DayOfWeekType(String code, String alias) {
			this.code = code;
			this.alias = alias;
		}
		
		public String getCode() {
			return this.code;
		}
		
		public String getAlias() {
			return this.alias;
		}
		
		/**
		 * Searches the seven values in order by code, so getByCode("6") gives SATURDAY. An unknown
		 * code or null returns null.
		 */
		public static DayOfWeekType getByCode(String code) {
			DayOfWeekType returnVal = null;
			for (DayOfWeekType val : DayOfWeekType.values()) {
				
				if (val.getCode().equals(code)) {
					returnVal = val;
					break;
				}
			}
			
			return returnVal;
		}
	}

    @Override
    public int compareTo(DayOfWeek o) {
		
		// Parses both codes as integers, so ordering is numeric ("10" after "9"). A code that is
		// not a number throws NumberFormatException.
		return new Integer(this.getCode()).compareTo(new Integer(o.getCode()));
	}
}
