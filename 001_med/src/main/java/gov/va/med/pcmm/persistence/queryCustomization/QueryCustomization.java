package gov.va.med.pcmm.persistence.queryCustomization;

import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.AssociationFieldType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;

/**
 * Says how a DAO query is to be shaped beyond its criteria: which associations of the queried entity are fetched
 * with it (so they can be used after the persistence context is gone), extra joins on those associations, the
 * sort order, and which rows are returned (offset, limit, row limitation).
 * <p>
 * A DAO builds its JPQL in a <code>StringBuilder</code>: it first appends the joins its criteria need through
 * {@link #appendRequiredJoin} (an association that is also to be fetched is joined only once, fetched, under the
 * DAO's alias), then {@link #appendRemainingJoins} adds the fetches not yet written and the extra joins; the where
 * clause, the order by and the paging are applied when the query is constructed.
 */
public class QueryCustomization
{
	/** The associations to fetch, each with the alias it is to be given (or null). */
	private final Map<AssociationFieldType, String> fetchedFields = new LinkedHashMap<>();

	/** Joins written as JPQL, appended after the fetched associations, e.g. "left join fetch p.vistaPatients". */
	private final List<String> extraJoins = new ArrayList<>();

	/** The query being built and what was already appended to it. */
	private StringBuilder currentQuery;
	/**
	 * Associations already joined in the current query, so neither join method writes one twice.
	 * startQuery clears it when a new builder is passed.
	 */
	private final Set<AssociationFieldType> appendedFields = new HashSet<>();
	private boolean extraJoinsAppended;
	/**
	 * Ensures distinct is added at most once, and tells applyQueryModifications to set the hint.
	 */
	private boolean distinctAdded;

	private Integer offset;
	private Integer limit;
	private Integer rowLimitation;
	private String orderBy;

	public QueryCustomization()
	{
	}

	/**
	 * @param fieldsToFetch the associations to fetch with the queried entities
	 */
	public QueryCustomization(AssociationFieldType... fieldsToFetch)
	{
		// A null array means nothing is fetched.
		if (fieldsToFetch != null)
		{
			for (AssociationFieldType field : fieldsToFetch)
			{
				// Null alias: fetched without a name. Joins follow insertion order; a repeated
				// field keeps its first position.
				fetchedFields.put(field, null);
			}
		}
	}

	/**
	 * @param offset the index of the first row returned (null: from the first)
	 * @param limit the maximum number of rows returned (null: all)
	 * @param fieldsToFetch the associations to fetch with the queried entities
	 */
	public QueryCustomization(Integer offset, Integer limit, AssociationFieldType... fieldsToFetch)
	{
		this(fieldsToFetch);
		this.offset = offset;
		this.limit = limit;
	}

	/**
	 * Fetches the association under the given alias, which extra joins ({@link #addExtraJoin}) can then use.
	 */
	public QueryCustomization prefetchField(AssociationFieldType field, String alias)
	{
		// Giving a listed field an alias replaces its null alias without moving its place in the
		// join order.
		fetchedFields.put(field, alias);
		return this;
	}

	/**
	 * Adds a join written in JPQL, appended after the fetched associations.
	 */
	public QueryCustomization addExtraJoin(String join)
	{
		extraJoins.add(join);
		return this;
	}

	/**
	 * Appends the join the query's criteria need on <code>rootAlias.field</code> under <code>alias</code>: a fetch
	 * join when the association is one to fetch (it is then not joined again by {@link #appendRemainingJoins}),
	 * a plain join otherwise.
	 * 
	 * @param outer true for a left (outer) join, which keeps rows that have no such association
	 */
	public void appendRequiredJoin(StringBuilder sb, boolean outer, String rootAlias, AssociationFieldType field,
			String alias)
	{
		startQuery(sb);
		// Fetch only if requested, not already joined here, and not a count query.
		boolean fetch = fetchedFields.containsKey(field) && !appendedFields.contains(field) && allowsFetch(sb);
		sb.append(outer ? " left join " : " join ").append(fetch ? "fetch " : "").append(rootAlias).append('.')
				.append(field.getFieldName()).append(' ').append(alias);
		if (fetch)
		{
			appendedFields.add(field);
			addDistinctIfCollection(sb, field, rootAlias);
		}
	}

	/**
	 * Appends a left join fetch of every association to fetch that is not joined yet, for each of the root aliases
	 * (queries that select several entities of the same type pass each alias), then the extra joins. Appends
	 * nothing that was already appended to this query. A count query gets plain joins, as it fetches nothing, and
	 * leaves out the collections that are not given an alias, as they would repeat the counted rows.
	 */
	public void appendRemainingJoins(StringBuilder sb, String... rootAliases)
	{
		startQuery(sb);
		boolean fetch = allowsFetch(sb);
		for (Map.Entry<AssociationFieldType, String> entry : fetchedFields.entrySet())
		{
			AssociationFieldType field = entry.getKey();
			if (appendedFields.contains(field))
			{
				continue;
			}
			for (int i = 0; i < rootAliases.length; i++)
			{
				// A count query joins a collection only under the first root and only when it has
				// an alias that criteria or extra joins may use; otherwise it would multiply the
				// counted rows.
				if (!fetch && field.isCollection() && (i > 0 || entry.getValue() == null))
				{
					continue;
				}
				sb.append(fetch ? " left join fetch " : " left join ").append(rootAliases[i]).append('.')
						.append(field.getFieldName());
				// The alias goes on the first root only; two joins under one alias would clash.
				if (i == 0 && entry.getValue() != null)
				{
					sb.append(' ').append(entry.getValue());
				}
			}
			appendedFields.add(field);
			// With several roots no single alias can be made distinct, so collection fetches may
			// repeat rows.
			if (fetch && rootAliases.length == 1)
			{
				addDistinctIfCollection(sb, field, rootAliases[0]);
			}
		}

		if (!extraJoinsAppended)
		{
			for (String join : extraJoins)
			{
				// For a count query only the first "fetch" is dropped: "left join fetch
				// p.vistaPatients" becomes "left join p.vistaPatients", since a fetch join needs
				// its owner in the select.
				String j = fetch ? join.trim() : join.trim().replaceFirst("(?i)\\bfetch\\s+", "");
				sb.append(' ').append(j);
			}
			extraJoinsAppended = true;
		}
	}

	/**
	 * Applies the paging and row limitation to the query.
	 */
	public void applyQueryModifications(Query q)
	{
		// An offset of 0 or less is skipped.
		if (offset != null && offset > 0)
		{
			q.setFirstResult(offset);
		}
		Integer max = limit;
		// The smaller bound wins: limit 50 with rowLimitation 20 gives 20; limit null with
		// rowLimitation 20 gives 20. A negative result sets no maximum.
		if (rowLimitation != null && (max == null || rowLimitation < max))
		{
			max = rowLimitation;
		}
		if (max != null && max >= 0)
		{
			q.setMaxResults(max);
		}
		if (distinctAdded)
		{
			// the distinct only removes the repeated root entities; the SQL needs none
			q.setHint("hibernate.query.passDistinctThrough", Boolean.FALSE);
		}
	}

	/** Resets what was appended when a new query is being built with this customization. */
	private void startQuery(StringBuilder sb)
	{
		// Identity, not content: a new builder starts a new query, while the same builder
		// continues the current one.
		if (currentQuery != sb)
		{
			currentQuery = sb;
			appendedFields.clear();
			extraJoinsAppended = false;
			distinctAdded = false;
		}
	}

	private static boolean allowsFetch(StringBuilder sb)
	{
		// Whitespace is collapsed so "SELECT  COUNT(" matches; "select count (" with a space
		// before the parenthesis does not.
		return !StringUtils.startsWithIgnoreCase(sb.toString().trim().replaceAll("\\s+", " "), "select count(");
	}

	/**
	 * Fetching a collection repeats the root entity once per element; the query is made to return each root once.
	 */
	private void addDistinctIfCollection(StringBuilder sb, AssociationFieldType field, String rootAlias)
	{
		if (!field.isCollection() || distinctAdded)
		{
			return;
		}
		String text = sb.toString();
		String trimmed = text.replaceFirst("^\\s+", "");
		// Length of the leading whitespace, so the insert lands after it: "  from Patient p"
		// becomes "  select distinct p from Patient p".
		int lead = text.length() - trimmed.length();
		if (StringUtils.startsWithIgnoreCase(trimmed, "from "))
		{
			sb.insert(lead, "select distinct " + rootAlias + " ");
			distinctAdded = true;
		}
		else if (trimmed.matches("(?is)select\\s+" + java.util.regex.Pattern.quote(rootAlias) + "\\s+from\\s.*"))
		{
			sb.insert(lead + "select ".length(), "distinct ");
			distinctAdded = true;
		}
		else if (StringUtils.startsWithIgnoreCase(trimmed, "select distinct "))
		{
			distinctAdded = true;
		}
	}

	public Integer getOffset()
	{
		return offset;
	}

	public Integer getLimit()
	{
		return limit;
	}

	public Integer getRowLimitation()
	{
		return rowLimitation;
	}

	public void setRowLimitation(Integer rowLimitation)
	{
		this.rowLimitation = rowLimitation;
	}

	public String getOrderBy()
	{
		return orderBy;
	}

	/**
	 * @param orderBy the JPQL order by items, e.g. "t.startTime desc", using the DAO's aliases
	 */
	public void setOrderBy(String orderBy)
	{
		this.orderBy = orderBy;
	}
}
