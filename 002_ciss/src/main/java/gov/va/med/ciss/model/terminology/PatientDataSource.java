/*
 * Lookup entity for the source a person's data came from, which Hibernate treats as immutable and
 * caches read-only; the nested enum links each source constant to its string code.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The source a person's data was loaded from.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class PatientDataSource extends AbstractLookup
{
	private static final long serialVersionUID = -6315770128430842255L;

	/**
	 * getCode returns the constant's fixed string, so PAID gives "2"; the three codes are
	 * distinct.
	 */
	public enum PatientDataSourceType {
		CISS ("1"),
		PAID ("2"),
		VSS ("3");

		private String code;
		private PatientDataSourceType (String code) {
			this.code = code;
		}
		public String getCode() { return code; }
	}
}
