package gov.va.med.pcmm.util;

import gov.va.med.pcmm.persistence.PCMMPersistent;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Collection helpers
 */
public class CollectionUtil {

	/**
	 * Orders records newest first by the date they were created; records without a creation date come last.
	 */
	public static final Comparator<PCMMPersistent> BY_INVERSE_CREATION_DATE = new Comparator<PCMMPersistent>() {
		@Override
		public int compare(PCMMPersistent o1, PCMMPersistent o2) {
			ZonedDateTime d1 = o1.getRecordCreatedDate();
			ZonedDateTime d2 = o2.getRecordCreatedDate();
			if (d1 == null || d2 == null) {
				return d1 == d2 ? 0 : (d1 == null ? 1 : -1);
			}
			return d2.compareTo(d1);
		}
	};

	/**
	 * Returns the value mapped to the key, first mapping the given value to it when the key has none.
	 * 
	 * @param key the key
	 * @param map the map to look in
	 * @param valueIfAbsent the value mapped to the key when the map has none for it
	 * @return the value now mapped to the key
	 */
	public static <K, V> V getOrInsert(K key, Map<K, V> map, V valueIfAbsent) {
		V value = map.get(key);
		if (value == null && !map.containsKey(key)) {
			map.put(key, valueIfAbsent);
			value = valueIfAbsent;
		}
		return value;
	}

	/**
	 * Finds the runs of neighbouring elements (in the collection's iteration order) that the comparator finds equal.
	 * 
	 * @param items the elements, in order
	 * @param comparator tells equal (0) neighbours apart from different ones
	 * @return each run of two or more equal neighbours, in order; empty when there is none
	 */
	public static <T> List<Collection<T>> getSequentialDuplicates(Collection<? extends T> items, Comparator<? super T> comparator) {
		List<Collection<T>> duplicates = new ArrayList<>();
		if (items == null) {
			return duplicates;
		}
		List<T> run = new ArrayList<>();
		for (T item : items) {
			if (!run.isEmpty() && comparator.compare(run.get(run.size() - 1), item) != 0) {
				if (run.size() > 1) {
					duplicates.add(run);
				}
				run = new ArrayList<>();
			}
			run.add(item);
		}
		if (run.size() > 1) {
			duplicates.add(run);
		}
		return duplicates;
	}
}
