/*
 * Extends a day-of-month lookup with an enum of three supported days, each carrying a code and an
 * alias, and a reverse search that finds a day by its code.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The DayOfMonth entity is a lookup entity that represents a day within the month.
 * 
 */
@Immutable
@Cache(usage=CacheConcurrencyStrategy.READ_ONLY)
public class DayOfMonth extends AbstractLookup {

	private static final long serialVersionUID = 8175061170616446582L;
	
	public enum DayOfMonthType {
		FIRST("1", "1"), 
		LAST("2", "L"), 
		FIFTEENTH("3", "15");
		
		private String code;
		private String alias;
		
		private DayOfMonthType(String code, String alias) {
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
		 * Matches on code, not alias. getByCode("2") gives LAST, while "15" (FIFTEENTH's alias;
		 * its code is "3") and null both return null.
		 */
		public static DayOfMonthType getByCode(String code) {
			DayOfMonthType returnVal = null;
			for (DayOfMonthType val : DayOfMonthType.values()) {
				
				if (val.getCode().equals(code)) {
					returnVal = val;
					break;
				}
			}
			
			return returnVal;
		}
	}

}
