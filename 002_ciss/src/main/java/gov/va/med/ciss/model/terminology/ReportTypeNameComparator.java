/*
 * Orders ReportType lookups by their names in natural String order; ReportType hands out one
 * shared instance of this comparator.
 */
package gov.va.med.ciss.model.terminology;

import java.io.Serializable;
import java.util.Comparator;

class ReportTypeNameComparator implements Comparator<ReportType>, Serializable
{
	private static final long serialVersionUID = 6083103365535365365L;

	@Override
	public int compare(ReportType pObject1, ReportType pObject2) {
		if ((pObject1 == null) && (pObject2 == null)) {
			return 0;
		} else if ((pObject1 == null) || (pObject2 == null)) {
			return -1;
		}
		String name1 = pObject1.getName();
		String name2 = pObject2.getName();
		
		// Two null names compare equal. Two non-null names use String.compareTo, which is
		// case-sensitive, so "Zeta" sorts before "alpha".
		if ((name1 == null) && (name2 == null)) {
			return 0;
		} else if ((name1 == null) || (name2 == null)) {
			return -1;
		} else {
			return name1.compareTo(name2);
		}
	}
}
