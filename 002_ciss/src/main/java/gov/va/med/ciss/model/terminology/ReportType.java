package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import java.util.Comparator;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * The general area this report will pertain to.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class ReportType extends AbstractLookup
{
	private static final long serialVersionUID = 1719607576504114433L;

	// Sorts report types alphabetically by name.
	private static Comparator<ReportType> reportTypeNameComparator = new ReportTypeNameComparator();

	/**
	 * Returns a shared instance.
	 */
	public static Comparator<ReportType> getReportTypeNameComparator() {
		// Every caller gets the same comparator. It holds no fields, so it can be shared without
		// copying.
		return reportTypeNameComparator;
	}
}
