package gov.va.med.pcmm.persistence.criteria;

import gov.va.med.pcmm.model.lookup.LookupType;
import gov.va.med.pcmm.persistence.PCMMLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Restricts a query to the rows whose lookup (e.g. a team's care type, an assignment's status) has one of the given
 * codes. A criteria made from no value (e.g. <code>is(null)</code>) restricts nothing.
 */
public class LookupCriteria<T extends LookupType>
{
	private final Set<String> codes;

	private LookupCriteria(Set<String> codes)
	{
		this.codes = codes;
	}

	/**
	 * @return a criteria matching the lookup value, or matching everything when the value is null
	 */
	public static <T extends LookupType> LookupCriteria<T> is(T value)
	{
		Set<String> codes = new LinkedHashSet<>();
		if (value != null)
		{
			codes.add(value.getCode());
		}
		return new LookupCriteria<T>(codes);
	}

	/**
	 * @return a criteria matching the code of the lookup entity, or matching everything when it is null
	 */
	public static <T extends LookupType> LookupCriteria<T> is(PCMMLookup<?, T> lookup)
	{
		Set<String> codes = new LinkedHashSet<>();
		if (lookup != null)
		{
			codes.add(lookup.getCode());
		}
		return new LookupCriteria<T>(codes);
	}

	/**
	 * @return a criteria matching any of the lookup values
	 */
	@SafeVarargs
	public static <T extends LookupType> LookupCriteria<T> anyOf(T... values)
	{
		Set<String> codes = new LinkedHashSet<>();
		if (values != null)
		{
			for (T value : values)
			{
				if (value != null)
				{
					codes.add(value.getCode());
				}
			}
		}
		return new LookupCriteria<T>(codes);
	}

	/**
	 * @return the codes matched (empty when the criteria matches everything)
	 */
	public Set<String> getCodes()
	{
		return Collections.unmodifiableSet(codes);
	}

	/**
	 * Adds to the where clause items the restriction of the code at <code>codePath</code> (e.g.
	 * "t.careType.code") to this criteria's codes, and binds them in <code>params</code>.
	 */
	public void append(List<String> whereClauseItems, Map<String, Object> params, String codePath)
	{
		if (codes.isEmpty())
		{
			return;
		}
		String param = CriteriaUtil.uniqueParameterName(params, "lookupCodes_" + codePath);
		if (codes.size() == 1)
		{
			whereClauseItems.add(codePath + " = :" + param);
			params.put(param, codes.iterator().next());
		}
		else
		{
			whereClauseItems.add(codePath + " in (:" + param + ")");
			params.put(param, new ArrayList<>(codes));
		}
	}
}
