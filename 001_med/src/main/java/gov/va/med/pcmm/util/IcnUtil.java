/*
 * Builds, detects and reverses quasi ICNs, which prefix a real ICN, and normalizes ICNs by case
 * and suffix.
 */
package gov.va.med.pcmm.util;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class IcnUtil {
	public static final String QUASI_ICN_PREFIX = "Q";
	
	public static final String QUASI_ICN_PREFIX1 = "A";  				

	public static final boolean isQuasiIcn(String icn) {
		return icn != null && icn.startsWith(QUASI_ICN_PREFIX);
	}
	
	public static final boolean isEtlQuasiIcn(String icn) {
		return icn != null && icn.startsWith(QUASI_ICN_PREFIX1);
	}
	
	public static final String generateQuasiIcn(String icn){
		// The seed mixes the ICN with the current time. A negative hash is moved to a positive
		// value of at least 3000000000, and the result is padded right with zeros to ten digits,
		// so hash 12345 gives "Q1234500000" followed by the ICN.
		long hc = new HashCodeBuilder().append(icn).append(System.currentTimeMillis()).toHashCode();
		if (hc<0){
			hc = Math.abs(hc)+3000000000L;
		}
		String seed = StringUtils.rightPad(String.valueOf(hc), 10, '0');
		String prefix = QUASI_ICN_PREFIX+seed;
		return prefix+icn;
	}
	
	/** Given a quasi-ICN, returns the actual ICN; otherwise returns the 
	 * ICN passed in. */
	public static final String getOriginalIcn(String quasiIcn){
		if (quasiIcn.startsWith(QUASI_ICN_PREFIX)){
			// Skips the one-letter prefix and the ten-digit seed that generateQuasiIcn adds.
			return quasiIcn.substring(11);
		}
		else{
			return quasiIcn;
		}
	}
	
	public static final String normalizeIcn(String icn){
		if (StringUtils.isEmpty(icn)){ return icn; }
		icn = icn.toUpperCase(Locale.US);
		// Cuts the ICN at its first V after uppercasing, so "123v45" becomes "123".
		if (icn.indexOf('V') >= 0) {
			icn = icn.substring(0, icn.indexOf('V'));
		}
		return icn;
	}
}
