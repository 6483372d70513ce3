/* Stand-in for a VistA system behind the VistaLink client library, written from the callers in this project. */
package gov.va.med.vistalink.standin;

import gov.va.med.authentication.kernel.KaajeeVistaLinkConnectionSpec;
import gov.va.med.exception.FoundationsException;
import gov.va.med.vistalink.adapter.cci.VistaLinkAppProxyConnectionSpec;
import gov.va.med.vistalink.adapter.cci.VistaLinkConnectionSpec;
import gov.va.med.vistalink.adapter.cci.VistaLinkDuzConnectionSpec;
import gov.va.med.vistalink.adapter.cci.VistaLinkVpidConnectionSpec;
import gov.va.med.vistalink.rpc.RpcRequest;
import gov.va.med.vistalink.security.m.SecurityAccessVerifyCodePairInvalidException;
import gov.va.med.vistalink.security.m.SecurityDivisionDeterminationFaultException;
import gov.va.med.vistalink.security.m.SecurityUserAuthorizationException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.resource.ResourceException;

/**
 * A plain VistA system standing in for the real one behind VistaLink: it keeps the records of its data file
 * (<code>vista.txt</code> beside this class) in memory, signs users on with the access/verify code pairs of its NEW
 * PERSON entries, and answers the RPCs that KaajeeServiceImpl, VistaLinkServiceImpl and PcmmServiceImpl send. What
 * the write RPCs send is kept, so later reads return it (until the program stops).
 * <p>
 * Data file lines (see the file itself for the records):
 * <ul>
 * <li><code>@SYSTEM^jndi name</code>: the name the connection factory is bound under</li>
 * <li><code>@INTRO^text</code>: one line of the sign-on intro text</li>
 * <li><code>@NODE^file^node^field;field;...</code>: the fields at pieces 1, 2, ... of a node (for M screens)</li>
 * <li><code>@XREF^file^index^field</code>: the field an index is on (B is on .01 unless given)</li>
 * <li><code>@WP^file^field</code>: a word-processing (multi-line) field</li>
 * <li><code>file^ien^field=value^field=value...</code>: one entry</li>
 * </ul>
 */
public final class VistaSystem {

	public static final String DATA_FILE = "vista.txt";

	static final String INSTITUTION = "4";
	private static final String SIGNON_CONTEXT = "XUS SIGNON";

	private static VistaSystem instance;

	private final FileManData data = new FileManData();
	private final FileManRpcs fileman = new FileManRpcs(data);
	private final PcmmRpcs pcmm = new PcmmRpcs(data);
	private final Map<String, String> signedOn = new ConcurrentHashMap<String, String>(); // login handle -> DUZ
	private String jndiName;
	private final List<String> intro = new ArrayList<String>();

	/**
	 * @return the VistA system of the data file, read on first use
	 * @throws IllegalStateException if the data file is missing or not readable
	 */
	public static synchronized VistaSystem getInstance() {
		if (instance == null) {
			try (InputStream in = VistaSystem.class.getResourceAsStream(DATA_FILE)) {
				if (in == null)
					throw new IllegalStateException("The VistA stand-in data file " + DATA_FILE + " is missing");
				instance = new VistaSystem(in);
			} catch (IOException e) {
				throw new IllegalStateException("The VistA stand-in data file " + DATA_FILE + " can not be read", e);
			}
		}
		return instance;
	}

	VistaSystem(InputStream in) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		int lineNo = 0;
		for (String line = r.readLine(); line != null; line = r.readLine()) {
			++lineNo;
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] p = line.split("\\^", -1);
			try {
				if ("@SYSTEM".equals(p[0]))
					jndiName = p[1];
				else if ("@INTRO".equals(p[0]))
					intro.add(line.substring(line.indexOf('^') + 1));
				else if ("@NODE".equals(p[0]))
					data.defineNode(p[1], p[2], Arrays.asList(p[3].split(";")));
				else if ("@XREF".equals(p[0]))
					data.defineIndex(p[1], p[2], p[3]);
				else if ("@WP".equals(p[0]))
					data.defineWordProcessing(p[1], p[2]);
				else {
					Map<String, String> fields = new LinkedHashMap<String, String>();
					for (int i = 2; i < p.length; i++) {
						int eq = p[i].indexOf('=');
						fields.put(p[i].substring(0, eq), p[i].substring(eq + 1).replace("\\n", "\n"));
					}
					data.put(p[0], Long.parseLong(p[1]), fields);
				}
			} catch (RuntimeException e) {
				throw new IllegalStateException(DATA_FILE + " line " + lineNo + " is not understood: " + line, e);
			}
		}
		if (jndiName == null)
			throw new IllegalStateException(DATA_FILE + " has no @SYSTEM line");
	}

	public String getJndiName() {
		return jndiName;
	}

	public String getIntroText() {
		return String.join("\n", intro);
	}

	/**
	 * @return the station numbers of the system's institutions (INSTITUTION field 99)
	 */
	public synchronized TreeSet<String> getStationNumbers() {
		TreeSet<String> result = new TreeSet<String>();
		for (Map<String, String> inst : data.entries(INSTITUTION).values()) {
			if (inst.get("99") != null)
				result.add(inst.get("99"));
		}
		return result;
	}

	/**
	 * @return the IEN of the institution with this station number, or of its three-digit parent station; null if none
	 */
	private Long institutionIen(String division) {
		for (String station : new String[] { division, division != null && division.length() > 3 ? division.substring(0, 3) : null }) {
			for (Map.Entry<Long, Map<String, String>> e : data.entries(INSTITUTION).entrySet()) {
				if (station != null && station.equals(e.getValue().get("99")))
					return e.getKey();
			}
		}
		return null;
	}

	/**
	 * Checks that a connection can be opened for the spec.
	 * 
	 * @return the DUZ the connection acts for; null for a KAAJEE connection (it acts for the user who signs on over
	 *         it)
	 */
	public synchronized String connect(VistaLinkConnectionSpec spec) throws ResourceException {
		if (institutionIen(spec.getDivision()) == null)
			throw new ResourceException("Division " + spec.getDivision() + " is not an institution of this VistA system");
		if (spec instanceof KaajeeVistaLinkConnectionSpec)
			return null;
		for (Map.Entry<Long, Map<String, String>> e : data.entries(PcmmRpcs.NEW_PERSON).entrySet()) {
			Map<String, String> np = e.getValue();
			boolean match = spec instanceof VistaLinkDuzConnectionSpec
				? String.valueOf(e.getKey()).equals(((VistaLinkDuzConnectionSpec) spec).getDuz())
				: spec instanceof VistaLinkAppProxyConnectionSpec
					? np.get(".01").equals(((VistaLinkAppProxyConnectionSpec) spec).getAppProxyName())
					: spec instanceof VistaLinkVpidConnectionSpec && ((VistaLinkVpidConnectionSpec) spec).getVpid() != null
						&& ((VistaLinkVpidConnectionSpec) spec).getVpid().equals(np.get("9000"));
			if (match) {
				if (!PcmmRpcs.isActive(np))
					throw new ResourceException("User " + np.get(".01") + " is not active");
				return String.valueOf(e.getKey());
			}
		}
		throw new ResourceException("No NEW PERSON entry matches " + spec);
	}

	/**
	 * Runs an RPC for the user a connection acts for.
	 * 
	 * @param spec the connection's spec
	 * @param duz the user the connection acts for, null before a KAAJEE sign-on
	 * @return the RPC's result text
	 */
	public synchronized String call(VistaLinkConnectionSpec spec, String duz, RpcRequest request) throws FoundationsException {
		String name = request.getRpcName();
		List<Object> args = new ArrayList<Object>();
		for (int i = 1; i <= request.getParams().getCount(); i++)
			args.add(request.getParams().getParam(i));
		if ("XUS KAAJEE GET USER INFO".equals(name) || "XUS KAAJEE LOGOUT".equals(name)) {
			if (!SIGNON_CONTEXT.equals(request.getRpcContext()))
				throw new SecurityUserAuthorizationException(name + " runs only in the " + SIGNON_CONTEXT + " context");
			return "XUS KAAJEE LOGOUT".equals(name) ? signOff(str(args, 0)) : signOn(spec);
		}
		if (duz == null)
			throw new SecurityUserAuthorizationException("No user is signed on to run " + name);
		if (request.getRpcContext() == null || request.getRpcContext().trim().isEmpty())
			throw new SecurityUserAuthorizationException("No context was given for " + name);
		switch (name == null ? "" : name) {
		case "SCMC LISTER":
			return fileman.lister(map(args, 0));
		case "SCMC FINDER":
			return fileman.finder(map(args, 0));
		case "SCMC GETS ENTRY DATA":
			return fileman.getsEntryData(map(args, 0));
		case "SCMC FILER":
			return fileman.filer(args);
		case "SC DELETE ENTRY":
			return fileman.deleteEntry(map(args, 0));
		case "SC PATIENT LOOKUP":
			return pcmm.patientLookup(map(args, 0));
		case "ORWPT LAST5":
			return pcmm.last5(str(args, 0));
		case "SCMC PATIENT INFO":
			return pcmm.patientInfo(str(args, 0));
		case "SCMC PATIENT DIEDON":
			return pcmm.diedOn(str(args, 0));
		case "SCMC GET NEW PERSON":
			return pcmm.newPerson(args);
		case "SC PAT ASGN MAILMAN":
			return pcmm.mailman(str(args, 0));
		case "SCMC FTEE CREATE":
			return pcmm.fteeCreate(args);
		case "SCMC FTEE READ":
			return pcmm.fteeRead(args);
		case "SCMC FTEE READALL":
			return pcmm.fteeReadAll(args);
		case "SCMC FTEE UPDATE":
			return pcmm.fteeUpdate(args);
		case "SCMC FTEE DELETE":
			return pcmm.fteeDelete(args);
		case "SCMC GET PATIENT ENCOUNTERS":
			return pcmm.encounters(args);
		default:
			throw new FoundationsException("Remote procedure '" + name + "' doesn't exist on the server.");
		}
	}

	/**
	 * XUS KAAJEE GET USER INFO: checks the connection's access/verify code pair and division, and answers the lines
	 * KaajeeServiceImpl reads: 0 DUZ, 1 name (.01), 2 full name, 3 last name, 4 first name, 5 middle name, 6-7 prefix
	 * and suffix (none kept), 8 degree (none kept), 9 title, 10 service/section, 11 VPID, 12 login handle, 13 the
	 * number of divisions, then one line per division: <code>institution ien^name^station number^1 if default</code>.
	 */
	private String signOn(VistaLinkConnectionSpec spec) throws FoundationsException {
		if (!(spec instanceof KaajeeVistaLinkConnectionSpec))
			throw new SecurityUserAuthorizationException("Sign-on needs a KAAJEE connection");
		KaajeeVistaLinkConnectionSpec k = (KaajeeVistaLinkConnectionSpec) spec;
		String access = k.getAccessCode() == null ? "" : k.getAccessCode().trim().toUpperCase();
		String verify = k.getVerifyCode() == null ? "" : k.getVerifyCode().trim().toUpperCase();
		Long duz = null;
		for (Map.Entry<Long, Map<String, String>> e : data.entries(PcmmRpcs.NEW_PERSON).entrySet()) {
			Map<String, String> np = e.getValue();
			if (!access.isEmpty() && access.equals(np.get("2")) && verify.equals(np.get("11")))
				duz = e.getKey();
		}
		if (duz == null)
			throw new SecurityAccessVerifyCodePairInvalidException("Not a valid ACCESS CODE/VERIFY CODE pair.");
		Map<String, String> np = data.get(PcmmRpcs.NEW_PERSON, duz);
		if (!PcmmRpcs.isActive(np))
			throw new SecurityUserAuthorizationException("User " + np.get(".01") + " is not active");

		Long chosen = institutionIen(k.getDivision());
		List<Long> divisions = new ArrayList<Long>();
		for (String d : (np.get("16") == null ? "" : np.get("16")).split(";")) {
			Long ien = FileManData.ienOf(d);
			if (ien != null && data.get(INSTITUTION, ien) != null)
				divisions.add(ien);
		}
		if (chosen == null || !divisions.contains(chosen))
			throw new SecurityDivisionDeterminationFaultException(
				"Division " + k.getDivision() + " is not one of the divisions of user " + np.get(".01"));

		String handle = UUID.randomUUID().toString();
		signedOn.put(handle, String.valueOf(duz));
		LocalDateTime now = LocalDateTime.now();
		FileManData.set(np, "202", String.format("%d%02d%02d.%02d%02d%02d", now.getYear() - 1700, now.getMonthValue(),
			now.getDayOfMonth(), now.getHour(), now.getMinute(), now.getSecond()));

		String[] name = PcmmRpcs.nameParts(np.get(".01"));
		StringBuilder full = new StringBuilder(name[1]);
		if (!name[2].isEmpty())
			full.append(' ').append(name[2]);
		full.append(' ').append(name[0]);
		List<String> lines = new ArrayList<String>(Arrays.asList(String.valueOf(duz), np.get(".01"), full.toString().trim(),
			name[0], name[1], name[2], "", "", "", str(np.get("8")), str(np.get("29")), str(np.get("9000")), handle,
			String.valueOf(divisions.size())));
		for (Long d : divisions) {
			Map<String, String> inst = data.get(INSTITUTION, d);
			lines.add(d + "^" + inst.get(".01") + "^" + inst.get("99") + "^" + (d.equals(chosen) ? "1" : "0"));
		}
		return String.join("\n", lines);
	}

	/**
	 * @return the DUZ signed on with the KAAJEE sign-on that gave this login handle, null if none
	 */
	public String signedOnDuz(String loginHandle) {
		return loginHandle == null ? null : signedOn.get(loginHandle);
	}

	private String signOff(String handle) {
		return handle != null && signedOn.remove(handle) != null ? "1" : "0";
	}

	private static Map<?, ?> map(List<Object> args, int i) {
		return i < args.size() && args.get(i) instanceof Map ? (Map<?, ?>) args.get(i) : null;
	}

	private static String str(List<Object> args, int i) {
		Object v = i < args.size() ? args.get(i) : null;
		return v == null ? null : v.toString();
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}
}
