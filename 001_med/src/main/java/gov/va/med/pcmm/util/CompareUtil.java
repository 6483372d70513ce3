package gov.va.med.pcmm.util;

import java.math.BigDecimal;

/**
 * Null-safe comparisons; null sorts before any value.
 */
public class CompareUtil {

	/**
	 * Compares two values by their natural order (for {@link BigDecimal}, 1.0 and 1.00 compare equal).
	 * 
	 * @return a negative number, zero or a positive number as the first is less than, equal to or greater than the second
	 */
	public static <T extends Comparable<? super T>> int compare(T o1, T o2) {
		if (o1 == o2) {
			return 0;
		}
		if (o1 == null) {
			return -1;
		}
		if (o2 == null) {
			return 1;
		}
		return o1.compareTo(o2);
	}
}
