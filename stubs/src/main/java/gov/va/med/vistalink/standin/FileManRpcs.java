/* Stand-in for a VistA system behind the VistaLink client library, written from the callers in this project. */
package gov.va.med.vistalink.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The FileMan RPCs of the stand-in, answering in the shapes that PcmmServiceImpl parses:
 * <ul>
 * <li>SCMC LISTER (list an index, with FROM/PART/MAX/SCREEN): <code>[Misc]</code>, <code>MORE^value^ien</code> when
 * more entries follow, <code>[Data]</code>, one <code>ien^field^field...</code> line per entry; <code>[Errors]</code>
 * and a message line on error.</li>
 * <li>SCMC FINDER (entries whose index value is VALUE): <code>[BEGIN_diDATA]</code>, the entry lines,
 * <code>[END_diDATA]</code>; errors between <code>[BEGIN_diERRORS]</code> and <code>[END_diERRORS]</code>.</li>
 * <li>SCMC GETS ENTRY DATA (one entry's fields): with FLAGS "IE", per field a line <code>file^iens^field</code> then
 * the external and the internal value (a word-processing field: its lines); otherwise one line
 * <code>file^iens^field^internal^external</code> per field; all between the diDATA markers.</li>
 * <li>SCMC FILER (add or edit an entry): <code>[Data]</code> and, for an added entry, <code>+1^ien</code>; errors
 * between the diERRORS markers.</li>
 * <li>SC DELETE ENTRY: <code>1</code>, or <code>0^message</code>.</li>
 * </ul>
 */
final class FileManRpcs {

	private static final String BEGIN_DATA = "[BEGIN_diDATA]";
	private static final String END_DATA = "[END_diDATA]";
	private static final String BEGIN_ERRORS = "[BEGIN_diERRORS]";
	private static final String END_ERRORS = "[END_diERRORS]";

	private final FileManData data;

	FileManRpcs(FileManData data) {
		this.data = data;
	}

	String lister(Map<?, ?> p) {
		String file = param(p, "FILE");
		if (file == null)
			return "[Errors]\nThe FILE parameter is missing.";
		String index = param(p, "XREF") == null ? "B" : param(p, "XREF");
		String indexField = data.indexField(file, index);
		if (indexField == null)
			return "[Errors]\nIndex " + index + " does not exist in file #" + file + ".";
		List<String> fields = fieldList(param(p, "FIELDS"));
		int max = maximum(param(p, "MAX"), 20);
		String from = param(p, "FROM");
		Long fromIen = FileManData.ienOf(param(p, "FROM", "IEN"));
		String part = param(p, "PART");
		MScreen screen = param(p, "SCREEN") == null ? null : new MScreen(param(p, "SCREEN"), data, file);

		List<String> lines = new ArrayList<String>();
		String more = null;
		Map.Entry<Long, Map<String, String>> last = null;
		try {
			for (Map.Entry<Long, Map<String, String>> e : data.byField(file, indexField)) {
				String value = e.getValue().get(indexField);
				if (from != null && !from.isEmpty()) {
					int c = FileManData.collate(value, from);
					if (c < 0 || (c == 0 && (fromIen == null || e.getKey() <= fromIen)))
						continue;
				}
				if (part != null && !value.startsWith(part))
					continue;
				if (screen != null && !screen.accepts(e.getValue()))
					continue;
				if (lines.size() == max) {
					more = "MORE^" + last.getValue().get(indexField) + "^" + last.getKey();
					break;
				}
				lines.add(packed(e.getKey(), e.getValue(), fields));
				last = e;
			}
		} catch (IllegalArgumentException e) {
			return "[Errors]\n" + e.getMessage();
		}
		StringBuilder sb = new StringBuilder();
		if (more != null)
			sb.append("[Misc]\n").append(more).append('\n');
		sb.append("[Data]\n");
		for (String line : lines)
			sb.append(line).append('\n');
		return sb.toString();
	}

	String finder(Map<?, ?> p) {
		String file = param(p, "FILE");
		if (file == null)
			return errors("The FILE parameter is missing.");
		String index = param(p, "XREF") == null ? "B" : param(p, "XREF");
		String indexField = data.indexField(file, index);
		if (indexField == null)
			return errors("Index " + index + " does not exist in file #" + file + ".");
		String value = param(p, "VALUE");
		if (value == null)
			return errors("The VALUE parameter is missing.");
		String flags = param(p, "FLAGS") == null ? "" : param(p, "FLAGS");
		List<String> fields = fieldList(param(p, "FIELDS"));
		int max = maximum(param(p, "MAX"), Integer.MAX_VALUE);
		StringBuilder sb = new StringBuilder(BEGIN_DATA).append('\n');
		int found = 0;
		for (Map.Entry<Long, Map<String, String>> e : data.byField(file, indexField)) {
			String v = e.getValue().get(indexField);
			boolean match = flags.contains("X") ? v.equals(value) : v.startsWith(value);
			if (match && found++ < max)
				sb.append(packed(e.getKey(), e.getValue(), fields)).append('\n');
		}
		return sb.append(END_DATA).toString();
	}

	String getsEntryData(Map<?, ?> p) {
		String file = param(p, "FILE");
		String iens = param(p, "IENS");
		String flags = param(p, "FLAGS") == null ? "" : param(p, "FLAGS");
		if (file == null || iens == null)
			return errors("The FILE and IENS parameters are required.");
		Map<String, String> entry = data.get(file, iens);
		if (entry == null)
			return errors("The entry does not exist (file #" + file + ", IENS " + iens + ").");
		StringBuilder sb = new StringBuilder(BEGIN_DATA).append('\n');
		for (String field : fieldList(param(p, "FIELDS"))) {
			String value = entry.get(field);
			if (flags.contains("I") && flags.contains("E")) {
				sb.append(file).append('^').append(iens).append('^').append(field).append('\n');
				if (data.isWordProcessing(file, field)) {
					if (value != null)
						sb.append(value).append('\n');
				} else {
					String v = value == null ? "" : value;
					sb.append(v).append('\n').append(v).append('\n'); // external, then internal
				}
			} else {
				String v = value == null ? "" : value.replace('\n', ' ');
				sb.append(file).append('^').append(iens).append('^').append(field).append('^')
					.append(flags.contains("I") ? v : "").append('^').append(v).append('\n');
			}
		}
		return sb.append(END_DATA).toString();
	}

	/**
	 * Arguments: "ADD" or "EDIT"; the field values, subscript n -&gt; <code>file^field^ien^value</code> (ien "+1" for
	 * the entry to add; for a word-processing field the value is <code>SCROOT(n)</code> and its lines are at
	 * subscripts (n, line)); the flags; for "ADD" optionally the IEN to give the new entry, at subscript "1".
	 */
	String filer(List<Object> args) {
		String action = args.size() > 0 ? (String) args.get(0) : null;
		Map<?, ?> values = args.size() > 1 && args.get(1) instanceof Map ? (Map<?, ?>) args.get(1) : null;
		Map<?, ?> ienMap = args.size() > 3 && args.get(3) instanceof Map ? (Map<?, ?>) args.get(3) : null;
		if (!"ADD".equals(action) && !"EDIT".equals(action))
			return errors("The action must be ADD or EDIT.");
		if (values == null || values.isEmpty())
			return errors("No field values were sent.");

		// Gather the values per entry
		String file = null;
		String ien = null;
		Map<String, String> changes = new TreeMap<String, String>();
		for (Map.Entry<?, ?> v : values.entrySet()) {
			if (!(v.getKey() instanceof String))
				continue; // a line of a word-processing field, read with its field
			String n = (String) v.getKey();
			String[] pieces = ((String) v.getValue()).split("\\^", 4);
			if (pieces.length < 4)
				return errors("Field value " + n + " is not file^field^ien^value: " + v.getValue());
			if (file != null && (!FileManData.canon(file).equals(FileManData.canon(pieces[0])) || !ien.equals(pieces[2])))
				return errors("All field values of one call must be for the same entry.");
			file = pieces[0];
			ien = pieces[2];
			String value = pieces[3];
			if (value.equals("SCROOT(" + n + ")"))
				value = wordProcessingLines(values, n);
			changes.put(FileManData.canon(pieces[1]), value);
		}

		if ("ADD".equals(action)) {
			if (!"+1".equals(ien))
				return errors("An entry to add must have the IEN +1.");
			if (changes.get(".01") == null || changes.get(".01").isEmpty())
				return errors("The .01 field of a new entry in file #" + file + " is required.");
			long newIen;
			String wanted = ienMap == null ? null : (String) ienMap.get("1");
			if (wanted != null && !wanted.isEmpty()) {
				Long n = FileManData.ienOf(wanted);
				if (n == null || n < 1)
					return errors("The IEN " + wanted + " asked for the new entry is not valid.");
				if (data.get(file, n) != null)
					return errors("Entry " + wanted + " already exists in file #" + file + ".");
				newIen = n;
			} else
				newIen = data.nextIen(file);
			data.put(file, newIen, changes);
			return "[Data]\n+1^" + newIen + "\n";
		}
		Map<String, String> entry = data.get(file, ien);
		if (entry == null)
			return errors("Entry " + ien + " does not exist in file #" + file + ".");
		for (Map.Entry<String, String> c : changes.entrySet()) {
			if (".01".equals(c.getKey()) && (c.getValue() == null || c.getValue().isEmpty()))
				return errors("The .01 field can not be deleted.");
		}
		for (Map.Entry<String, String> c : changes.entrySet())
			FileManData.set(entry, c.getKey(), c.getValue());
		return "[Data]\n";
	}

	/**
	 * Arguments: ROOT (the file's global root, <code>^GLOBAL(file,</code>) and IEN.
	 */
	String deleteEntry(Map<?, ?> p) {
		String root = param(p, "ROOT");
		Long ien = FileManData.ienOf(param(p, "IEN"));
		if (root == null || ien == null || root.indexOf('(') < 0 || !root.endsWith(","))
			return "0^ROOT and IEN are required";
		String file = root.substring(root.indexOf('(') + 1, root.length() - 1);
		if (file.contains(","))
			file = file.substring(file.lastIndexOf(',') + 1);
		return data.delete(file, ien) ? "1" : "0^Entry " + ien + " does not exist in file #" + file;
	}

	private static String wordProcessingLines(Map<?, ?> values, String n) {
		TreeMap<Integer, String> lines = new TreeMap<Integer, String>();
		for (Map.Entry<?, ?> v : values.entrySet()) {
			if (v.getKey() instanceof List) {
				List<?> key = (List<?>) v.getKey();
				if (key.size() == 2 && n.equals(key.get(0)))
					lines.put(Integer.valueOf((String) key.get(1)), v.getValue() == null ? "" : (String) v.getValue());
			}
		}
		String text = String.join("\n", lines.values());
		return text.trim().isEmpty() ? "" : text;
	}

	/**
	 * @return the entry as <code>ien^value^value...</code> for the fields asked
	 */
	private static String packed(long ien, Map<String, String> entry, List<String> fields) {
		StringBuilder sb = new StringBuilder().append(ien);
		for (String f : fields) {
			String v = entry.get(f);
			sb.append('^').append(v == null ? "" : v.replace('\n', ' ').replace('^', ' '));
		}
		return sb.toString();
	}

	/**
	 * @return the field numbers of a FIELDS parameter ("@;.01;.02I;9E;"), without the "@" and the I/E suffixes
	 */
	static List<String> fieldList(String fields) {
		List<String> result = new ArrayList<String>();
		if (fields == null)
			return result;
		for (String f : Arrays.asList(fields.split(";"))) {
			f = f.trim();
			if (f.isEmpty() || f.equals("@"))
				continue;
			while (f.endsWith("I") || f.endsWith("E"))
				f = f.substring(0, f.length() - 1);
			result.add(FileManData.canon(f));
		}
		return result;
	}

	private static int maximum(String max, int dflt) {
		if (max == null || max.isEmpty())
			return dflt;
		if ("*".equals(max))
			return Integer.MAX_VALUE;
		try {
			return Math.max(1, Integer.parseInt(max.trim()));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static String errors(String message) {
		return BEGIN_ERRORS + "\n" + message + "\n" + END_ERRORS;
	}

	/**
	 * @return the value of an array parameter at a subscript (several subscripts: a List key), null if empty
	 */
	static String param(Map<?, ?> p, String... subscripts) {
		if (p == null)
			return null;
		Object v = subscripts.length == 1 ? p.get(subscripts[0]) : p.get(Arrays.asList(subscripts));
		return v == null || v.toString().isEmpty() ? null : v.toString();
	}
}
