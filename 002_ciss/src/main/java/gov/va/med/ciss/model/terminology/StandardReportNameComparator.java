/*
 * Package-private comparator that orders StandardReport objects by name in natural String order.
 */
package gov.va.med.ciss.model.terminology;

import java.io.Serializable;
import java.util.Comparator;

class StandardReportNameComparator implements Comparator<StandardReport>, Serializable
{
	private static final long serialVersionUID = 7725889575221193938L;

	public int compare(StandardReport pObject1, StandardReport pObject2) {
		String name1 = (pObject1 != null ? pObject1.getName() : null);
		String name2 = (pObject2 != null ? pObject2.getName() : null);
		// If either object or either name is null, the result is 0 and no exception is thrown.
		if ((name1 != null) && (name2 != null)) {
			return name1.compareTo(name2);
		} else {
			return 0;
		}
	}
}
