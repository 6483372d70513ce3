/*
 * Implements the PCMM service by running named VistaLink remote procedures against a VistA
 * division and turning their caret-delimited text replies into model objects. The RPC methods
 * first settle on an authentication token, falling back to an application proxy token for the
 * division. They then get an RpcServiceUtil from the injected factory, run the RPC under the menu
 * context that getContext picks, and parse the reply. Generic record access goes through
 * getEntity, setEntity, deleteEntity, listEntities and findEntities, which build parameter maps
 * from each class's file metadata and reshape replies into lines the unmarshaller accepts; the
 * team, position, history and assignment methods only call into them. Patient, provider, mailman
 * and FTEE history methods call their own RPCs and parse the replies directly.
 */
package gov.va.med.ciss.service.vista;

import gov.va.med.ciss.model.metadata.FieldMetadata;
import gov.va.med.ciss.model.metadata.FileMetadata;
import gov.va.med.ciss.model.metadata.MetadataFactory;
import gov.va.med.ciss.model.rpc.GetPatientEntry;
import gov.va.med.ciss.model.rpc.ListPatientEntry;
import gov.va.med.ciss.model.rpc.OutpatientProfile;
import gov.va.med.ciss.model.rpc.PatientInfo1;
import gov.va.med.ciss.model.rpc.PcmmPatientEvent;
import gov.va.med.ciss.model.rpc.ProviderInfo;
import gov.va.med.ciss.model.rpc.ProviderInfo1;
import gov.va.med.ciss.model.rpc.ProviderInfo2;
import gov.va.med.ciss.model.rpc.SearchPatientEntry;
import gov.va.med.ciss.model.rpc.SearchProviderEntry;
import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.ciss.model.rpc.VistaDuplicateRecord;
import gov.va.med.ciss.model.rpc.VistaEntity;
import gov.va.med.ciss.model.rpc.VistaFteeRecord;
import gov.va.med.ciss.model.rpc.VistaInstitution;
import gov.va.med.ciss.model.rpc.VistaMailmanSiteParameters;
import gov.va.med.ciss.model.rpc.VistaPatientTeamAssignment;
import gov.va.med.ciss.model.rpc.VistaPositionAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaPreceptorAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaTeam;
import gov.va.med.ciss.model.rpc.VistaTeamHistory;
import gov.va.med.ciss.model.rpc.VistaTeamPosition;
import gov.va.med.ciss.model.rpc.VistaTeamPositionAssignment;
import gov.va.med.ciss.model.rpc.VistaTeamPositionHistory;
import gov.va.med.ciss.model.rpc.VistaTimeZone;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ciss.service.VistaCustomization;
import gov.va.med.ciss.service.vistalink.VistaLinkException;
import gov.va.med.ciss.util.SerializableContainer;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.vistalink.adapter.cci.VistaLinkAppProxyConnectionSpec;
import gov.va.med.vistalink.adapter.cci.VistaLinkDuzConnectionSpec;

import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionSpec;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

/**
 * Spring service active only under the attended or unattended profiles. Besides constants, its
 * only field is the injected factory, so each call builds its own token, RPC helper and argument
 * list.
 */
@Service
@Profile({ "attended", "unattended" })
public class PcmmServiceImpl implements PcmmService {
	
	private static final Logger log = LoggerFactory.getLogger(PcmmServiceImpl.class);
		
	// Placeholder IEN for a record being added. It is written into filer entries for new records,
	// and it is also how the filer reply line that carries the assigned IEN is recognised.
	protected final String NEW_ENTRY = "+1";
	// Markers around the data and error sections of get-entry and filer replies. The begin markers
	// include the trailing newline, so the substring taken after a marker starts on its first
	// content line.
	protected final String BEGINDATA = "[BEGIN_diDATA]\n";
	protected final String ENDDATA = "[END_diDATA]";
	protected final String BEGINERRORS = "[BEGIN_diERRORS]\n";
	protected final String ENDERRORS = "[END_diERRORS]";
	protected final String BEGINHELP = "[BEGIN_diHELP]\n";
	protected final String ENDHELP = "[END_diHELP]";
	public final String DISUSER = "DISUSER";
		
	// Account name placed in the application proxy connection spec that
	// getApplicationProxyTokenForCurrentStation builds.
	private static final String APP_PROXY_NAME = "SCMC,APPLICATION PROXY";
	// RPC names used below. getContext must also list each name, or it rejects the call as
	// unsupported before anything is sent.
	private static final String LIST_RPC = "SCMC LISTER";
	private static final String FINDER_RPC = "SCMC FINDER";
	private static final String GET_RPC = "SCMC GETS ENTRY DATA";
	private static final String DELETE_RPC = "SC DELETE ENTRY";
	private static final String SET_RPC = "SCMC FILER";
	private static final String GET_PATIENT_INFO2 = "SCMC PATIENT INFO";
	private static final String PERSON_QUERY = "SCMC GET NEW PERSON";
	private static final String PATIENT_DIED_ON_QUERY = "SCMC PATIENT DIEDON";
	private static final String PATIENT_LOOKUP = "SC PATIENT LOOKUP";
	private static final String SC_PAT_ASGN_MAILMAN = "SC PAT ASGN MAILMAN";
	private static final String ORWPT_LAST5 = "ORWPT LAST5";
	// Variable root written into a memo field's filer entry as SCROOT(index); the memo's own lines
	// travel separately under two-part keys made of that index and a line number.
	private static final String VAR_ROOT = "SCROOT";
	private static final String SCMC_FTEE_CREATE = "SCMC FTEE CREATE";
	private static final String SCMC_FTEE_READ = "SCMC FTEE READ";
	private static final String SCMC_FTEE_UPDATE = "SCMC FTEE UPDATE";
	private static final String SCMC_FTEE_DELETE = "SCMC FTEE DELETE";
	private static final String SCMC_FTEE_READALL = "SCMC FTEE READALL";
	
	public static final String ENCOUNTER_TYPE_CREDIT_STOP = "C";

	
	// Supplies an RpcServiceUtil bound to a given token, plus the site intro text. The RPC-running
	// methods all go through it, and setRpcServiceUtilFactory can replace it.
	@Autowired 
	private RpcServiceUtilFactory rpcServiceUtilFactory;

	
	
	/**
	 * Builds an application proxy token for the SCMC,APPLICATION PROXY account at the given division.
	 * @return an application proxy token to be used with VistaLink
	 */
	private static Object getApplicationProxyTokenForCurrentStation(String division) {
		// The spec is wrapped in a SerializableContainer because getContext unwraps tokens through
		// that type and picks the application proxy menu when the payload is a
		// VistaLinkAppProxyConnectionSpec.
		ConnectionSpec spec = new VistaLinkAppProxyConnectionSpec(
			division,
			APP_PROXY_NAME
		);
		return new SerializableContainer(spec);
	}

	
	// Normalises search input by trimming it and uppercasing it with the default locale. Null,
	// empty and all-blank input all become null, so callers test for an absent criterion with one
	// null check; for example "  smi " becomes "SMI".
	private static String convertForVistA(String value) {
		if (value == null)
			return null;
		value = value.trim().toUpperCase(Locale.getDefault());
		if (value.length() == 0)
			return null;
		return value;
	}
	
	// True only for a non-null value with at least one non-whitespace character, so "   " counts
	// as empty.
	private static boolean checkNotEmpty(String value) {
		return (value != null) && value.trim().length() > 0;
	}
	
	// Guard used by the patient RPCs so that a blank DFN fails with IllegalArgumentException
	// before any call is made.
	private void checkDfn(String dfn) {
		if (!checkNotEmpty(dfn))
			throw new IllegalArgumentException("DFN can not be null or empty");
	}	
	
	// Returns the given token, or a new application proxy token for the division when none was
	// passed. A blank division is rejected first, even when a token is supplied. The RPC-running
	// methods call this before asking the factory for a helper.
	static Object getOrResetAuthToken(String division, Object authToken) {
		if (!checkNotEmpty(division))
			throw new IllegalArgumentException("Division can not be null or empty");
		if (authToken == null)
			authToken = getApplicationProxyTokenForCurrentStation(division);
		if (authToken == null)
			throw new IllegalArgumentException("Authentication token can not be null");
		return authToken;
	}
	
	// Accepts only the listed RPC names, then chooses the menu context from the token payload's
	// type: application proxy specs get the app proxy menu, DUZ specs get the web user menu, and
	// any other payload throws. The token must be a SerializableContainer or the cast fails with
	// ClassCastException.
	static String getContext(String rpcName, Object authToken) throws IllegalArgumentException {
		if (!DELETE_RPC.equals(rpcName) 
			&& !LIST_RPC.equals(rpcName) 
			&& !FINDER_RPC.equals(rpcName)
			&& !GET_RPC.equals(rpcName)
			&& !SET_RPC.equals(rpcName)
			&& !PERSON_QUERY.equals(rpcName)
			&& !PATIENT_DIED_ON_QUERY.equals(rpcName)
			&& !"SCMC GET PATIENT ENCOUNTERS".equals(rpcName)
			&& !PATIENT_LOOKUP.equals(rpcName)
			&& !SC_PAT_ASGN_MAILMAN.equals(rpcName)
			&& !GET_PATIENT_INFO2.equals(rpcName)
			&& !ORWPT_LAST5.equals(rpcName)
			&& !SCMC_FTEE_CREATE.equals(rpcName)
			&& !SCMC_FTEE_READ.equals(rpcName)
			&& !SCMC_FTEE_READALL.equals(rpcName)
			&& !SCMC_FTEE_UPDATE.equals(rpcName)
			&& !SCMC_FTEE_DELETE.equals(rpcName)
		)
			throw new IllegalArgumentException(rpcName+" is unsupported.");
        Object authTokenPayload = ((SerializableContainer) authToken).getPayload();
		if (authTokenPayload instanceof VistaLinkAppProxyConnectionSpec)
			return "SCMC PCMMR APP PROXY MENU";
		else if (authTokenPayload instanceof VistaLinkDuzConnectionSpec)
			return "SCMC PCMMR WEB USER MENU";
		else throw new IllegalArgumentException("authToken payload of type "+((SerializableContainer) authToken).getPayload().getClass().getName()+" is unsupported.");
	}
		
	// Builds the single map argument for the get-entry RPC. FILE comes from metadata, FIELDS lists
	// every field of the class including memos, IENS is the IEN plus a trailing comma (for example
	// "42" becomes "42,"), the flags ask for both representations, and OPTIONS is U.
	private List<Object> buildParamsForGetSingleDataEntry(Class<?> clazz, String ien, FileMetadata fm) {
		List<Object> arguments = new ArrayList<Object>();
		String iens = ien+",";
		String flags = "IE"; // External and internal representations
		Map<String, String> params = new HashMap<String, String>();
		
		@SuppressWarnings("unused")
		Map<Integer,FieldMetadata> map = fm.mapFieldsByPosition();
		String fileName = fm.getFileName();
		params.put("FILE", fileName);
		params.put("FIELDS", VistaEntity.getFieldsString(clazz,false)); // Get all fields (including memo)
		params.put("IENS", iens);
		params.put("FLAGS", flags);
		params.put("OPTIONS", "U");
		arguments.add(params);
		return arguments;
	}
	
	// Turns a get-entry reply into one caret-delimited record that starts with the IEN, which is
	// what the unmarshaller reads. An error section becomes an RpcErrorException carrying its
	// text. A reply with no data section, or an empty one, gives null.
	private String reformatGetEntryDataResults(Class<?> clazz, String ien, String fileNumber, String data) 
		throws RpcErrorException 
	{
		FileMetadata fm = MetadataFactory.getFileMetadata(clazz);
		Map<Integer,FieldMetadata> fields = fm.mapFieldsByPosition();
		if (data.indexOf(BEGINERRORS) > -1) {
			String error = data.substring(data.indexOf(BEGINERRORS)+BEGINERRORS.length(), data.indexOf(ENDERRORS));
			throw new RpcErrorException("Couldn't retrieve a "+clazz.getSimpleName()+" (file "+fileNumber+") with IEN "+ien+":\n" + error);
		}
		else if (data.indexOf(BEGINDATA) > -1) {
			data = data.substring(data.indexOf(BEGINDATA)+BEGINDATA.length(), data.indexOf(ENDDATA));
			if (data.length() == 0)
				return null;
			// The loop walks the data lines with i as the line cursor and j as the 1-based field
			// position in the metadata. A line that starts with the fileNumber argument and a
			// caret closes the current field and advances j. Example: with lines "F^", "a", "b",
			// "F^", "c", "d", field 2 external and field 3 plain, the record becomes "IEN^a^d".
			String[] lines = data.split("\\n");
			StringBuffer sb = new StringBuffer(ien);
			int i=0, j=1, memoLine=0;
			String fieldMarker = fileNumber+"^";
			while (i < lines.length) {
				if (lines[i].startsWith(fieldMarker)) {
					// A field marker line starts the next field
					sb.append("^");
					++i; ++j; memoLine=0;
				}
				else { 
					FieldMetadata fld = fields.get(new Integer(j));
					if (fld.isMemo()) {
						// Memo lines are joined with a literal backslash-n pair rather than a real
						// newline, so the record stays on one line. memoLine is reset at each
						// field marker, so the first line of a memo gets no separator.
						sb.append(memoLine == 0 ? lines[i] : "\\n"+lines[i]); // Prepend with a line separator
						++i; ++memoLine;
					}
					else if (fld.isExternal()) {
						// External fields take the first value of the pair, while the branch below
						// takes the second; both branches step past both lines of the pair.
						sb.append(lines[i]);
						i+=2; // Skip the pair of values
					}
					else {
						sb.append(lines[i+1]); // Take the second value of the pair
						i+=2; // Skip the pair of values
					}
				}
			}
			data = sb.toString();	
			return data;
		} 
		else
			return null;
	}
	
	// Builds the ROOT and IEN parameters for the delete RPC. ROOT is a caret, the global name, an
	// opening parenthesis, the file and a comma; for example global X and file 1 give "^X(1,".
	private List<Object> buildParamsForDeleteEntry(Class<?> clazz, String ien) {
		String fileName = VistaEntity.getFileString(clazz);
		String globalName = VistaEntity.getGlobalString(clazz);
		String root = "^"+globalName+"("+fileName+",";
		List<Object> arguments = new ArrayList<Object>(1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("ROOT", root);
		params.put("IEN", ien);
		arguments.add(params);
		return arguments;
	}
	
	// Runs the get-entry RPC with prepared arguments and returns the raw reply for
	// reformatGetEntryDataResults to parse. A helper is created from the token only when the
	// caller passed none, and any RPCException is rewrapped as a ResourceException.
	private String getSingleDataEntry(String division, Object authToken, List<Object> arguments,
		RpcServiceUtil rpcSvcUtil, VistaCustomization... customization) 
		throws ResourceException 
	{
		if (rpcSvcUtil == null) {
			authToken = getOrResetAuthToken(division, authToken);
			// Create service proxy if not provided with one
			rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		}
		final String rpcName = GET_RPC;
		String data = null;
		try {
			data = rpcSvcUtil.runRpc(
				GET_RPC,
				getContext(GET_RPC, authToken),
				arguments,
				customization
			);
		} catch (RPCException e) {
			throw new ResourceException(e.getMessage(), e);
		}
		return data;
	}
	
	// Builds the filer arguments in a fixed order: the action (EDIT when the entity has an IEN,
	// otherwise ADD), the field map, the flags, and, when ienToCreate is given, a map holding that
	// IEN under key "1". Only changed fields get an entry. setEntity reads index 1 and treats an
	// empty map there as nothing to save.
	private List<Object> constructSetSingleEntityParameters(VistaEntity<?> entity, VistaEntity<?> oldEntity, 
		String ienToCreate) 
	{
		final String delim = "^";
		List<Object> arguments = new ArrayList<Object>();
		Map<Object,String> params = new HashMap<Object,String>();
		String fileNumber = VistaEntity.getFileString(entity.getClass());
		Map<String,String> oldFields = VistaEntity.getFieldValues(oldEntity);
		Map<String,String> fields = VistaEntity.getFieldValues(entity);
		Map<String,FieldMetadata> fieldMetadata = MetadataFactory.getFileMetadata(entity.getClass()).mapFieldsByName();
		String ien = fields.get("ien");
		String flags="I";
		int changedFields = 0;
		// An existing IEN switches the action to EDIT and adds the K flag. A blank or missing IEN
		// becomes the +1 placeholder, and ADD itself counts as a change, so a new record is filed
		// even when no field compares as changed.
		if (ien != null && ien.trim().length() != 0) {
			flags+="K";
			arguments.add("EDIT");
		}
		else {
			ien = NEW_ENTRY;
			arguments.add("ADD") ;
			++changedFields;
		}
		StringBuilder sb = new StringBuilder();
		int index = 0;
		String idx = null;
		for (String fieldName : fields.keySet()) {
			if (fieldName.equals("ien"))
				continue;
			String value =fields.get(fieldName);
			String oldValue = oldFields.get(fieldName);
			boolean newField = !oldFields.containsKey(fieldName);
			// A field counts as changed when the old entity lacks it, or when either side differs
			// from the other with null read as empty. So null against "" is no change, while "A"
			// against null is a change.
			if (newField 
				|| (oldValue != null && !oldValue.equals(StringUtils.defaultString(value))) 
				|| (value != null && !value.equals(StringUtils.defaultString(oldValue)))
			) {
				// The index is taken before the preserve check, so a skipped field still uses up
				// its number; for example entries 1 and 3 can be present with no entry 2. Entries
				// are keyed by this index as a string.
				++index;
				idx = String.valueOf(index);
				sb.setLength(0);
				// A null new value for a field marked preserve-old-if-new-is-null is not sent at
				// all, so the value stored in VistA is left as it is.
				if (value == null && fieldMetadata.get(fieldName).isPreserveOldIfNewIsNull()) {
					log.debug("Skipping preserved VistA value");
					continue;
				}
				else if (fieldMetadata.get(fieldName).isMemo()) {
					// Only fields included in comparison count toward changedFields. Other changed
					// fields are still added to the map, but on their own they cannot trigger a
					// save.
					if (fieldMetadata.get(fieldName).isIncudedInComparison())
						++changedFields;
					// A null or empty memo is sent as a single empty line. Otherwise the value is
					// split on real newlines.
					String[] lines = {""}; 
					if (value != null && value.length() > 0)
						lines = value.split("\\n");
					// The memo entry reads file^field^ien^SCROOT(n), and each line goes under a
					// list key [n, lineNumber] with 1-based line numbers. For example, memo "a\nb"
					// at index 2 adds [2,1]="a" and [2,2]="b".
					sb.append(fileNumber).append(delim).
						append(fieldName).append(delim).
						append(ien).		append(delim).
						append(VAR_ROOT).append("(" + String.valueOf(index) + ")");
					params.put(idx, sb.toString());
					for (int j=0; j<lines.length; ++j) {
						String lineIdx = String.valueOf(j+1);
						List<String> key = new ArrayList<String>(2);
						key.add(idx);
						key.add(lineIdx);
						params.put(key, lines[j]);
					}				
				}
				else { 
					if (fieldMetadata.get(fieldName).isIncudedInComparison())
						++changedFields;
					sb.setLength(0);
					// Plain fields are written as FILE^FIELD^IEN^VALUE, with null sent as an empty
					// value; for example a new record gives FILE^FIELD^+1^VALUE.
					sb.append(fileNumber).append(delim).
						append(fieldName).append(delim).
						append(ien).	  append(delim).
						append(value == null ? "" :	value);
					params.put(idx, sb.toString());
				}
			}
		}
		// When nothing counted as changed, the map is replaced by an empty one. This drops even
		// the entries built for fields not included in comparison, and setEntity then skips the
		// call.
		if (changedFields == 0)
			params = new HashMap<Object,String>();
		arguments.add(params);
		arguments.add(flags);	
		if (ienToCreate != null) {
			Map<String,String> ienMap = new HashMap<String,String>();
			ienMap.put("1", ienToCreate);
			arguments.add(ienMap);
		}
		return arguments;	
	}
	
	// Returns the text after the first caret on the first line that starts with +1, but only when
	// the reply begins with [Data]. For example "[Data]\n+1^123" gives "123". Null means no new
	// IEN was reported, which setEntity accepts when the reply has no error section.
	private String getIenFromSetSingleDataEntry(String data) {
		String result = null;
		if (data.indexOf("[Data]") == 0) { // Data are present
			String[] lines = data.split("\n");
			for (String line : lines) {
				if (line.trim().startsWith(NEW_ENTRY) && line.indexOf("^") > 1) {
					result = line.substring(line.indexOf("^")+1);
					break;
				}
			}
		}
		return result;		
	}
	
	// Runs the filer RPC with arguments from constructSetSingleEntityParameters and returns the
	// raw reply. A helper is created only when none was passed, and any RPCException is rewrapped
	// as a ResourceException.
	private String setSingleDataEntry(String division, Object authToken, List<Object> arguments,
		RpcServiceUtil rpcSvcUtil, VistaCustomization... customization) throws ResourceException {
		if (rpcSvcUtil == null) {
			authToken = getOrResetAuthToken(division, authToken);
			// Create service proxy if not provided with one
			rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		}
		final String rpcName = SET_RPC;
		String data = null;
		try {
			data = rpcSvcUtil.runRpc(
				SET_RPC,
				getContext(SET_RPC, authToken),
				arguments,
				customization
			);
		} catch (RPCException e) {
			throw new ResourceException(e.getMessage(), e);
		}
		return data;
	}
	
	// Runs the delete RPC with the ROOT/IEN map and returns the raw reply; deleteEntity reads
	// success from its first character. Any RPCException is rewrapped as a ResourceException.
	private String deleteSingleDataEntry(String division, Object authToken, List<Object> arguments,
		RpcServiceUtil rpcSvcUtil, VistaCustomization... customization)
		throws ResourceException
	{
		if (rpcSvcUtil == null) {
			authToken = getOrResetAuthToken(division, authToken);
			rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		}
		final String rpcName = DELETE_RPC;
		String data = null;
		try {
			data = rpcSvcUtil.runRpc(
				DELETE_RPC,
				getContext(DELETE_RPC, authToken),
				arguments,
				customization
			);
		} catch (RPCException e) {
			throw new ResourceException(e.getMessage(), e);
		}
		return data;		
	}
	
	
	// VistaEntity level methods
	
	protected <T extends VistaEntity<T>> T getEntity(Class<T> clazz, String division, Object authToken, 
		String ien, VistaCustomization... customization) throws ResourceException {
		// Reads one record: builds the get-entry parameters, runs the RPC, flattens the reply into
		// one record line and unmarshalls it into clazz. Returns null when the data section is
		// empty or nothing is unmarshalled, and throws RpcErrorException when the reply has an
		// error section.
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		T result = null;
		
		FileMetadata fm = MetadataFactory.getFileMetadata(clazz);
		String fileName = fm.getFileName();
		List<Object> arguments = null;
		arguments = buildParamsForGetSingleDataEntry(clazz, ien, fm);
		String data = getSingleDataEntry(division, authToken, arguments, rpcSvcUtil, customization);
		data = reformatGetEntryDataResults(clazz, ien, fileName, data); // Reconstruct into unmarshaller-friendly format
		List<T> results = rpcSvcUtil.unmarshallRpcResponse(data, clazz, null);	
		result = (results.size() > 0)? results.get(0) : null;
		return result;
	}

	// Form with no requested IEN for new records.
	protected <T extends VistaEntity<T>> T setEntity(Class<T> clazz, String division, 
		Object authToken, T entity, T vistaEntityForComparison) throws ResourceException, IllegalArgumentException {
		return setEntity(clazz, division, authToken, entity, null, vistaEntityForComparison);			
	}
	
	protected <T extends VistaEntity<T>> T setEntity(Class<T> clazz, String division,
		Object authToken, T entity, String ienToCreate, T vistaEntityForComparison) 
		throws ResourceException, IllegalArgumentException {
		// Saves the entity through the filer RPC and returns the same instance with its IEN and
		// lastSetPersisted flag updated. The entity is validated first. The comparison baseline is
		// the given copy, or a fresh read from VistA when no copy is given and the entity has an
		// IEN.
		authToken = getOrResetAuthToken(division, authToken);
		if (log.isDebugEnabled()) {
			if (entity.getIen() != null)
				log.debug("Update {} with IEN {}", clazz.getSimpleName(), entity.getIen());
			else
				log.debug("Creating new {}", clazz.getSimpleName());
		}
		entity.validate();
		String data = null;
		String currentIen = entity.getIen();
		VistaEntity<?> old = vistaEntityForComparison;
		// If reading the existing record fails with an RPC error, the entity's IEN is cleared, so
		// the save goes ahead as an ADD of a new record instead of an edit.
		if (old==null && currentIen != null) {
			try {
				old = getEntity(clazz, division, authToken, currentIen);
			} catch (RpcErrorException e) {
				old = null;
				currentIen = null;
				entity.setIen(null);
			}
		}
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		List<Object> arguments = constructSetSingleEntityParameters(entity, old, ienToCreate);
		// Index 1 holds the field map because index 0 is the EDIT/ADD action. An empty map means
		// nothing to file, so no RPC runs and lastSetPersisted is set to false.
		if (((Map<?,?>)arguments.get(1)).size() == 0) { // No fields change
			log.trace("Not updating {} since no fields changed", 
					gov.va.med.fw.util.StringUtils.sanitizeLogMessage(entity.toString(),false));
			entity.setLastSetPersisted(false);
			return entity;
		}
		
		log.trace("Attempting to update old {} to new {} with arguments {}", old, entity, arguments);
		data = setSingleDataEntry(division, authToken, arguments, rpcSvcUtil);
		
		String newIen = getIenFromSetSingleDataEntry(data);
		// A reply with no +1 line but with an error section throws that section's text as
		// RpcErrorException. Edits normally return no +1 line, so for them this error check is
		// what decides failure.
		if (newIen == null && data.indexOf(BEGINERRORS) >= 0) {
			String error = data.substring(data.indexOf(BEGINERRORS)+BEGINERRORS.length(), data.indexOf(ENDERRORS));
			log.trace("Encountered error {}", error);
			throw new RpcErrorException(error);
		}
		else
		// Update IEN in case an update request has been converted into a create one
		if (newIen != null && !newIen.equals(currentIen)) {
			entity.setIen(newIen);
		}
		if (newIen != null)
			log.debug("Success, IEN={}", newIen);
		// Reaching this point marks the entity as persisted, including edits that returned neither
		// a new IEN nor an error section.
		entity.setLastSetPersisted(true);
		return entity;
	}
	
	protected boolean deleteEntity(Class<?> clazz, String division, Object authToken, String ien) 
		throws ResourceException, RPCException {
		// Deletes by IEN using the global root from the class metadata. Success is read only from
		// whether the reply starts with "1"; any other reply returns false rather than throwing.
		if (log.isDebugEnabled())
			log.debug("Deleting {} with IEN {}", clazz.getSimpleName(), ien);
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		List<Object> arguments = buildParamsForDeleteEntry(clazz, ien);
		String data = deleteSingleDataEntry(division, authToken, arguments, rpcSvcUtil);
		if (log.isDebugEnabled())
			log.debug(data.startsWith("1") ? "Success" : "Failure");
		return data.startsWith("1");
	}
	
	protected <T extends VistaEntity<T>> List<T> listEntities(Class<T> clazz, String division,
		Object authToken, String screen, VistaCustomization... customization) 
		throws ResourceException, RPCException {
		// Form with no cross-reference.
		return listEntities(clazz, division, authToken, screen, null, customization);
	}
	
	protected <T extends VistaEntity<T>> List<T> listEntities(Class<T> clazz, String division,
			Object authToken, String screen, String indexXref, VistaCustomization... customization)
			throws ResourceException, RPCException {
		// Lists the records of clazz's file that pass an optional M screen and cross-reference,
		// paging through the lister RPC up to 999 records per call. Data rows from every page
		// build up in sb and are unmarshalled once, after the last page.
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		List<T> result = new ArrayList<T>();
		final String rpcName = LIST_RPC;
		String data = null;
		FileMetadata fm = MetadataFactory.getFileMetadata(clazz);
		List<Object> arguments = new ArrayList<Object>();
		Map<Object,String> params = new HashMap<Object,String>();
		arguments.add(params);
		params.put("FILE", fm.getFileName());
		// Load all fields except memos which won't be unmarshalled
		String fields = VistaEntity.getFieldsStringNoMemo(clazz);
		params.put("FIELDS", fields);
		params.put("FLAGS", "IP");
		// Loading up to 999 in one call
		params.put("MAX", "999"); 		
		if (StringUtils.isNotBlank(screen))
			params.put("SCREEN", screen);
		if (StringUtils.isNotBlank(indexXref))
			params.put("XREF", indexXref);
		
		final String dataMarker = "[Data]";
		final String moreDataMarker = "[Misc]";
		final String errorsMarker = "[Errors]";
		String fromList = null;
		String fromIen = null;
		StringBuffer sb = new StringBuffer();
		do {
			data = null;
			data = rpcSvcUtil.runRpc(
				rpcName,
				getContext(rpcName, authToken),
				arguments,
				customization
			);
			fromList = null;
			fromIen = null;
			String[] lines = data.split("\\n");
			for (int i=0; i<lines.length; ++i) {
				Map<Integer,FieldMetadata> fldMap = fm.mapFieldsByPosition();
				// An [Errors] line throws the text of the line after it. If [Errors] is the last
				// line, the method returns result, which is still empty because unmarshalling only
				// happens after the loop, so rows gathered on earlier pages are not returned.
				if (lines[i].equals(errorsMarker)) {
					if (i<lines.length-1) { 
						++i;
						String error = lines[i];
						throw new RpcErrorException(error);
					}
					else
						return result;
				}
				else if (lines[i].equals(moreDataMarker)) {
					// The second and third caret pieces of the line after [Misc] become FROM and
					// the two-part FROM,IEN key for the next call; for example "X^SMITH^57" gives
					// FROM=SMITH and FROM,IEN=57. Setting fromList causes another page to be
					// requested, and with only two pieces the previous FROM,IEN stays in params.
					++i;
					String[] moreDataPieces = lines[i].split("\\^");
					fromList = moreDataPieces[1];
					params.put("FROM", fromList);
					if (moreDataPieces.length >= 3) {
						fromIen = moreDataPieces[2];
						List<String> key = new ArrayList<String>(2);
						key.add("FROM");
						key.add("IEN");
						params.put(key, fromIen);
					}
					// otherwise leave previous value
				}
				else if (!lines[i].equals(dataMarker) && lines[i].trim().length()!=0) {
					// Rebuild the record, leaving memo fields empty
					String[] tokens = lines[i].split("\\^", fldMap.size());
					sb.append(tokens[0]); //IEN
					int jj=1;
					for (int ii=2; ii<=fldMap.size(); ++ii) {
						FieldMetadata fieldMetadata = fldMap.get(ii);
						if (!fieldMetadata.isMemo()) {
							sb.append("^").append(tokens[jj]);
							++jj;
						}
						else
							sb.append("^");
					}
					sb.append("\n");
				}
			}
		} while (fromList != null);
		data = sb.toString();
		result = rpcSvcUtil.unmarshallRpcResponse(data, clazz, null);
		return result;
	}

	protected <T extends VistaEntity<T>> List<T> findEntities(Class<T> clazz, String division, Object authToken, String screen, 
		VistaCustomization... customization) throws ResourceException, RPCException {
		// Passes the screen argument on as the lookup VALUE, with no cross-reference.
		return findEntities(clazz, division, authToken, screen, null, customization);
	}

	protected <T extends VistaEntity<T>> List<T> findEntities(Class<T> clazz, String division, Object authToken, String value, String indexXref, 
		VistaCustomization... customization) throws ResourceException, RPCException {
		// Looks up value through the finder RPC, using the cross-reference named by indexXref when
		// one is given, in a single call with no record limit. The requested fields are the
		// class's internal representations prefixed with @, and rows are laid out again with empty
		// memo slots, the same way listEntities does.
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		List<T> result = new ArrayList<T>();
		final String rpcName = FINDER_RPC;
		String data = null;
		FileMetadata fm = MetadataFactory.getFileMetadata(clazz);
		List<Object> arguments = new ArrayList<Object>();
		Map<Object,String> params = new HashMap<Object,String>();
		arguments.add(params);
		params.put("FILE", fm.getFileName());
		String fields = VistaEntity.getFieldsStringInternalRepresentations(clazz);
		params.put("FIELDS", "@;"+fields);
		params.put("FLAGS", "QUPXO");
		params.put("MAX", "*"); 		
		if (StringUtils.isNotBlank(value))
			params.put("VALUE", value);
		if (StringUtils.isNotBlank(indexXref))
			params.put("XREF", indexXref);
		final String beginDataMarker = "[BEGIN_diDATA]";
		final String endDataMarker = "[END_diDATA]";
		final String errorsMarker = "[BEGIN_diERRORS]";
		StringBuffer sb = new StringBuffer();
		// When the caller passes no customization, a default RPC timeout customization is applied.
		if (ArrayUtils.isEmpty(customization))
			customization = new VistaCustomization[] { VistaCustomization.withRPCTimeout(-20)};
		data = null;
		data = rpcSvcUtil.runRpc(
			rpcName,
			getContext(rpcName, authToken),
			arguments,
			customization
		);
		// Ignore a response that doesn't start with the data marker
		if (data != null && !data.startsWith(beginDataMarker)) data = null;
		// A null reply, or one that does not start with the begin marker, produces no lines, so
		// nothing is rebuilt and an empty string is unmarshalled.
		String[] lines = data != null ? data.split("\\n") : new String[] {};
		for (int i=0; i<lines.length; ++i) {
			Map<Integer,FieldMetadata> fldMap = fm.mapFieldsByPosition();
			// An error marker throws an exception that lists the call's parameters, followed by
			// every reply line from the marker to the end.
			if (lines[i].equals(errorsMarker)) {
				StringBuilder error = new StringBuilder();
				error
					.append("Error while running ServiceImpl.findEntities with parameters: ")
					.append("clazz=").append(clazz.getName())
					.append(", ")
					.append("division=").append(division)
					.append(", ")
					.append("authToken=").append(authToken)
					.append(", ")
					.append("value=").append(value)
					.append(", ")
					.append("indexXref=").append(indexXref)
					.append(", ")
					.append("customization=").append(Arrays.toString(customization))
					.append("\n\r");
				for (int lnNo = i; lnNo < lines.length; lnNo++) {
					error.append(lines[lnNo]).append("\n");
				}
				throw new RpcErrorException(error.toString());
			}
			else if (!(lines[i].equals(beginDataMarker) ||  lines[i].equals(endDataMarker))) {
				// Rebuild the record, leaving memo fields empty
				String[] tokens = lines[i].split("\\^", fldMap.size());
				sb.append(tokens[0]); //IEN
				int jj=1;
				for (int ii=2; ii<=fldMap.size(); ++ii) {
					FieldMetadata fieldMetadata = fldMap.get(ii);
					if (!fieldMetadata.isMemo()) {
						sb.append("^").append(tokens[jj]);
						++jj;
					}
					else
						sb.append("^");
				}
				sb.append("\n");
			}
		}
		String parsedData = sb.toString();
		result = rpcSvcUtil.unmarshallRpcResponse(parsedData, clazz, null);
		return result;
	}	

	// Service level method
	@Override
	public RpcServiceUtilFactory getRpcServiceUtilFactory() {
		return rpcServiceUtilFactory;
	}

	@Override
	public void setRpcServiceUtilFactory(RpcServiceUtilFactory rpcServiceUtilFactory) {
		this.rpcServiceUtilFactory = rpcServiceUtilFactory;
	}

	
	
	
	@Override
	public String getIntro(String division) throws Exception {
		// Gets the site intro text for the division straight from the factory, with no token, and
		// turns a VistaLinkException into a ResourceException.
		String result = null;
		try {
			result = rpcServiceUtilFactory.getIntro(division);
		} catch (VistaLinkException e) {
			throw new ResourceException(e.getMessage(), e);
		}
		return result;
	}
	
	// Patient level methods

	// TODO reduce complexity
	@Override
	public List<SearchPatientEntry> searchPatients(String division, Object authToken, 
			String firstName, String lastName, String last5, char[] ssn) throws Exception {
		// Searches patients by one of two routes. Last initial plus last four goes through
		// listPatientsByLast5; otherwise the lookup RPC is run with a last name of at least three
		// letters or a nine-digit SSN. Candidates are then filtered here. Names are trimmed and
		// uppercased, dashes are removed from the SSN, and giving both SSN and last5 is rejected.
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = PATIENT_LOOKUP;
		lastName = convertForVistA(lastName);
		// Stripping the dashes from SSN
		StringBuffer searchSsn = new StringBuffer();
		if (ssn==null || ssn.length==0)
			ssn = null;
		else {
			searchSsn.append(ssn);
			// Removes every dash, so "123-45-6789" becomes "123456789" and the length test below
			// can ask for exactly nine characters.
			for (int idx = searchSsn.indexOf("-"); idx > -1; idx = searchSsn.indexOf("-"))
				searchSsn.delete(idx, idx+1);
		}
		firstName = convertForVistA(firstName);
		last5= convertForVistA(last5);
		List<SearchPatientEntry> result = new ArrayList<SearchPatientEntry>();
		String data = null;
		List<Object> arguments = new ArrayList<Object>();
		Map<String,String> params = new HashMap<String,String>();
		try {
			List<SearchPatientEntry> tmpResult = null;
			if (ssn != null && last5 != null)
				throw new IllegalArgumentException("SSN and LI+5 can't be used simultaneously.");
			if (last5 != null) {
				List<ListPatientEntry> last5Results = listPatientsByLast5(division, authToken, last5);
				tmpResult = new ArrayList<SearchPatientEntry>(last5Results.size());
				for (ListPatientEntry lpe : last5Results) {
					SearchPatientEntry spe = new SearchPatientEntry(
						lpe.getDfn(),
						lpe.getName(),
						lpe.getDob(),
						lpe.getSsn(),
						null,
						lpe.getLast5()
					);
					tmpResult.add(spe);
				}
			}
			else {
				// VALUE is the dash-free SSN whenever an SSN was given, even when only the last
				// name passed the length test; otherwise it is the last name. searchSsn is never
				// null here, so a short last name such as "SM" with no SSN throws, while "SMI"
				// runs.
				if ((lastName != null && lastName.length() >= 3) || (searchSsn != null && searchSsn.length() == 9)) { 
					params.put("VALUE", ssn==null ? lastName : searchSsn.toString());
					arguments.add(params);
					data = rpcSvcUtil.runRpc(
						PATIENT_LOOKUP,
						getContext(PATIENT_LOOKUP, authToken),
						arguments,
						VistaCustomization.withTimeoutsAndLoggingArguments(0, 0, ssn == null)
					);
					tmpResult = rpcSvcUtil.unmarshallRpcResponse(data, SearchPatientEntry.class, null);
				}
				else
					throw new IllegalArgumentException("Either partial/full last name (3 letters minimum), full SSN or Last Initial + Last Four of SSN is required");
			}
			// With an SSN, entries must match it exactly unless the entry's SSN is *SENSITIVE*.
			// With a last name, the part of the entry name before the first comma must start with
			// it; with a first name, the trimmed part after the first comma must. For example,
			// "SMITH,JOHN A" passes last name "SMI" and first name "JO".
			for (SearchPatientEntry entry : tmpResult) {
				if (ssn != null 
						&& !Arrays.equals(entry.getSsn().toCharArray(), searchSsn.toString().toCharArray())
						&& !"*SENSITIVE*".equals(entry.getSsn()))
					continue;
				if (lastName != null) {
					String entryLastName = (entry.getName().split(","))[0];
					if (!entryLastName.startsWith(lastName))
						continue;
				}
				if (firstName != null) {
					String[] parts = entry.getName().split(",");
					String entryFirstName = parts.length > 1 ? parts[1].trim() : "";
					if (!entryFirstName.startsWith(firstName))
						continue;
				}
				result.add(entry); 
			}
		} catch (RPCException e) {
			throw new ResourceException(e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Lists the patients matching the last initial + last four digits of SSN.
	 * @param division
	 * @param authToken
	 * @param last5
	 * @return the matching patients
	 * @throws Exception
	 */
	private List<ListPatientEntry> listPatientsByLast5(String division, Object authToken, String last5) 
		throws Exception {
		// Sends the trimmed, uppercased value as the only argument and unmarshalls each reply line
		// unchanged into a ListPatientEntry; an RPCException is rewrapped as a ResourceException.
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = ORWPT_LAST5;
		String data = null;
		try {
			List<Object> arguments = new ArrayList<Object>();
			arguments.add(last5.trim().toUpperCase());
			data = rpcSvcUtil.runRpc(
				ORWPT_LAST5,
				getContext(ORWPT_LAST5, authToken),
				arguments
			);
			List<ListPatientEntry> result = rpcSvcUtil.unmarshallRpcResponse(data, 
				ListPatientEntry.class,
				new UnmarshallerCallbackAdapter() {
					@Override
					public String preUnmarshalLine(int lineNo, String line) {
						return line;
					}
				}
			);
			return result;
		} catch (RPCException e) {
			throw new ResourceException(e.getMessage(), e);
		}		
	}
	
	@Override
	public GetPatientEntry getPatient(String division, Object authToken, String dfn) throws Exception {
		// Combines the patient info RPC with the date-of-death RPC. Returns null when the info RPC
		// yields no record, and in that case the death query is never run.
		GetPatientEntry result = new GetPatientEntry();
		PatientInfo1 pi = getPatientInfo1(division, authToken, dfn);
		if (pi == null)
			return null;
		VistaDate dod = getPatientDod(division, authToken, dfn);
		result.setName(pi.getName());
		result.setGender(pi.getGender());
		result.setDob(pi.getDob());
		result.setDod(dod);
		result.setSsn(pi.getSsn());
		result.setSensitive(pi.getSensitive());
		result.setIcn(pi.getIcn());
		result.setCity(pi.getCity());
		result.setState(pi.getState());
		return result;
	}
	
	protected PatientInfo1 getPatientInfo1(String division, Object authToken, String dfn) throws Exception {
		// A reply starting with "-1^" throws IllegalArgumentException with the text after that
		// prefix. Any other reply starting with "-" is dropped by the callback, which leaves no
		// record and gives null.
		authToken = getOrResetAuthToken(division, authToken);
		checkDfn(dfn);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = GET_PATIENT_INFO2;
		PatientInfo1 result = null;
		String data = null;
		try {
			List<Object> arguments = new ArrayList<Object>();
			arguments.add(dfn);
			data = rpcSvcUtil.runRpc(
				GET_PATIENT_INFO2,
				getContext(GET_PATIENT_INFO2, authToken),
				arguments
			);
			if (data.startsWith("-1^")) {
				String errMsg = data.substring(3);
				throw new IllegalArgumentException(errMsg);
			}
			List<PatientInfo1> results = rpcSvcUtil.unmarshallRpcResponse(data, PatientInfo1.class, 
				new UnmarshallerCallbackAdapter() {
					@Override
					public String preUnmarshalData(String data) {
						if (data.startsWith("-"))
							return null;
						return data;
					}
				}
			);
			result = (results.size() > 0)? results.get(0) : null;		
			return result;
		} catch (RPCException e) {
			throw new ResourceException(e.getMessage(), e);
		}
	}
	
	@Override
	public VistaDate getPatientDod(String division, Object authToken, String dfn) throws Exception {
		// A reply of "0" means no date of death and returns null. "-1^msg" throws
		// IllegalArgumentException with msg. Any other reply is parsed as a VistaDate.
		authToken = getOrResetAuthToken(division, authToken);
		checkDfn(dfn);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = PATIENT_DIED_ON_QUERY;
		String data = null;
		try {
			List<Object> arguments = new ArrayList<Object>();
			arguments.add(dfn);
			data = rpcSvcUtil.runRpc(
				PATIENT_DIED_ON_QUERY,
				getContext(PATIENT_DIED_ON_QUERY, authToken),
				arguments
			);
			if ("0".equals(data))
				return null;	
			else if (data.startsWith("-1^")) {
				String errMsg = data.substring(3);
				throw new IllegalArgumentException(errMsg);
			}
			return new VistaDate(data);
		} catch (RPCException e) {
			throw new ResourceException(e.getMessage(), e);
		}	
	}	
	
	// Provider level methods
	
	@Override
	public List<SearchProviderEntry> searchProviders(String division, Object authToken, 
			String firstName, String lastName, String ssn) throws Exception {
		// Searches providers by joining two lookups on IEN: the person query, filtered here by
		// last-name prefix, and the lister walk in internalSearchProviders2. Only IENs found by
		// both produce entries, and an entry equal to one already added is skipped. sta3n is the
		// first three characters of the division, for example "12345" gives "123".
		String sta3n = (division != null && division.length() > 3) ? division.substring(0, 3) : division;
		List<SearchProviderEntry> results = new ArrayList<SearchProviderEntry>();
		
		if (lastName != null)
			lastName = lastName.trim().toUpperCase(Locale.getDefault());
		if (firstName != null)
			firstName = firstName.trim().toUpperCase(Locale.getDefault());
		if (ssn != null)
			ssn = ssn.trim().replace("-", "");
		
		List<ProviderInfo1> providers1 =
				internalSearchProviders1(division, authToken, null, lastName, firstName, ssn);
		if (providers1.isEmpty())
			return results;
		
		// A last name such as "SMITH,J" is cut to "SMITH" for the prefix filter and for the second
		// lookup, but the full value has already been sent to the person query.
		if (lastName != null) {
			if (lastName.indexOf(',') > 0) {
				// Keep only the part before the comma
				lastName = lastName.substring(0, lastName.indexOf(','));
			}
			for (Iterator<ProviderInfo1> iter = providers1.iterator(); iter.hasNext();) {
				ProviderInfo1 providerInfo1 = iter.next();
				if (!providerInfo1.getName().toUpperCase(Locale.getDefault()).startsWith(lastName))
					iter.remove();
			}
		}
		// Providers with a blank IEN are left out of the join, and when two share an IEN the later
		// one replaces the earlier in the map.
		Map<String, ProviderInfo1> providerInfo1Map = new HashMap<String, ProviderInfo1>();
		for (ProviderInfo1 providerInfo1 : providers1) {
			if (StringUtils.isNotEmpty(providerInfo1.getIen()))
				providerInfo1Map.put(providerInfo1.getIen(), providerInfo1);
		}

		List<ProviderInfo2> providers2 = 
				internalSearchProviders2(division, authToken, lastName, firstName, ssn);
		for (ProviderInfo2 providerInfo2 : providers2) {
			ProviderInfo1 providerInfo1 = providerInfo1Map.get(providerInfo2.getIEN());
			if (providerInfo1 != null) {
				SearchProviderEntry entry = new SearchProviderEntry(providerInfo1, providerInfo2, sta3n);
				if (!results.contains(entry))
					results.add(entry);
			}
		}
		return results;
	}
	
	private List<ProviderInfo1> internalSearchProviders1(String division, Object authToken, 
			String ien, String lastName, String firstName, String ssn, VistaCustomization... customization)
				throws ResourceException {
		// The person query takes nine positional arguments. When searching by IEN, position 2
		// holds the IEN; otherwise positions 3 to 5 hold last name, first name and SSN. Positions
		// 6 to 9 are always null.
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = PERSON_QUERY;
		List<ProviderInfo1> result = new ArrayList<ProviderInfo1>();
		String data = null;
		try {
			List<Object> arguments = new ArrayList<Object>();
			if (StringUtils.isNotEmpty(ien)) {
				// by IEN
				arguments.add(null);
				arguments.add(ien.trim());
				arguments.add(null);
				arguments.add(null);
				arguments.add(null);
			}
			else {
				// General search by name and/or SSN
				arguments.add(null);
				arguments.add(null);
				arguments.add(lastName == null ? null : lastName.trim().toUpperCase());
				arguments.add(firstName == null ? null : firstName.trim().toUpperCase());
				arguments.add(ssn == null ? null : ssn.trim());
			}
			// Remaining arguments left empty
			arguments.add(null);
			arguments.add(null);
			arguments.add(null);
			arguments.add(null);
			data = rpcSvcUtil.runRpc(
				PERSON_QUERY,
				getContext(PERSON_QUERY, authToken),
				arguments,
				customization
			);
			// Replies that do not start with "1" are discarded. The first line is skipped, and
			// later lines are joined until the buffer's first | is its last character, which
			// closes a record; for example the lines "a^b" and "c|" give the record "a^bc".
			result = rpcSvcUtil.unmarshallRpcResponse(data, ProviderInfo1.class, 
				new UnmarshallerCallbackAdapter() {
					int lineNo = -1;
					StringBuilder sb = new StringBuilder();
					@Override
					public String preUnmarshalData(String data) {
						return data.startsWith("1") ? data : null;
					}
					@Override
					public String preUnmarshalLine(int lineNo, String line) {
						this.lineNo = lineNo;
						if (lineNo == 0) // Skip the first line
							return null;
						sb.append(line);
						if (sb.indexOf("|") == sb.length()-1) {
							// End of entry
							sb.deleteCharAt(sb.length()-1);
							String record = sb.toString();
							sb.setLength(0);
							return record;
						}
						else {
							// Still collecting data
							return null;
						}
					}
			});	
		} catch (RPCException e) {
			throw new ResourceException(e.getMessage(), e);
		}
		return result;
	}
	
	private List<ProviderInfo2> internalSearchProviders2(String division, Object authToken, 
				String lastName, String firstName, String ssn)
				throws Exception {
		// Walks the B index of file 200 alphabetically from the last name (or "A" when none is
		// given) in pages of up to 99, for at most 500 calls, and keeps rows that match the
		// inputs. A page with errors halves the page size down to 1, then jumps past the bad
		// entry. A clean page continues from the MORE name while that name still starts with the
		// last name.
		authToken = getOrResetAuthToken(division, authToken);
		final int initialMaxParam = 99; // Start to process in segments of...
		int maxParam = initialMaxParam; // Maximum size of the segment
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = LIST_RPC;
		final String fields = ".01;.111;.112;.113;.114;.115;.116;.132;.133;.134;.137;.138;.151;8;9;9.2;28;";
		List<ProviderInfo2> result = new ArrayList<ProviderInfo2>();
		try {
			String part = lastName;
			String from = new String(lastName == null ? "A" : lastName);
			String doNotReportErrorName = null;
			for (int unused = 0; unused < 500 && from != null; ++unused) {
				List<Object> arguments = new ArrayList<Object>();
				Map<String, String> params = new HashMap<String, String>();
				params.put("FILE", "200");
				params.put("FROM", from);
				if (!StringUtils.isEmpty(part)) {
					params.put("PART", part);
				}
				params.put("FIELDS", fields);
				params.put("FLAGS", "E");
				params.put("XREF", "B");
				params.put("MAX", String.valueOf(maxParam));
				String screen = null;
				// The M screen keeps entries whose zero node's first piece contains the last name.
				// Quotes in the name are doubled so it stays inside the string literal; for
				// example O"BRIEN becomes O""BRIEN.
				if (lastName != null && lastName.trim().length() > 0)
					screen = "IF $P(^(0),U,1)"+"[\""+StringUtils.replace(lastName, "\"", "\"\"")+"\"";
				if (screen != null && screen.length() > 0)
					params.put("SCREEN", screen);
				arguments.add(params);
				String data = rpcSvcUtil.runRpc(LIST_RPC, getContext(LIST_RPC, authToken), arguments);
				// Marker lines are dropped and a MORE^name line records the continuation. From
				// [Errors] onward, every line is added to errorValue instead of being
				// unmarshalled.
				UnmarshallerCallbackAdapter callback = new UnmarshallerCallbackAdapter() {
					private String continuationName = null;
					private String errorValue = null;
					
					@Override
					public String preUnmarshalLine(int lineNo, String line) {
						if (line.startsWith("[Misc]"))
							return null;
						else if (line.startsWith("[Data]"))
							return null;
						else if (line.startsWith("MORE^")) {
							continuationName = line.split("\\^")[1];
							return null;
						}
						else if (line.startsWith("[Errors]")) {
							errorValue = "[Errors]\n\r";
							return null;
						}
						else if (errorValue != null) {
							errorValue += line + "\n\r";
							return null;
						}
						return line;
					}	

					@Override
					public String preUnmarshalField(int fieldNo, String value) {
						// Readable termination dates are reformatted by
						// preUnmarshalProviderTerminatedDate, and values that already parse as
						// numbers pass through unchanged.
						if (fieldNo == 16 /* TERMINATION DATE field*/) {
							return PcmmServiceImpl.preUnmarshalProviderTerminatedDate(value);
						}
						return value;
					}

					@Override
					public String getContinuationValue() {
						return continuationName;
					}

					@Override
					public String getErrorValue() {
						return errorValue;
					}
				};
				List<ProviderInfo2> tmpResult = rpcSvcUtil.unmarshallRpcResponse(data, ProviderInfo2.class, callback);
				// The cut happens after the first call, so that call's screen uses the full value
				// while later pages use the part before the comma; PART keeps the original value
				// throughout.
				if (lastName != null && lastName.indexOf(',') > 0) {
					// Keep only the part before the comma
					lastName = lastName.substring(0, lastName.indexOf(','));
				}
				// Names are matched by prefix and the SSN must match exactly. A row with a null
				// value for a field whose input was given is excluded.
				for (int i = 0; i<tmpResult.size(); ++i) {
					if (lastName != null && lastName.length() > 0) {
							String _lastName = tmpResult.get(i).getLastName();
							if (_lastName == null || !_lastName.startsWith(lastName))
								continue;
					}
					if (firstName != null && firstName.length() > 0) {
							String _firstName = tmpResult.get(i).getFirstName();
							if (_firstName == null || !_firstName.startsWith(firstName))
								continue;
					}
					if (ssn != null && ssn.length() > 0) {
							String _ssn = tmpResult.get(i).getSsn();
							if (_ssn == null || !_ssn.equals(ssn))
								continue;
					}
					result.add(tmpResult.get(i));
				}
				String errorValue = callback.getErrorValue();
				if (errorValue != null) { // Found bad data, need to go to small numbers
					// A start point that contains AAAAA after its first character ends the walk,
					// so repeatedly appending A to skip bad entries eventually stops.
					if (from.toUpperCase().indexOf("AAAAA") > 0) // AAAAA,AAAAA
						from = null; // Stop
					else {
						// The page size halves with integer division: 99, 49, 24, 12, 6, 3, 1. At
						// 1, the next error logs the start point, resets the size to 99 and moves
						// the start past the bad entry.
						if (maxParam > 1) {
							maxParam /= 2;
						}
						else {
							if (doNotReportErrorName == null) {
								log.error(gov.va.med.fw.util.StringUtils.sanitizeLogMessage(
									"Found bad data executing internalSearchProviders2 for division "+division+
									" at "+from, true
								));		
							}
							maxParam = initialMaxParam;
							// TODO report name to log					
							String[] fromPieces = from.split(",", 2);
							
							// TODO need a way to avoid sending return to the loop above when fromPieces.length == 1
							from = fromPieces[0]+"A"; 
							if (fromPieces.length > 1) {
								from += (",");
								for (int pn = 1; pn < fromPieces.length; ++pn)
									from += fromPieces[pn];
							}
						}
					}
				}
				else {
					String continuationName = callback.getContinuationValue();
					// The walk continues only while the continuation name still starts with the
					// last name, so it stops once the index moves past matching entries.
					if (continuationName != null && (lastName == null || continuationName.startsWith(lastName))) 
						from = continuationName; // Continue
					else
						from = null; // Stop
				}
			}
		} catch (RPCException e) {
			throw new ResourceException(e.getMessage(), e);
		}
		return result;
	}
	
	@Override
	public ProviderInfo getProvider(String division, Object authToken, String ien, 
			VistaCustomization... customization) throws Exception {
		// Reads the provider through getEntity. Any exception is logged and rethrown unchanged.
		try {
			return getEntity(ProviderInfo.class, division, authToken, ien, customization);
		} catch (Exception e) {
			log.error(e.getMessage() +" : "+ e.getStackTrace());
			throw e;
		}
	}
	
	@Override
	public ProviderInfo1 getProviderInfo1(String division, Object authToken, String ien, 
			VistaCustomization... customization) throws ResourceException {
		// A blank IEN returns null without making a call. Otherwise returns the first person-query
		// result, or null when there is none.
		if (StringUtils.isEmpty(ien))
			return null;
		List<ProviderInfo1> tmpResult = internalSearchProviders1(division, authToken, ien, null, null, null, customization);
		return tmpResult.isEmpty() ? null : tmpResult.get(0);
	}
	
	@Override
	public ProviderInfo2 getProviderInfo2(String division, Object authToken, String ien, 
			VistaCustomization... customization) throws ResourceException, ServiceException {
		// Exactly one record is required; zero or several throws a ServiceException naming the IEN
		// and station.
		List<ProviderInfo2> tmpResult = internalGetProviders(division, authToken, ien, customization);
		if (tmpResult.size() != 1)
			throw new ServiceException("Could not get provider info for IEN " + ien + " at station " + division);
		return tmpResult.get(0);
	}

	private List<ProviderInfo2> internalGetProviders(String division, 
			Object authToken, String iens, VistaCustomization... customization) throws ResourceException {
		// Reads the listed fields of file 200 for one IENS through the get-entry RPC, adding a
		// trailing comma when it is missing. The reply lines are then rebuilt into one record that
		// starts with a stub IEN.
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = GET_RPC;
		final String fields = ".01;.111;.112;.113;.114;.115;.116;.132;.133;.134;.137;.138;.151;8;9;9.2;28";
		List<ProviderInfo2> tmpResult = null;
		try {
			List<Object> arguments = new ArrayList<Object>();
			Map<String, String> params = new HashMap<String, String>();
			params.put("FILE", "200");
			params.put("IENS", iens.endsWith(",") ? iens : iens+",");
			params.put("FIELDS", fields);
			params.put("FLAGS", "E");
			arguments.add(params);
			String data = rpcSvcUtil.runRpc(GET_RPC, getContext(GET_RPC, authToken), arguments, customization);
			tmpResult = rpcSvcUtil.unmarshallRpcResponse(data, ProviderInfo2.class, 
				new UnmarshallerCallbackAdapter() {

					private StringBuilder sb = new StringBuilder();
					private int numOfFields = fields.split(";").length;
					// Value is the fifth piece of each line
					 Pattern p = Pattern.compile("([^\\^]*)\\^([^\\^]*)\\^([^\\^]*)\\^([^\\^]*)\\^([^\\^]*)");
					
					@Override
					public String preUnmarshalLine(int lineNo, String line) {
						// The first reply line only starts the record with the stub IEN -1. Each
						// later line adds a caret and its fifth caret piece; a line with fewer
						// than four carets does not match, and its slot stays empty.
						if (lineNo == 0) {
							sb.append("-1"); // Stub IEN field
							return null;
						}
						sb.append("^");
						Matcher m = p.matcher(line);
						if (m.find() && m.groupCount() == 5)
							sb.append(m.group(5));
						return lineNo == numOfFields ? sb.toString() : null;
					}
					
					@Override
					public String preUnmarshalField(int fieldNo, String token) {
						// Handle TERMINATION DATE field appropriately
						if (token == null) return token;
						if (fieldNo == 16 /* TERMINATION DATE field*/) {
							return PcmmServiceImpl.preUnmarshalProviderTerminatedDate(token);
						}
						return token;
					}
			});
		} catch (RPCException e) {
			throw new ResourceException(e.getMessage(), e);
		}
		return tmpResult;
	}
	
	private String createRecordForTeamPositionMailmanNotification(String division, Object authToken, 
			String event, String ien, VistaCustomization... customization) 
			throws ResourceException, RPCException {
		// Sends event^ien to the mailman RPC, for example "BP^15"; a null IEN returns null without
		// a call. The call is recorded in RpcInvocationErrorInfoHolder under MAILMAN_HOOK before
		// it runs. On any failure the stack trace is stored there too, a sanitised summary is
		// logged, and the exception is rethrown.
		if (ien == null)
			return null;
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = SC_PAT_ASGN_MAILMAN;
		String param = event + "^" + ien; 
		List<Object> arguments = new ArrayList<Object>();
		arguments.add(param);
		RpcInvocationErrorInfoHolder.put("MAILMAN_HOOK", SC_PAT_ASGN_MAILMAN+"^"+arguments);
		try {
			String data = rpcSvcUtil.runRpc(
				SC_PAT_ASGN_MAILMAN,
				getContext(SC_PAT_ASGN_MAILMAN, authToken),
				arguments,
				customization
			);
			return data;
		} catch (Exception e) {
			StringBuffer sb = new StringBuffer();
			sb.append("Error while running ")
			.append("SC_PAT_ASGN_MAILMAN")
			.append(" with ")
			.append("division=").append(division)
			.append(", ")
			.append("authToken=").append(authToken)
			.append(", ")
			.append("event=").append(event)
			.append(", ")
			.append("ien=").append(ien)
			;
			RpcInvocationErrorInfoHolder.put("RPC_STACK_TRACE", ExceptionUtils.getStackTrace(e));
			log.error(gov.va.med.fw.util.StringUtils.sanitizeLogMessage(sb.toString(), true));
			throw e;
		}
	}
	
	@Override
	public void createBeforePosition(String division, Object authToken, String ien) 
			throws ResourceException, RPCException {
		// Sends event code BP; the three methods below differ only in the code they send: AP, BT
		// and AT.
		createRecordForTeamPositionMailmanNotification(division, authToken, "BP", ien);
	}

	@Override
	public void createAfterPosition(String division, Object authToken, String ien) 
			throws ResourceException, RPCException {
		createRecordForTeamPositionMailmanNotification(division, authToken, "AP", ien);
	}

	@Override
	public void createBeforeTeam(String division, Object authToken, String ien) 
			throws ResourceException, RPCException {
		createRecordForTeamPositionMailmanNotification(division, authToken, "BT", ien);
	}

	@Override
	public void createAfterTeam(String division, Object authToken, String ien) 
			throws ResourceException, RPCException {
		createRecordForTeamPositionMailmanNotification(division, authToken, "AT", ien);
	}

	@Override
	public VistaFteeRecord fteeHistoryCreate(String division, Object authToken, String assignmentHistoryIen,
			String fteeHistoryDate, String fteeValue, String enteredBy, VistaCustomization... customization) 
			throws ResourceException, RPCException {
		// Empty inputs are sent as empty strings, except enteredBy, which is sent as given. A
		// reply starting with "0^" throws its second piece as an RPCException. Otherwise the
		// trimmed reply is the new IEN, and the returned record is marked persisted.
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = SCMC_FTEE_CREATE;
		List<Object> arguments = new ArrayList<Object>();
		arguments.add(StringUtils.isEmpty(assignmentHistoryIen) ? "" : assignmentHistoryIen);
		arguments.add(StringUtils.isEmpty(fteeHistoryDate) ? "" : fteeHistoryDate);
		arguments.add(StringUtils.isEmpty(fteeValue) ? "" : fteeValue);
		arguments.add(enteredBy);
		String data = rpcSvcUtil.runRpc(
			SCMC_FTEE_CREATE,
			getContext(SCMC_FTEE_CREATE, authToken),
			arguments,
			customization
		);
		if (data.startsWith("0^")) { // Error
			String[] arr = data.split("\\^");
			throw new RPCException(arr[1]);
		}
		String newIEN = data.trim();
		VistaFteeRecord newRecord = new VistaFteeRecord(
			assignmentHistoryIen,
			newIEN,
			fteeHistoryDate,
			fteeValue,
			enteredBy
		);
		newRecord.setLastSetPersisted(true);
		return newRecord;
	}

	@Override
	public VistaFteeRecord fteeHistoryRead(String division, Object authToken, String assignmentHistoryIen,
			String fteeHistoryIen) throws ResourceException, RPCException {
		// After the "0^" error check, the reply pieces are IEN, date, value and an optional
		// entered-by. For example "9^D^V" gives a record whose entered-by is null.
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = SCMC_FTEE_READ;
		List<Object> arguments = new ArrayList<Object>();
		arguments.add(StringUtils.isEmpty(assignmentHistoryIen) ? "" : assignmentHistoryIen);
		arguments.add(StringUtils.isEmpty(fteeHistoryIen) ? "" : fteeHistoryIen);
		String data = rpcSvcUtil.runRpc(
			SCMC_FTEE_READ,
			getContext(SCMC_FTEE_READ, authToken),
			arguments
		);
		if (data.startsWith("0^")) { // Error
			String[] arr = data.split("\\^");
			throw new RPCException(arr[1]);
		}
		String[] arr = data.split("\\^");
		return new VistaFteeRecord(
			assignmentHistoryIen,
			arr[0],
			arr[1],
			arr[2],
			arr.length > 3 ? arr[3] : null
		);
	}

	@Override
	public List<VistaFteeRecord> fteeHistoryReadAll(String division, Object authToken, String assignmentHistoryIen)
			throws ResourceException, RPCException {
		// A null parent returns an empty list without a call. The first reply line is a record
		// count, and the next that many lines each hold ien^date^value^enteredBy. Splitting with
		// limit -1 keeps trailing empty pieces, so "1^D^V^" still yields four pieces.
		if (assignmentHistoryIen == null)
			return new ArrayList<VistaFteeRecord>();
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = SCMC_FTEE_READALL;
		List<Object> arguments = new ArrayList<Object>();
		arguments.add(StringUtils.isEmpty(assignmentHistoryIen) ? "" : assignmentHistoryIen);
		String data = rpcSvcUtil.runRpc(
			SCMC_FTEE_READALL, 
			getContext(SCMC_FTEE_READALL, authToken),
			arguments
		);
		if (data.startsWith("0^")) { // Error
			String[] arr = data.split("\\^", -1);
			throw new RPCException(arr[1]);
		}
		String[] lines = data.split("\\n");
		List<VistaFteeRecord> result = new ArrayList<VistaFteeRecord>(lines.length-1);
		int recordsReturned= Integer.parseInt(lines[0]);
		for (int i = 1; i<=recordsReturned; ++i) {
			String[] arr = lines[i].split("\\^", -1);
			result.add(new VistaFteeRecord(
				assignmentHistoryIen,
				arr[0],
				arr[1],
				arr[2],
				arr[3]
			));
		}
		return result;
	}

	@Override
	public VistaFteeRecord fteeHistoryUpdate(String division, Object authToken, VistaFteeRecord val,
			VistaFteeRecord optionalVistaEntityForComparison) throws ResourceException, RPCException {
		// When the record equals the comparison copy, no call is made and lastSetPersisted is set
		// to false. Otherwise all five fields are sent, and a reply starting with "0^" throws its
		// second piece.
		if (optionalVistaEntityForComparison != null 
			&& val.equals(optionalVistaEntityForComparison)) {
			val.setLastSetPersisted(false);
			return val;
		}
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = SCMC_FTEE_UPDATE;
		List<Object> arguments = new ArrayList<Object>();
		arguments.add(val.getParentAssignmentIen());
		arguments.add(val.getIen());
		arguments.add(val.getDate());
		arguments.add(val.getValue());
		arguments.add(val.getEnteredBy());
		String data = rpcSvcUtil.runRpc(
			SCMC_FTEE_UPDATE, 
			getContext(SCMC_FTEE_UPDATE, authToken),
			arguments
		);
		if (data.startsWith("0^")) { // Error
			String[] arr = data.split("\\^");
			throw new RPCException(arr[1]);
		}
		val.setLastSetPersisted(true);
		return val;
	}

	@Override
	public void fteeHistoryDelete(String division, Object authToken, String assignmentHistoryIen, String fteeHistoryIen)
			throws ResourceException, RPCException {
		// Empty IENs are sent as empty strings, and a reply starting with "0^" throws its second
		// piece as an RPCException; any other reply is ignored.
		authToken = getOrResetAuthToken(division, authToken);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		final String rpcName = SCMC_FTEE_DELETE;
		List<Object> arguments = new ArrayList<Object>();
		arguments.add(StringUtils.isEmpty(assignmentHistoryIen) ? "" : assignmentHistoryIen);
		arguments.add(StringUtils.isEmpty(fteeHistoryIen) ? "" : fteeHistoryIen);
		String data = rpcSvcUtil.runRpc(
			SCMC_FTEE_DELETE, 
			getContext(SCMC_FTEE_DELETE, authToken),
			arguments
		);
		if (data.startsWith("0^")) { // Error
			String[] arr = data.split("\\^");
			throw new RPCException(arr[1]);
		}
	}

	@Override
	public VistaMailmanSiteParameters getMailmanSiteParametersRecord(String division, Object authToken, String ien)
			throws ResourceException, RPCException {
		return getEntity(VistaMailmanSiteParameters.class, division, authToken, ien);
	}

	@Override
	public List<VistaMailmanSiteParameters> listMailmanSiteParametersRecords(String division, Object authToken)
			throws ResourceException, RPCException {
		// An empty screen is not blank-tested into params, so every record of the file is listed.
		List<VistaMailmanSiteParameters> list = listEntities(VistaMailmanSiteParameters.class, division, authToken, "");
		return list;
	}

	@Override
	public VistaTimeZone getTimeZone(String division, Object authToken, String timeZoneCode)
			throws ResourceException, RPCException {
		// The time zone ID starts as the code. A D in second position becomes S, so EDT gives EST,
		// and the code YST is mapped to AST.
		VistaTimeZone result = getEntity(VistaTimeZone.class, division, authToken, timeZoneCode);
		if (result != null) {
			result.setTimeZoneId(result.getCode());
			// Replace a daylight D with a standard S
			char[] arr = result.getCode().toCharArray();
			if (arr[1] == 'D') {
				arr[1] = 'S';
				result.setTimeZoneId(new String(arr));
			}
			if (result.getCode().equals("YST")) {
				result.setTimeZoneId("AST");
			}
		}
		return	result; 
	}

	// Team branch
	
	@Override
	public VistaTeam getTeam(String division, Object authToken, String teamIen) throws ResourceException, RPCException {
		return getEntity(VistaTeam.class, division, authToken, teamIen);
	}

	@Override
	public VistaTeam setTeam(String division, Object authToken, VistaTeam team, VistaTeam optionalVistaEntityForComparison)
			throws ResourceException, RPCException, IllegalArgumentException {
		VistaTeam result = setEntity(VistaTeam.class, division, authToken, team, optionalVistaEntityForComparison);
		return result;
	}

	@Override
	public boolean deleteTeam(String division, Object authToken, String teamIen) throws ResourceException, RPCException {
		return deleteEntity(VistaTeam.class, division, authToken, teamIen);
	}
	
	@Override
	public List<VistaTeamPosition> findTeam_TeamPositionChildren(String division, Object authToken, VistaTeam team) 
			throws ResourceException, RPCException {
		// Positions are found by looking up the team IEN in the C cross-reference; the child
		// lookups below use the same pattern with the index each one names.
		List<VistaTeamPosition> list = findEntities(VistaTeamPosition.class, division, authToken, team.getIen(), "C");
		return list;
	}
	
	@Override
	public List<VistaPatientTeamAssignment> findTeam_PatientTeamAssignmentChildren(String division,	
			Object authToken, VistaTeam team) throws ResourceException, RPCException {
		List<VistaPatientTeamAssignment> list = findEntities(VistaPatientTeamAssignment.class, division, authToken, team.getIen(), "C");
		return list;
	}

	@Override
	public List<VistaTeamHistory> findTeam_TeamHistoryChildren(String division, Object authToken, VistaTeam team)
			throws ResourceException, RPCException {
		List<VistaTeamHistory> list = findEntities(VistaTeamHistory.class, division, authToken, team.getIen(), "B");
		return list;
	}

	@Override
	public VistaTeamHistory getTeamHistory(String division, Object authToken, String teamHistoryIen)
			throws ResourceException, RPCException {
		return getEntity(VistaTeamHistory.class, division, authToken, teamHistoryIen);
	}

	@Override
	public VistaTeamHistory setTeamHistory(String division, Object authToken, VistaTeamHistory teamHistory,
			VistaTeamHistory optionalVistaEntityForComparison) throws ResourceException, RPCException, IllegalArgumentException {
		return setEntity(VistaTeamHistory.class, division, authToken, teamHistory, optionalVistaEntityForComparison);
	}

	@Override
	public boolean deleteTeamHistory(String division, Object authToken, String teamHistoryIen)
			throws ResourceException, RPCException {
		return deleteEntity(VistaTeamHistory.class, division, authToken, teamHistoryIen);
	}

	@Override
	public VistaTeamPosition getTeamPosition(String division, Object authToken, String positionIen)
			throws ResourceException {
		return getEntity(VistaTeamPosition.class, division, authToken, positionIen);
	}

	@Override
	public VistaTeamPosition setTeamPosition(String division, Object authToken, VistaTeamPosition position,
			VistaTeamPosition optionalVistaEntityForComparison) throws ResourceException, IllegalArgumentException, RPCException {
		VistaTeamPosition result = setEntity(VistaTeamPosition.class, division, authToken, position, optionalVistaEntityForComparison);
		return result; 
	}

	@Override
	public boolean deleteTeamPosition(String division, Object authToken, String teamPositionIen)
			throws ResourceException, RPCException {
		return deleteEntity(VistaTeamPosition.class, division, authToken, teamPositionIen);
	}

	@Override
	public List<VistaTeamPositionHistory> findTeamPosition_TeamPositionHistoryChildren(String division, 
			Object authToken, VistaTeamPosition teamPosition) throws ResourceException, RPCException {
		List<VistaTeamPositionHistory> list = findEntities(VistaTeamPositionHistory.class, division, authToken, teamPosition.getIen(), "B");
		return list;
	}

	@Override
	public List<VistaTeamPositionAssignment> findTeamPosition_TeamPositionAssignmentChildren(String division,
			Object authToken, VistaTeamPosition teamPosition) throws ResourceException, RPCException {
		List<VistaTeamPositionAssignment> list = findEntities(VistaTeamPositionAssignment.class, division, authToken, teamPosition.getIen(), "C");
		return list;
	}

	@Override
	public List<VistaPositionAssignmentHistory> findTeamPosition_PositionAssignmentHistoryChildren(
			String division, Object authToken, VistaTeamPosition teamPosition)
					throws ResourceException, RPCException {
		List<VistaPositionAssignmentHistory> list = findEntities(VistaPositionAssignmentHistory.class, division, authToken, teamPosition.getIen(), "B");
		return list;
	}

	@Override
	public List<VistaPreceptorAssignmentHistory> findTeamPosition_PrecepteeAssignmentHistoryChildren(
			String division, Object authToken, VistaTeamPosition teamPosition)
					throws ResourceException, RPCException {
		// Preceptee and preceptor histories come from the same file, looked up through the B and D
		// cross-references respectively.
		List<VistaPreceptorAssignmentHistory> list = findEntities(VistaPreceptorAssignmentHistory.class, division, authToken, teamPosition.getIen(), "B");
		return list;
	}

	// preceptor
	@Override
	public List<VistaPreceptorAssignmentHistory> findTeamPosition_PreceptorAssignmentHistoryChildren(
			String division, Object authToken, VistaTeamPosition teamPosition)
					throws ResourceException, RPCException {
		List<VistaPreceptorAssignmentHistory> list = findEntities(VistaPreceptorAssignmentHistory.class, division, authToken, teamPosition.getIen(), "D");
		return list;
	}

	@Override
	public VistaTeamPositionHistory getTeamPositionHistory(String division, Object authToken,
			String teamPositionHistoryIen) throws ResourceException {
		return getEntity(VistaTeamPositionHistory.class, division, authToken, teamPositionHistoryIen);
	}

	@Override
	public VistaTeamPositionHistory setTeamPositionHistory(String division, Object authToken, VistaTeamPositionHistory teamPositionHistory,
			VistaTeamPositionHistory optionalVistaEntityForComparison) throws ResourceException, IllegalArgumentException {
		return setEntity(VistaTeamPositionHistory.class, division, authToken, teamPositionHistory, optionalVistaEntityForComparison);
	}

	@Override
	public boolean deleteTeamPositionHistory(String division, Object authToken, String teamPositionHistoryIen)
			throws ResourceException, RPCException {
		return deleteEntity(VistaTeamPositionHistory.class, division, authToken, teamPositionHistoryIen);
	}

	@Override
	public VistaPatientTeamAssignment getPatientTeamAssignment(String division, Object authToken,
			String patientTeamAssignmentIen) throws ResourceException {
		return getEntity(VistaPatientTeamAssignment.class, division, authToken, patientTeamAssignmentIen);
	}

	@Override
	public VistaPatientTeamAssignment setPatientTeamAssignment(String division, Object authToken, 
			VistaPatientTeamAssignment patientTeamAssignment, 
			VistaPatientTeamAssignment optionalVistaEntityForComparison,
			boolean triggerMailmanNotifications)
					throws ResourceException, IllegalArgumentException, RPCException {
		// Saves through setEntity; triggerMailmanNotifications is not read here.
		VistaPatientTeamAssignment result = setEntity(VistaPatientTeamAssignment.class, division, authToken, patientTeamAssignment, optionalVistaEntityForComparison);
		return result; 
	}

	@Override
	public boolean deletePatientTeamAssignment(String division, Object authToken, String patientTeamAssignmentIen)
			throws ResourceException, RPCException {
		return deleteEntity(VistaPatientTeamAssignment.class, division, authToken, patientTeamAssignmentIen);
	}

	@Override
	public List<VistaTeamPositionAssignment> findPatientTeamAssignment_TeamPositionAssignmentChildren(
			String division, Object authToken, VistaPatientTeamAssignment patientTeamAssignment) 
					throws ResourceException, RPCException {
		List<VistaTeamPositionAssignment> list = findEntities(VistaTeamPositionAssignment.class, division, authToken, patientTeamAssignment.getIen(), "B");
		return list;
	}
	
	@Override
	public List<PcmmPatientEvent> findPatientEvents(String division, Object authToken, ZonedDateTime fromDateInclusive, ZonedDateTime toDateExclusive) 
		throws ResourceException, RPCException {
		// Builds an M screen that requires a non-empty second piece of the zero node. When bounds
		// are given, that piece must also be not less than the from date and less than the to
		// date; for example, with both bounds the screen reads IF (p'=""),(p'<FROM),(p<TO), where
		// p is that piece.
		List<PcmmPatientEvent> result = null;
		StringBuilder screen = new StringBuilder();
		screen.append("IF ($P($G(^(0)),U,2)'=\"\")");
		if (fromDateInclusive != null || toDateExclusive != null) {
			if (fromDateInclusive != null)
				screen.append(",($P($G(^(0)),U,2)'<").append(VistaDate.formatDateTime(fromDateInclusive)).append(")");
			if (toDateExclusive != null)
				screen.append(",($P($G(^(0)),U,2)<").append(VistaDate.formatDateTime(toDateExclusive)).append(")");
		}
		result = listEntities(PcmmPatientEvent.class, division, authToken, screen.length() > 0 ? screen.toString() : null);
		return result;
	}
	
	@Override
	public VistaTeamPositionAssignment getTeamPositionAssignment(String division, Object authToken,
			String teamPositionAssignmentIen) throws ResourceException {
		return getEntity(VistaTeamPositionAssignment.class, division, authToken, teamPositionAssignmentIen);
	}

	@Override
	public VistaTeamPositionAssignment setTeamPositionAssignment(String division, Object authToken, 
			VistaTeamPositionAssignment teamPositionAssignment,
			VistaTeamPositionAssignment optionalVistaEntityForComparison,
			boolean triggerMailmanNotifications) throws ResourceException, IllegalArgumentException, RPCException {
		VistaTeamPositionAssignment result = setEntity(VistaTeamPositionAssignment.class, division, authToken, teamPositionAssignment, optionalVistaEntityForComparison);
		return result; 
	}

	@Override
	public boolean deleteTeamPositionAssignment(String division, Object authToken, String teamPositionAssignmentIen)
			throws ResourceException, RPCException {
		return deleteEntity(VistaTeamPositionAssignment.class, division, authToken, teamPositionAssignmentIen);
	}

	@Override
	public VistaPreceptorAssignmentHistory getPreceptorAssignmentHistory(
			String division, Object authToken, String preceptorAssignmentHistoryIen)
					throws ResourceException {
		return getEntity(VistaPreceptorAssignmentHistory.class, division, authToken, preceptorAssignmentHistoryIen);
	}

	@Override
	public VistaPreceptorAssignmentHistory setPreceptorAssignmentHistory(
			String division, Object authToken,
			VistaPreceptorAssignmentHistory preceptorAssignmentHistory,
			VistaPreceptorAssignmentHistory optionalVistaEntityForComparison)
					throws ResourceException, IllegalArgumentException {
		return setEntity(VistaPreceptorAssignmentHistory.class, division, authToken, preceptorAssignmentHistory, optionalVistaEntityForComparison);
	}

	@Override
	public boolean deletePreceptorAssignmentHistory(String division, Object authToken, String preceptorAssignmentHistoryIen)
			throws ResourceException, RPCException {
		return deleteEntity(VistaPreceptorAssignmentHistory.class, division, authToken, preceptorAssignmentHistoryIen);
	}
	
	@Override
	public VistaPositionAssignmentHistory getPositionAssignmentHistory(String division, Object authToken, String positionAssignmentHistoryIen)
			throws ResourceException {
		return getEntity(VistaPositionAssignmentHistory.class, division, authToken, positionAssignmentHistoryIen);
	}

	@Override
	public VistaPositionAssignmentHistory setPositionAssignmentHistory(String division, Object authToken, 
			VistaPositionAssignmentHistory positionAssignmentHistory, 
			VistaPositionAssignmentHistory optionalVistaEntityForComparison)
					throws ResourceException, IllegalArgumentException {
		return setEntity(VistaPositionAssignmentHistory.class, division, authToken, positionAssignmentHistory, optionalVistaEntityForComparison);
	}

	@Override
	public boolean deletePositionAssignmentHistory(String division, Object authToken, String positionAssignmentHistoryIen)
			throws ResourceException, RPCException {
		return deleteEntity(VistaPositionAssignmentHistory.class, division, authToken, positionAssignmentHistoryIen);
	}

	@Override
	public Set<VistaDuplicateRecord> findDuplicateRecords(String division, Object authToken, String dfn1, String dfn2, boolean mergedOnly)
			throws ResourceException, RPCException {
		// Lists duplicate records in both directions: dfn1 then dfn2 in the first two pieces, and
		// the reverse, each compared against the form dfn;DPT(. When mergedOnly is set, the fifth
		// piece must also be 2. Quotes are doubled, and the two lists are merged into a TreeSet
		// that orders them and drops duplicates by VistaDuplicateRecord's ordering.
		if (StringUtils.isEmpty(dfn1) || StringUtils.isEmpty(dfn2))
			throw new IllegalArgumentException("Values of dfn1 and dfn2 can not be null, wmpty or blank");
		// Double the quotes to keep the values inside the M string literals
		String safeDfn1 = StringUtils.replace(dfn1, "\"", "\"\"");
		String safeDfn2 = StringUtils.replace(dfn2, "\"", "\"\"");
		String screen ="IF ($P($G(^(0)),U,1)=\"" +safeDfn1+ ";DPT(\"),($P($G(^(0)),U,2)=\"" +safeDfn2+ ";DPT(\")"
			+ (mergedOnly ? ",($P($G(^(0)),U,5)=\"2\")" : "");
		List<VistaDuplicateRecord> result1 = listEntities(VistaDuplicateRecord.class, division, authToken, screen);
		String screen1 ="IF ($P($G(^(0)),U,1)=\"" +safeDfn2+ ";DPT(\"),($P($G(^(0)),U,2)=\"" +safeDfn1+ ";DPT(\")"
			+ (mergedOnly ? ",($P($G(^(0)),U,5)=\"2\")" : "");
		List<VistaDuplicateRecord> result2 = listEntities(VistaDuplicateRecord.class, division, authToken, screen1);
		Set<VistaDuplicateRecord> result = new TreeSet<VistaDuplicateRecord>();
		result.addAll(result1);
		result.addAll(result2);
		return result;
	}

	@Override
	public OutpatientProfile setCPRSHeaderText(String division, Object authToken, String patientDFN, 
			String header, boolean isPrimaryCare)
			throws ResourceException, RPCException {
		// Reads the patient's outpatient profile through the B index, copies it or starts a new
		// one, sets the DFN, header and a 1/0 primary care flag, and saves. When no found record
		// has an IEN, the DFN is passed as ienToCreate. The found record serves as the comparison
		// baseline, so only changed fields are filed.
		List<OutpatientProfile> list = findEntities(OutpatientProfile.class, division, authToken, patientDFN, "B");
		OutpatientProfile vistaOutpatientProfile = list != null && !list.isEmpty() ? list.get(0) : null;
		OutpatientProfile result = vistaOutpatientProfile == null ? new OutpatientProfile() : vistaOutpatientProfile.copy();
		result.setPatientIen(patientDFN);
		result.setFirstCprsHeaderLine(header == null ? "" : header);
		result.setPrimaryCare(isPrimaryCare ? "1" : "0");
		result = setEntity(OutpatientProfile.class, division, authToken, result, 
			vistaOutpatientProfile != null && vistaOutpatientProfile.getIen() != null ? null : patientDFN,
			vistaOutpatientProfile
		);
		return result;
	}

	@Override
	public VistaInstitution getVistaInstitutionRecord(String division, Object authToken) throws ResourceException, RPCException {
		// Lists institutions whose node 99 first piece equals the division, with quotes doubled,
		// and returns the first match or null.
		String screen = "IF ($P($G(^(99)),U,1)=\"" +StringUtils.replace(division, "\"", "\"\"")+ "\")";
		List<VistaInstitution> lst = listEntities(VistaInstitution.class, division, authToken, screen);
		return lst.isEmpty() ? null : lst.get(0);
	}

	@Override
	public List<VistaTeamHistory> findAllTeamHistoryEntries(String division)
		throws ResourceException, RPCException {
		// No token is passed, so the listing runs under an application proxy token for the
		// division with no screen.
		List<VistaTeamHistory> list = listEntities(VistaTeamHistory.class, division, null, null);
		return list;
	}

	@Override
	public List<VistaTeamPositionHistory> findAllTeamPositionHistoryEntries(String division)
		throws ResourceException, RPCException {
		List<VistaTeamPositionHistory> list = listEntities(VistaTeamPositionHistory.class, division, null, null);
		return list;
	}

	// Parse pattern for readable termination dates: a month abbreviation, two-digit day, comma,
	// space and four-digit year.
	private static String pattern = "LLL dd', 'yyyy";
	/**
	 * If the <code>String</code> is convertable to a number, return it as it is.
	 * Otherwise, parse it as a date and format it as a VistA date.
	 * @param token
	 * @return the VistA date, or null if the token can't be parsed
	 */
	public static final String preUnmarshalProviderTerminatedDate(String token) {
		if (token == null) return token;
		try {
			// Any value that Double accepts, such as "12.5", is treated as already formatted and
			// returned unchanged.
			Double.parseDouble(token); // FM formatted date, no further processing
			return token;
		} catch (NumberFormatException e) {
			// Human readable date, format to date
			try {
				if (StringUtils.isEmpty(token)) return null;
				// Capitalize First Alpha character
				token = token.substring(0, 1).toUpperCase()+token.substring(1).toLowerCase();
				ZonedDateTime date =  VistaDate.parseToZonedDateTime(token, pattern);
				return VistaDate.formatDateTime(date);
			} catch (IllegalArgumentException | DateTimeParseException e1) {
				log.debug(e1.getMessage(), e1.getStackTrace());
				return null;
			}
		}
	}
	
}
