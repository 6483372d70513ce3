/* Stand-in for a VistA system behind the VistaLink client library, written from the callers in this project. */
package gov.va.med.vistalink.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The records of the VistA stand-in, kept as FileMan keeps them: files by number, entries by internal entry number
 * (IEN), field values (internal form) by field number. A word-processing field keeps its lines separated by "\n".
 * Each file may say which field an index (cross-reference) is on, and which fields sit at the pieces of a global node
 * (for the M screens callers send).
 */
final class FileManData {

	private final Map<String, TreeMap<Long, Map<String, String>>> files = new HashMap<String, TreeMap<Long, Map<String, String>>>();
	private final Map<String, Map<String, String>> indexes = new HashMap<String, Map<String, String>>();
	private final Map<String, Map<String, List<String>>> nodes = new HashMap<String, Map<String, List<String>>>();
	private final Map<String, java.util.Set<String>> wordProcessing = new HashMap<String, java.util.Set<String>>();

	/**
	 * @return the canonical form of a FileMan number (file or field): ".01" for "0.01" or ".010", "99" for "99.0"
	 */
	static String canon(String number) {
		if (number == null)
			return null;
		String s = number.trim();
		try {
			String c = new BigDecimal(s).stripTrailingZeros().toPlainString();
			if (c.startsWith("0."))
				c = c.substring(1);
			else if (c.startsWith("-0."))
				c = "-" + c.substring(2);
			return c;
		} catch (NumberFormatException e) {
			return s;
		}
	}

	void defineIndex(String file, String index, String field) {
		indexes.computeIfAbsent(canon(file), k -> new HashMap<String, String>()).put(index, canon(field));
	}

	void defineNode(String file, String node, List<String> fieldsAtPieces) {
		List<String> fields = new ArrayList<String>();
		for (String f : fieldsAtPieces)
			fields.add(canon(f));
		nodes.computeIfAbsent(canon(file), k -> new HashMap<String, List<String>>()).put(node, fields);
	}

	void defineWordProcessing(String file, String field) {
		wordProcessing.computeIfAbsent(canon(file), k -> new java.util.HashSet<String>()).add(canon(field));
	}

	boolean isWordProcessing(String file, String field) {
		java.util.Set<String> fields = wordProcessing.get(canon(file));
		return fields != null && fields.contains(canon(field));
	}

	/**
	 * @return the field an index of the file is on; index "B" is on the .01 field unless the file says otherwise;
	 *         null for an unknown index
	 */
	String indexField(String file, String index) {
		Map<String, String> byName = indexes.get(canon(file));
		String field = byName == null ? null : byName.get(index);
		if (field == null && "B".equals(index))
			field = ".01";
		return field;
	}

	/**
	 * @return the field stored at a piece (from 1) of a node of the file's entries, null if none is
	 */
	String fieldAt(String file, String node, int piece) {
		Map<String, List<String>> byNode = nodes.get(canon(file));
		List<String> fields = byNode == null ? null : byNode.get(node);
		return fields == null || piece < 1 || piece > fields.size() ? null : fields.get(piece - 1);
	}

	TreeMap<Long, Map<String, String>> entries(String file) {
		TreeMap<Long, Map<String, String>> entries = files.get(canon(file));
		return entries == null ? new TreeMap<Long, Map<String, String>>() : entries;
	}

	Map<String, String> get(String file, long ien) {
		return entries(file).get(ien);
	}

	Map<String, String> get(String file, String ien) {
		Long n = ienOf(ien);
		return n == null ? null : get(file, n);
	}

	String value(String file, String ien, String field) {
		Map<String, String> entry = get(file, ien);
		return entry == null ? null : entry.get(canon(field));
	}

	/**
	 * Stores an entry (replacing one with the same IEN).
	 */
	Map<String, String> put(String file, long ien, Map<String, String> fields) {
		Map<String, String> entry = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> f : fields.entrySet())
			set(entry, f.getKey(), f.getValue());
		files.computeIfAbsent(canon(file), k -> new TreeMap<Long, Map<String, String>>()).put(ien, entry);
		return entry;
	}

	/**
	 * Sets one field of an entry; an empty value or "@" deletes the field's value.
	 */
	static void set(Map<String, String> entry, String field, String value) {
		if (value == null || value.isEmpty() || "@".equals(value))
			entry.remove(canon(field));
		else
			entry.put(canon(field), value);
	}

	long nextIen(String file) {
		TreeMap<Long, Map<String, String>> entries = entries(file);
		return entries.isEmpty() ? 1 : entries.lastKey() + 1;
	}

	boolean delete(String file, long ien) {
		TreeMap<Long, Map<String, String>> entries = files.get(canon(file));
		return entries != null && entries.remove(ien) != null;
	}

	/**
	 * @return the entries of a file that have a value in the given field, ordered as the field's index orders them:
	 *         by value (numbers before text, numbers by size), then by IEN
	 */
	List<Map.Entry<Long, Map<String, String>>> byField(String file, String field) {
		final String f = canon(field);
		List<Map.Entry<Long, Map<String, String>>> result = new ArrayList<Map.Entry<Long, Map<String, String>>>();
		for (Map.Entry<Long, Map<String, String>> e : entries(file).entrySet()) {
			if (e.getValue().get(f) != null)
				result.add(e);
		}
		Collections.sort(result, (a, b) -> {
			int c = collate(a.getValue().get(f), b.getValue().get(f));
			return c != 0 ? c : a.getKey().compareTo(b.getKey());
		});
		return result;
	}

	/**
	 * Orders two values as an M index does: canonical numbers first, by size; then text, by character.
	 */
	static int collate(String a, String b) {
		BigDecimal na = number(a), nb = number(b);
		if (na != null && nb != null)
			return na.compareTo(nb);
		if (na != null)
			return -1;
		if (nb != null)
			return 1;
		return a.compareTo(b);
	}

	/**
	 * @return the value as a number when it is a canonical M number, else null
	 */
	static BigDecimal number(String s) {
		if (s == null || s.isEmpty() || !s.matches("-?(\\d+(\\.\\d*[1-9])?|\\.\\d*[1-9])"))
			return null;
		if (s.length() > 1 && s.startsWith("0") && !s.startsWith("0."))
			return null;
		return new BigDecimal(s);
	}

	static Long ienOf(String ien) {
		if (ien == null)
			return null;
		String s = ien.trim();
		if (s.endsWith(","))
			s = s.substring(0, s.length() - 1);
		try {
			return Long.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
