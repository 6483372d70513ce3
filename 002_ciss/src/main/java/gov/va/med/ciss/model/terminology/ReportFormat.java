/*
 * Read-only Hibernate lookup for report formats, marked immutable and cached read-only, with an
 * enum that maps each stored code string to a constant.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The format of report data.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class ReportFormat extends AbstractLookup
{    
	private static final long serialVersionUID = -8324961336832941892L;

	/**
	 * An enum of report format codes.
	 */
	public enum ReportFormatType {
		USER 		("3"),
		DETAIL 		("2"),
		SUMMARY 	("1");
	
		private String code;
		
		private ReportFormatType(String code) {
			this.code = code;
		}
		
		public String getCode() {
			return code;
		}
		
		/**
		 * Scans the constants in order and returns null for an unknown or null code, so callers
		 * must check the result. Codes run opposite to declaration order: getByCode("1") gives
		 * SUMMARY, whose ordinal is 2.
		 */
		public static ReportFormatType getByCode(String code) {
			for (ReportFormatType val : ReportFormatType.values()) {
				if (val.getCode().equals(code)) {
					return val;
				}
			}
			return null;
		}
	}	
	
}
