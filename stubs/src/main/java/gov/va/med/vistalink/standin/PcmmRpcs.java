/* Stand-in for a VistA system behind the VistaLink client library, written from the callers in this project. */
package gov.va.med.vistalink.standin;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The patient, person, MailMan, FTEE and encounter RPCs of the stand-in, answering from the PATIENT (2), NEW PERSON
 * (200), PERSON CLASS (8932.1), POSITION ASSIGNMENT HISTORY (404.52), HOSPITAL LOCATION (44) and OUTPATIENT ENCOUNTER
 * (409.68) entries of the data file, in the shapes that PcmmServiceImpl and PcmmEncounterServiceImpl parse. An error
 * is <code>-1^message</code> (the FTEE RPCs: <code>0^message</code>).
 */
final class PcmmRpcs {

	static final String PATIENT = "2";
	static final String NEW_PERSON = "200";
	static final String PERSON_CLASS = "8932.1";
	static final String POSITION_ASSIGNMENT_HISTORY = "404.52";
	static final String HOSPITAL_LOCATION = "44";
	static final String OUTPATIENT_ENCOUNTER = "409.68";

	private final FileManData data;

	/** FTEE history entries per position assignment history IEN: ien -&gt; {date, value, entered by} */
	private final Map<String, TreeMap<Long, String[]>> ftee = new TreeMap<String, TreeMap<Long, String[]>>();

	/** The team and position change notifications asked for (event^ien), in order */
	private final List<String> mailmanNotifications = new ArrayList<String>();

	PcmmRpcs(FileManData data) {
		this.data = data;
	}

	// Patients

	/**
	 * SC PATIENT LOOKUP, VALUE: a full 9-digit SSN or the start of a name. One line per patient:
	 * <code>dfn^name^dob^ssn^dod</code>; a sensitive patient's SSN and date of birth read "*SENSITIVE*".
	 */
	String patientLookup(Map<?, ?> p) {
		String value = FileManRpcs.param(p, "VALUE");
		if (value == null)
			return "-1^A name or SSN to look up is required";
		boolean bySsn = value.matches("\\d{9}");
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Long, Map<String, String>> e : data.byField(PATIENT, ".01")) {
			Map<String, String> pt = e.getValue();
			if (bySsn ? !value.equals(pt.get(".09")) : !pt.get(".01").startsWith(value))
				continue;
			boolean sensitive = "1".equals(pt.get("38.1"));
			sb.append(e.getKey()).append('^').append(pt.get(".01")).append('^')
				.append(sensitive ? "*SENSITIVE*" : str(pt.get(".03"))).append('^')
				.append(sensitive ? "*SENSITIVE*" : str(pt.get(".09"))).append('^')
				.append(str(pt.get(".351"))).append('\n');
		}
		return sb.toString();
	}

	/**
	 * ORWPT LAST5, the last name's initial and the SSN's last four digits. One line per patient:
	 * <code>dfn^name^dob^ssn</code>.
	 */
	String last5(String last5) {
		if (last5 == null || !last5.matches("[A-Z]\\d{4}"))
			return "-1^A last initial and the last four digits of an SSN are required";
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Long, Map<String, String>> e : data.byField(PATIENT, ".01")) {
			Map<String, String> pt = e.getValue();
			String ssn = str(pt.get(".09"));
			if (pt.get(".01").charAt(0) == last5.charAt(0) && ssn.endsWith(last5.substring(1)))
				sb.append(e.getKey()).append('^').append(pt.get(".01")).append('^').append(str(pt.get(".03")))
					.append('^').append(ssn).append('\n');
		}
		return sb.toString();
	}

	/**
	 * SCMC PATIENT INFO, a DFN: <code>name^sex^dob^ssn^sensitive (1/0)^icn^city^state</code>.
	 */
	String patientInfo(String dfn) {
		Map<String, String> pt = data.get(PATIENT, dfn);
		if (pt == null)
			return "-1^Patient " + dfn + " not found";
		return pt.get(".01") + "^" + str(pt.get(".02")) + "^" + str(pt.get(".03")) + "^" + str(pt.get(".09")) + "^"
			+ ("1".equals(pt.get("38.1")) ? "1" : "0") + "^" + str(pt.get("991.01")) + "^" + str(pt.get(".114")) + "^"
			+ str(pt.get(".115"));
	}

	/**
	 * SCMC PATIENT DIEDON, a DFN: the date of death, 0 if none.
	 */
	String diedOn(String dfn) {
		Map<String, String> pt = data.get(PATIENT, dfn);
		if (pt == null)
			return "-1^Patient " + dfn + " not found";
		return pt.get(".351") == null ? "0" : pt.get(".351");
	}

	// NEW PERSON

	/**
	 * SCMC GET NEW PERSON, arguments VPID, IEN, last name, first name, SSN (the first given of VPID and IEN picks one
	 * person, else the names' starts and the SSN filter). Answers <code>1</code>, then per person
	 * <code>vpid^ien^LAST~FIRST~MIDDLE^ssn^dob^sex^phone^pager^provider type^classification^area of
	 * specialization^VA code^X12 code^specialty code^status (1 active, 0 not)^last sign-on^status description</code>
	 * ended by "|"; <code>0</code> when none match.
	 */
	String newPerson(List<Object> args) {
		String vpid = arg(args, 0), ien = arg(args, 1), last = arg(args, 2), first = arg(args, 3), ssn = arg(args, 4);
		if (vpid == null && ien == null && last == null && first == null && ssn == null)
			return "-1^A VPID, an IEN, a name or an SSN is required";
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Long, Map<String, String>> e : data.byField(NEW_PERSON, ".01")) {
			Map<String, String> np = e.getValue();
			String[] name = nameParts(np.get(".01"));
			if (ien != null ? !ien.equals(String.valueOf(e.getKey()))
				: vpid != null ? !vpid.equals(np.get("9000"))
				: (last != null && !name[0].startsWith(last)) || (first != null && !name[1].startsWith(first))
					|| (ssn != null && !ssn.equals(np.get("9"))))
				continue;
			Map<String, String> pc = np.get("8932.1") == null ? null : data.get(PERSON_CLASS, np.get("8932.1"));
			boolean active = isActive(np);
			sb.append(str(np.get("9000"))).append('^').append(e.getKey()).append('^')
				.append(name[0]).append('~').append(name[1]).append('~').append(name[2]).append('^')
				.append(str(np.get("9"))).append('^').append(str(np.get("5"))).append('^').append(str(np.get("4"))).append('^')
				.append(str(np.get(".132"))).append('^').append(str(np.get(".137"))).append('^')
				.append(pc == null ? "" : str(pc.get(".01"))).append('^').append(pc == null ? "" : str(pc.get("1"))).append('^')
				.append(pc == null ? "" : str(pc.get("2"))).append('^').append(pc == null ? "" : str(pc.get("6"))).append('^')
				.append(pc == null ? "" : str(pc.get("7"))).append('^').append(pc == null ? "" : str(pc.get("8"))).append('^')
				.append(active ? "1" : "0").append('^').append(str(np.get("202"))).append('^')
				.append(active ? "ACTIVE" : "INACTIVE").append("|\n");
		}
		return sb.length() == 0 ? "0" : "1\n" + sb;
	}

	/**
	 * @return whether the person may work: not DISUSERed, not terminated on or before today
	 */
	static boolean isActive(Map<String, String> np) {
		if ("1".equals(np.get("7")))
			return false;
		String terminated = np.get("9.2");
		return terminated == null || new BigDecimal(terminated).compareTo(new BigDecimal(today())) > 0;
	}

	/**
	 * @return today as a FileMan date
	 */
	static String today() {
		LocalDate d = LocalDate.now();
		return String.valueOf((d.getYear() - 1700) * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth());
	}

	/**
	 * @return last, first and middle name of a "LAST,FIRST MIDDLE" name ("" for a missing part)
	 */
	static String[] nameParts(String name) {
		String[] lastRest = name.split(",", 2);
		String rest = lastRest.length > 1 ? lastRest[1].trim() : "";
		String[] firstMiddle = rest.split(" ", 2);
		return new String[] { lastRest[0], firstMiddle[0], firstMiddle.length > 1 ? firstMiddle[1].trim() : "" };
	}

	// MailMan notifications

	/**
	 * SC PAT ASGN MAILMAN, <code>event^ien</code>: event BT/AT (before/after a team change) or BP/AP (before/after a
	 * position change). Keeps the notification; answers 1.
	 */
	String mailman(String eventAndIen) {
		String[] p = eventAndIen == null ? new String[0] : eventAndIen.split("\\^");
		Set<String> events = new HashSet<String>(java.util.Arrays.asList("BT", "AT", "BP", "AP"));
		if (p.length != 2 || !events.contains(p[0]) || FileManData.ienOf(p[1]) == null)
			return "-1^Expected event^ien with event BT, AT, BP or AP";
		mailmanNotifications.add(eventAndIen);
		return "1";
	}

	// FTEE history of a position assignment history entry

	/**
	 * SCMC FTEE CREATE: assignment history IEN, date, FTEE value, entered by. Answers the new entry's IEN.
	 */
	String fteeCreate(List<Object> args) {
		String parent = arg(args, 0);
		String error = checkFteeParent(parent);
		if (error != null)
			return error;
		if (arg(args, 1) == null || arg(args, 2) == null)
			return "0^The date and the FTEE value are required";
		TreeMap<Long, String[]> entries = ftee.computeIfAbsent(parent, k -> new TreeMap<Long, String[]>());
		long ien = entries.isEmpty() ? 1 : entries.lastKey() + 1;
		entries.put(ien, new String[] { arg(args, 1), arg(args, 2), str(arg(args, 3)) });
		return String.valueOf(ien);
	}

	/**
	 * SCMC FTEE READ: assignment history IEN, FTEE IEN. Answers <code>ien^date^value^entered by</code>.
	 */
	String fteeRead(List<Object> args) {
		String parent = arg(args, 0);
		String error = checkFteeParent(parent);
		if (error != null)
			return error;
		Long ien = FileManData.ienOf(arg(args, 1));
		String[] e = ien == null || !ftee.containsKey(parent) ? null : ftee.get(parent).get(ien);
		return e == null ? "0^FTEE entry " + arg(args, 1) + " does not exist" : ien + "^" + e[0] + "^" + e[1] + "^" + e[2];
	}

	/**
	 * SCMC FTEE READALL: assignment history IEN. Answers the count, then one <code>ien^date^value^entered by</code>
	 * line per entry.
	 */
	String fteeReadAll(List<Object> args) {
		String parent = arg(args, 0);
		String error = checkFteeParent(parent);
		if (error != null)
			return error;
		TreeMap<Long, String[]> entries = ftee.containsKey(parent) ? ftee.get(parent) : new TreeMap<Long, String[]>();
		StringBuilder sb = new StringBuilder().append(entries.size());
		for (Map.Entry<Long, String[]> e : entries.entrySet())
			sb.append('\n').append(e.getKey()).append('^').append(e.getValue()[0]).append('^').append(e.getValue()[1])
				.append('^').append(e.getValue()[2]);
		return sb.toString();
	}

	/**
	 * SCMC FTEE UPDATE: assignment history IEN, FTEE IEN, date, value, entered by. Answers 1.
	 */
	String fteeUpdate(List<Object> args) {
		String parent = arg(args, 0);
		String error = checkFteeParent(parent);
		if (error != null)
			return error;
		Long ien = FileManData.ienOf(arg(args, 1));
		String[] e = ien == null || !ftee.containsKey(parent) ? null : ftee.get(parent).get(ien);
		if (e == null)
			return "0^FTEE entry " + arg(args, 1) + " does not exist";
		if (arg(args, 2) == null || arg(args, 3) == null)
			return "0^The date and the FTEE value are required";
		ftee.get(parent).put(ien, new String[] { arg(args, 2), arg(args, 3), str(arg(args, 4)) });
		return "1";
	}

	/**
	 * SCMC FTEE DELETE: assignment history IEN, FTEE IEN. Answers 1.
	 */
	String fteeDelete(List<Object> args) {
		String parent = arg(args, 0);
		String error = checkFteeParent(parent);
		if (error != null)
			return error;
		Long ien = FileManData.ienOf(arg(args, 1));
		if (ien == null || !ftee.containsKey(parent) || ftee.get(parent).remove(ien) == null)
			return "0^FTEE entry " + arg(args, 1) + " does not exist";
		return "1";
	}

	private String checkFteeParent(String parent) {
		if (parent == null || data.get(POSITION_ASSIGNMENT_HISTORY, parent) == null)
			return "0^Position assignment history entry " + str(parent) + " does not exist";
		return null;
	}

	// Encounters

	/**
	 * SCMC GET PATIENT ENCOUNTERS: "DFN" or "PROVIDER", the patient DFNs or provider IENs (comma separated), the
	 * earliest and latest date/time (FileMan; the latest may be empty). One line per encounter and provider:
	 * <code>encounter ien^patient dfn^provider ien^P (primary) or S^date/time^check-out completed^location
	 * type^non-count clinic (Y/N)^service category^patient status (0 outpatient)^stop code^credit stop code</code>.
	 */
	String encounters(List<Object> args) {
		String mode = arg(args, 0), ids = arg(args, 1), start = arg(args, 2), end = arg(args, 3);
		if (!"DFN".equals(mode) && !"PROVIDER".equals(mode))
			return "-1^The first argument must be DFN or PROVIDER";
		if (ids == null || !isFileManDate(start) || (end != null && !isFileManDate(end)))
			return "-1^The patients or providers and a FileMan start date are required";
		Set<String> wanted = new HashSet<String>(java.util.Arrays.asList(ids.split(",")));
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Long, Map<String, String>> e : data.byField(OUTPATIENT_ENCOUNTER, ".01")) {
			Map<String, String> enc = e.getValue();
			if (!isFileManDate(enc.get(".01")))
				continue;
			BigDecimal when = new BigDecimal(enc.get(".01"));
			if (when.compareTo(new BigDecimal(start)) < 0 || (end != null && when.compareTo(new BigDecimal(end)) > 0))
				continue;
			if (!wanted.contains(str("DFN".equals(mode) ? enc.get(".02") : enc.get("2"))))
				continue;
			Map<String, String> location = enc.get(".04") == null ? null : data.get(HOSPITAL_LOCATION, enc.get(".04"));
			sb.append(e.getKey()).append('^').append(str(enc.get(".02"))).append('^').append(str(enc.get("2"))).append('^')
				.append(str(enc.get("3"))).append('^').append(enc.get(".01")).append('^').append(str(enc.get(".07"))).append('^')
				.append(location == null ? "" : str(location.get("2"))).append('^')
				.append(location == null ? "" : str(location.get("2502"))).append('^')
				.append(str(enc.get("4"))).append('^').append(str(enc.get("5"))).append('^')
				.append(str(enc.get(".03"))).append('^').append(str(enc.get("1"))).append('\n');
		}
		return sb.toString();
	}

	private static boolean isFileManDate(String s) {
		return s != null && s.matches("\\d{7}(\\.\\d{1,6})?");
	}

	private static String arg(List<Object> args, int i) {
		Object v = i < args.size() ? args.get(i) : null;
		return v == null || v.toString().trim().isEmpty() ? null : v.toString().trim();
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}
}
