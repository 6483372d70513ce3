/*
 * Read-only, second-level-cached lookup of a standard report that carries its report type and
 * hands out one shared name comparator for sorting such reports.
 */
package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import java.util.Comparator;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * A report the application offers as standard.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class StandardReport extends AbstractLookup
{
	private static final long serialVersionUID = -2765905180146472412L;

	// Sorts standard reports alphabetically by name.
	private static Comparator<StandardReport> standardReportNameComparator = new StandardReportNameComparator();

	private ReportType reportType = null;

	/**
	 * Returns a shared instance.
	 */
	public static Comparator<StandardReport> getStandardReportNameComparator() {
		// Every caller gets the same comparator object, created once when the class is
		// initialized, so no new comparator is built per call.
		return standardReportNameComparator;
	}

	public ReportType getReportType() {
		return reportType;
	}

	public void setReportType(ReportType reportType) {
		this.reportType = reportType;
	}
}
