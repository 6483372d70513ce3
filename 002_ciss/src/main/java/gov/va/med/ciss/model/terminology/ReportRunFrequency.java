/*
 * Immutable, read-only-cached lookup for how often a report runs, plus an enum that binds each
 * stored code to a constant; codes "1" to "5" follow declaration order.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * How often the report should be run.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class ReportRunFrequency extends AbstractLookup
{
	private static final long serialVersionUID = 7036073859781587056L;

	/**
	 * An enum of run frequency codes.
	 */
	public enum ReportRunFrequencyType {
		DAILY_WEEKLY ("1"),
		MONTHLY ("2"),
		QUARTERLY ("3"),
		YEARLY ("4"),
		OTHER ("5");

		private String code;
		
		private ReportRunFrequencyType(String code) {
			this.code = code;
		}
		
		public String getCode() {
			return code;
		}
		
		/**
		 * Linear scan by code string that returns null instead of throwing: getByCode("4") is
		 * YEARLY, while getByCode("6") or getByCode(null) is null.
		 */
		public static ReportRunFrequencyType getByCode(String code) {
			for (ReportRunFrequencyType val : ReportRunFrequencyType.values()) {
				if (val.getCode().equals(code)) {
					return val;
				}
			}
			return null;
		}
	}
}
