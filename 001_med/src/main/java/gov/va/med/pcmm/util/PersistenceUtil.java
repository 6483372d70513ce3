package gov.va.med.pcmm.util;

import gov.va.med.pcmm.persistence.IdentifiedObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Helpers for persistent objects
 */
public class PersistenceUtil {

	/**
	 * The ids of the objects, in order; null objects are skipped.
	 * 
	 * @param objects the persistent objects (may be null)
	 * @return their ids; empty when there are none
	 */
	public static List<Long> translateObjectsToIds(Collection<? extends IdentifiedObject> objects) {
		List<Long> ids = new ArrayList<>();
		if (objects == null) {
			return ids;
		}
		for (IdentifiedObject o : objects) {
			if (o != null) {
				ids.add(o.getId());
			}
		}
		return ids;
	}
}
