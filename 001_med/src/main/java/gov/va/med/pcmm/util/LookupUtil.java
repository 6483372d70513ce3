/*
 * Static helpers that turn lookup objects and lookup enum types into lists of codes, and codes
 * back into enum constants, plus a name ordering for lookups. Every method treats null input as
 * empty and returns an empty list, empty map or null instead of throwing.
 */
package gov.va.med.pcmm.util;

import gov.va.med.pcmm.model.lookup.LookupType;
import gov.va.med.pcmm.persistence.PCMMLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookupUtil {
    
    public static final Comparator<PCMMLookup<?, ?>> BY_NAME = new Comparator<PCMMLookup<?, ?>>() {
        @Override
        public int compare(PCMMLookup<?, ?> o1, PCMMLookup<?, ?> o2) {
            // Returns 0 only for equal objects; otherwise the result is 1 when o1's name sorts
            // after o2's, and -1 in all other cases, including two unequal lookups with the same
            // name.
            if (o1.equals(o2)) {
                return 0;
            }
            return o1.getName().compareTo(o2.getName()) > 0 ? 1 : -1;
        }
    };
	
	public static List<String> translateToCodes(Collection<? extends PCMMLookup<?, ?>> u) {
		List<String> results = new ArrayList<>();
		if (u == null) {
			return results;
		}
		for (PCMMLookup<?, ?> i : u) {
			// Codes are added in the collection's iteration order, and duplicates are kept.
			results.add(i.getCode());
		}
		return results;
	}

	public static List<String> translateToCodes(PCMMLookup<?, ?>[] u) {
		List<String> results = new ArrayList<>();
		if (u == null) {
			return results;
		}
		for (PCMMLookup<?, ?> i : u) {
			results.add(i.getCode());
		}
		return results;
	}

	public static List<String> translateTypesToCodes(Collection<? extends LookupType> u) {
		List<String> results = new ArrayList<String>();
		if (u == null) {
			return results;
		}
		for (LookupType i : u) {
			results.add(i.getCode());
		}
		return results;
	}

	public static List<String> translateTypesToCodes(LookupType[] u) {
		List<String> results = new ArrayList<String>();
		if (u == null) {
			return results;
		}
		for (LookupType i : u) {
			results.add(i.getCode());
		}
		return results;
	}

	public static <T extends LookupType> T getByCode(Class<T> clazz, String code) {
		if (code == null) {
			return null;
		}
		// clazz must be an enum type, since getEnumConstants returns null for any other class and
		// the loop would then throw.
		T[] vals = clazz.getEnumConstants();
		for (T val : vals) {
			if (code.equals(val.getCode())) {
				return val;
			}
		}
		return null;
	}
	
	public static <T extends LookupType> Map<String, T> translateCodesToTypes(Class<T> clazz, String... codes) {
		// A null varargs array gives an empty map rather than a lookup of nothing.
		if (codes==null) {
			return new HashMap<>();
		}
		return translateCodesToTypes(clazz, Arrays.asList(codes));
	}
	
	public static <T extends LookupType> Map<String, T> translateCodesToTypes(Class<T> clazz, Collection<String> codes) {
		Map<String, T> results = new HashMap<>();
		if (codes==null) {
			return results;
		}
		T[] vals = clazz.getEnumConstants();
		// Walks the enum constants, not the codes, so unknown codes are left out of the map and
		// duplicate codes give one entry.
		for (T val: vals) {
			if (codes.contains(val.getCode())) {
				results.put(val.getCode(), val);
			}
		}
		return results;
	}
}
