package gov.va.med.ciss.service.vista;

import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.ciss.service.PcmmEncounterService;

import java.text.ParseException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.resource.ResourceException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

/**
 * Reads patient encounters from VistA with RPC SCMC GET PATIENT ENCOUNTERS, under the application proxy of the
 * station, like the RPCs of {@link PcmmServiceImpl}.
 */
@Service
@Profile({ "attended", "unattended" })
public class PcmmEncounterServiceImpl implements PcmmEncounterService {

	private static final Logger log = LoggerFactory.getLogger(PcmmEncounterServiceImpl.class);

	static final String ENCOUNTERS_RPC = "SCMC GET PATIENT ENCOUNTERS";
	private static final String BY_PATIENT = "DFN";
	private static final String BY_PROVIDER = "PROVIDER";

	@Autowired
	private RpcServiceUtilFactory rpcServiceUtilFactory;

	@Override
	public void setRpcServiceUtilFactory(RpcServiceUtilFactory rpcUtilFactory) {
		this.rpcServiceUtilFactory = rpcUtilFactory;
	}

	/**
	 * @param providerIENs the providers' NEW PERSON IENs, comma separated
	 * @return the encounters whose primary provider is one of them and that the filter accepts, by provider IEN and
	 *         then patient DFN
	 */
	@Override
	public Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> getEncountersByProviderIENThenPatientDFN(
		String siteId, String providerIENs, ZonedDateTime startDate, ZonedDateTime endDate, ZoneId vistaZoneId,
		PatientEncounterResultFilter patientEncounterResultFilter) throws ResourceException, ParseException {
		return group(true, getEncounters(siteId, BY_PROVIDER, providerIENs, startDate, endDate, vistaZoneId,
			patientEncounterResultFilter), vistaZoneId);
	}

	/**
	 * @param patientDFNs the patients' DFNs, comma separated
	 * @return the encounters of those patients that the filter accepts, by patient DFN and then primary provider IEN
	 */
	@Override
	public Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> getEncountersByPatientDFNThenProviderIEN(
		String siteId, String patientDFNs, ZonedDateTime startDate, ZonedDateTime endDate, ZoneId vistaZoneId,
		PatientEncounterResultFilter patientEncounterResultFilter) throws ResourceException, ParseException {
		return group(false, getEncounters(siteId, BY_PATIENT, patientDFNs, startDate, endDate, vistaZoneId,
			patientEncounterResultFilter), vistaZoneId);
	}

	/**
	 * @return the reply lines of a patient's encounters that the filter accepts, for inspection
	 */
	@Override
	public String getPatientEncountersData(String siteId, String patientDfn, ZonedDateTime startDate,
		ZonedDateTime endDate, ZoneId vistaZoneId, PatientEncounterResultFilter patientEncounterResultFilter)
		throws ResourceException, ParseException {
		StringBuilder sb = new StringBuilder();
		for (PatientEncounterResult r : getEncounters(siteId, BY_PATIENT, patientDfn, startDate, endDate, vistaZoneId,
			patientEncounterResultFilter))
			sb.append(r).append('\n');
		return sb.toString();
	}

	/**
	 * Runs the RPC for the patients or providers between the dates (taken as times in VistA's zone).
	 */
	private List<PatientEncounterResult> getEncounters(String siteId, String mode, String ids, ZonedDateTime startDate,
		ZonedDateTime endDate, ZoneId vistaZoneId, PatientEncounterResultFilter filter) throws ResourceException {
		if (StringUtils.isBlank(ids))
			return new ArrayList<PatientEncounterResult>();
		if (startDate == null)
			throw new IllegalArgumentException("A start date is required");
		Object authToken = PcmmServiceImpl.getOrResetAuthToken(siteId, null);
		RpcServiceUtil rpcSvcUtil = rpcServiceUtilFactory.getInstance(authToken);
		List<Object> arguments = new ArrayList<Object>();
		arguments.add(mode);
		arguments.add(StringUtils.deleteWhitespace(ids));
		arguments.add(VistaDate.formatDateTime(startDate.withZoneSameInstant(vistaZoneId)));
		arguments.add(endDate == null ? "" : VistaDate.formatDateTime(endDate.withZoneSameInstant(vistaZoneId)));
		String data;
		try {
			data = rpcSvcUtil.runRpc(ENCOUNTERS_RPC, PcmmServiceImpl.getContext(ENCOUNTERS_RPC, authToken), arguments);
		} catch (RPCException e) {
			throw new ResourceException(e.getMessage(), e);
		}
		List<PatientEncounterResult> result = new ArrayList<PatientEncounterResult>();
		for (PatientEncounterResult r : rpcSvcUtil.unmarshallRpcResponse(data, PatientEncounterResult.class, null)) {
			if (filter == null || filter.accept(r))
				result.add(r);
			else
				log.debug("Encounter {} not accepted", r);
		}
		return result;
	}

	/**
	 * Groups the encounters with a primary provider, by provider then patient or the other way round.
	 */
	private static Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> group(boolean byProviderFirst,
		List<PatientEncounterResult> encounters, ZoneId vistaZoneId) throws ParseException {
		Map<String, Map<String, SortedSet<SimplePatientEncounterResult>>> result =
			new HashMap<String, Map<String, SortedSet<SimplePatientEncounterResult>>>();
		for (PatientEncounterResult r : encounters) {
			if (!SimplePatientEncounterResult.PRIMARY_CODE.equals(r.getProviderPrimary()))
				continue;
			SimplePatientEncounterResult e = new SimplePatientEncounterResult(r.getEncounterIen(), r.getProviderIen(),
				r.getPatientDfn(), toDateTime(r.getEncounterDateTime(), vistaZoneId),
				toDateTime(r.getCheckoutCompletedDateTime(), vistaZoneId));
			String first = byProviderFirst ? e.getProviderIEN() : e.getPatientDfnOrEdipi();
			String second = byProviderFirst ? e.getPatientDfnOrEdipi() : e.getProviderIEN();
			result.computeIfAbsent(first, k -> new HashMap<String, SortedSet<SimplePatientEncounterResult>>())
				.computeIfAbsent(second, k -> new TreeSet<SimplePatientEncounterResult>()).add(e);
		}
		return result;
	}

	/**
	 * @return a FileMan date/time as a date/time in VistA's zone, null for none
	 */
	private static ZonedDateTime toDateTime(String fileManDateTime, ZoneId vistaZoneId) throws ParseException {
		if (StringUtils.isBlank(fileManDateTime))
			return null;
		ZonedDateTime d = new VistaDate(fileManDateTime).getNormalizedWithZoneRetainFields(vistaZoneId);
		if (d == null)
			throw new ParseException("Not a FileMan date/time: " + fileManDateTime, 0);
		return d;
	}
}
