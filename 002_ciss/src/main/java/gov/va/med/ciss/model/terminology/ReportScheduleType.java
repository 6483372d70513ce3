/*
 * Immutable, read-only-cached lookup for report schedule kinds, with an enum that maps each stored
 * code string to a schedule style.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The kind of schedule a report runs on.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class ReportScheduleType extends AbstractLookup
{
	private static final long serialVersionUID = 8484060742438453490L;

	/**
	 * Style of this schedule.
	 */
	public enum ReportScheduleCodeType {
		DAY_OF_WEEK ("1"),
		DAY_OF_MONTH ("2"),
		/**
		 * WEEK_DAY ("4") is declared before DAY_OF_QUARTER ("3"), so ordinal and values() order
		 * differ from code order; convert by code, not by ordinal.
		 */
		WEEK_DAY ("4"),
		DAY_OF_QUARTER ("3"),
		WEEK_DAY_MONTH ("5"),
		MONTH_DAY ("6"),
		DATE ("7");
	
		private String code;
		
		private ReportScheduleCodeType(String code) {
			this.code = code;
		}
		
		public String getCode() {
			return code;
		}
		
		/**
		 * Matches by code, not position: getByCode("3") returns DAY_OF_QUARTER, whose ordinal is
		 * 3. An unmatched or null code returns null.
		 */
		public static ReportScheduleCodeType getByCode(String code) {
			for (ReportScheduleCodeType val : ReportScheduleCodeType.values()) {
				if (val.getCode().equals(code)) {
					return val;
				}
			}
			return null;
		}
	}
}
