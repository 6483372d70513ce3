package gov.va.med.pcmm.persistence.criteria;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;

/**
 * Restricts a query to the rows whose interval (a start date and an end date, either possibly null for an open
 * end) is active or inactive relative to a date. An interval is active as of a date when it started on or before
 * the date (or has no start) and ends after it (or has no end), as in <code>TimelineUtil.isActiveAsOfDate</code>.
 */
public class DateCriteria
{
	private enum Kind
	{
		/** started on or before the date and not ended as of it */
		ACTIVE_AS_OF,
		/** not ended as of the date: active at the date or starting later */
		ACTIVE_ON_OR_AFTER,
		/** ended on or before the date */
		INACTIVE_AS_OF
	}

	private final Kind kind;
	private final ZonedDateTime date;

	private DateCriteria(Kind kind, ZonedDateTime date)
	{
		this.kind = kind;
		this.date = date;
	}

	public static DateCriteria activeAsOfDate(ZonedDateTime date)
	{
		return new DateCriteria(Kind.ACTIVE_AS_OF, date);
	}

	public static DateCriteria activeOnOrAfterDate(ZonedDateTime date)
	{
		return new DateCriteria(Kind.ACTIVE_ON_OR_AFTER, date);
	}

	public static DateCriteria inactiveAsOfDate(ZonedDateTime date)
	{
		return new DateCriteria(Kind.INACTIVE_AS_OF, date);
	}

	public ZonedDateTime getDate()
	{
		return date;
	}

	/**
	 * Adds to the where clause items the restriction of the interval at <code>startPath</code> and
	 * <code>endPath</code> (e.g. "sa.startDate", "sa.endDate"), and binds its parameters in <code>params</code>.
	 * 
	 * @param noFunctionCalls true when the database is not to be given function calls; the restriction is written
	 *            with null tests, which need none, either way
	 */
	public void append(List<String> whereClauseItems, Map<String, Object> params, String startPath, String endPath,
			boolean noFunctionCalls)
	{
		String dateParam = CriteriaUtil.uniqueParameterName(params, "criteriaDate_" + startPath);
		params.put(dateParam, date);
		switch (kind)
		{
		case ACTIVE_AS_OF:
			whereClauseItems.add("(" + startPath + " is null or " + startPath + " <= :" + dateParam + ")");
			whereClauseItems.add("(" + endPath + " is null or " + endPath + " > :" + dateParam + ")");
			break;
		case ACTIVE_ON_OR_AFTER:
			whereClauseItems.add("(" + endPath + " is null or " + endPath + " > :" + dateParam + ")");
			break;
		case INACTIVE_AS_OF:
			whereClauseItems.add(endPath + " is not null");
			whereClauseItems.add(endPath + " <= :" + dateParam);
			break;
		}
	}
}
