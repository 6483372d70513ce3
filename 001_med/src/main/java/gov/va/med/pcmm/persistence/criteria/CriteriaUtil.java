package gov.va.med.pcmm.persistence.criteria;

import java.util.Map;

/**
 * Helpers shared by the criteria classes.
 */
final class CriteriaUtil
{
	private CriteriaUtil()
	{
	}

	/**
	 * @return a JPQL parameter name made from <code>base</code> (non word characters replaced) that is not yet
	 *         bound in <code>params</code>
	 */
	static String uniqueParameterName(Map<String, Object> params, String base)
	{
		String name = base.replaceAll("\\W", "_");
		String candidate = name;
		for (int i = 2; params.containsKey(candidate); i++)
		{
			candidate = name + i;
		}
		return candidate;
	}
}
