package gov.va.med.pcmm.util;

import java.math.BigDecimal;

/**
 * Null-safe equality checks.
 */
public class EqualsUtil {

	/**
	 * Whether two decimals have the same value whatever their scale (1.0 equals 1.00); two nulls are equal.
	 */
	public static boolean equals(BigDecimal o1, BigDecimal o2) {
		return CompareUtil.compare(o1, o2) == 0;
	}
}
