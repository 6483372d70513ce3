/*
 * Immutable, read-only-cached lookup for the week of a month, with an enum that pairs each week
 * with a stored code and a short alias.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * Week of the month, and its short alias.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class WeekOfMonth extends AbstractLookup
{
	private static final long serialVersionUID = 6228022566974472688L;

	public enum WeekOfMonthType {
		FIRST ("1", "#1"),
		SECOND ("2", "#2"),
		THIRD ("3", "#3"),
		FOURTH ("4", "#4"),
		/**
		 * LAST uses code "5" and alias "L"; the other constants use their number, so SECOND is "2"
		 * with alias "#2".
		 */
		LAST ("5", "L");
		
		private String code;
		private WeekOfMonthType (String code, String alias) {
			this.code = code;
			this.alias = alias;
		}
		public String getCode() { return code; }

		// Short notation for this week of the month.
		private String alias;
		public String getAlias() { return alias; }
		
		/**
		 * Linear scan by code: getByCode("5") returns LAST, while a null or unknown code returns
		 * null.
		 */
		public static WeekOfMonthType getByCode(String code) {
			for (WeekOfMonthType val : WeekOfMonthType.values()) {
				if (val.getCode().equals(code)) {
					return val;
				}
			}
			return null;
		}
	}

}
