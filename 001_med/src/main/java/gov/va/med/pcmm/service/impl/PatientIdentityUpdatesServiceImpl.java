package gov.va.med.pcmm.service.impl;

import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.ciss.service.mvi.hl7v3.client.transferObjects.PatientTraitsAndCorrIDsContainer.RegistrationStatusType;
import gov.va.med.pcmm.model.alert.template.AlertTemplate.AlertTemplateType;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason.PatientUnassignmentStatusReasonType;
import gov.va.med.pcmm.model.lookup.sds.Gender;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.mvi.transfer.MVIMessageContainer;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.service.PatientAssignmentService;
import gov.va.med.pcmm.service.PatientIdentityUpdatesService;
import gov.va.med.pcmm.service.alert.AlertService;
import gov.va.med.pcmm.service.mvi.builders.MVIIncomingExtractor.ParseHelper;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.IcnUtil;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.util.StationsUtil;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Applies the patient identity updates that MVI sends (taken from the inbound queue in the order sent, inside the
 * caller's transaction). The message payload (the <code>pl</code> node that {@link gov.va.med.pcmm.service.mvi.builders.MVIIncomingExtractor}
 * keeps) is read with the same tags:
 * <ul>
 * <li><code>&lt;id&gt;</code>: an identifier, with <code>&lt;typ&gt;</code> (NI national, PI patient internal),
 * <code>&lt;auth&gt;</code> (USVHA, USDOD), <code>&lt;fac&gt;</code> (station), <code>&lt;val&gt;</code> (ICN, DFN or
 * EDIPI) and, optionally, <code>&lt;sts&gt;</code> (A active; anything else: no longer linked);</li>
 * <li><code>&lt;from&gt;</code> and <code>&lt;to&gt;</code>: the identity the identifiers leave and the one they go to, each
 * with an <code>&lt;icn&gt;</code>;</li>
 * <li>demographics: <code>&lt;lnm&gt; &lt;fnm&gt; &lt;mnm&gt; &lt;pfx&gt; &lt;sfx&gt; &lt;ssn&gt; &lt;sex&gt;
 * &lt;dob&gt; &lt;dod&gt; &lt;city&gt; &lt;st&gt; &lt;phone&gt;</code> (dates as HL7 dates, yyyyMMdd; a date tag left
 * empty removes the date).</li>
 * </ul>
 */
@Service
public class PatientIdentityUpdatesServiceImpl extends AbstractPCMMServiceImpl implements PatientIdentityUpdatesService {

	private static final Logger log = LoggerFactory.getLogger(PatientIdentityUpdatesServiceImpl.class);

	static final String TYPE_NATIONAL = "NI";
	static final String TYPE_PATIENT_INTERNAL = "PI";
	static final String AUTHORITY_VHA = "USVHA";
	static final String AUTHORITY_DOD = "USDOD";
	static final String STATUS_ACTIVE = "A";

	/** The most times an MTF list update waits for its patient to be known. */
	static final int MAX_MTF_UPDATE_ATTEMPTS = 6;
	/** The first wait, in minutes, for the patient of an MTF list update; it doubles at each attempt. */
	static final int FIRST_MTF_UPDATE_INTERVAL_MINUTES = 30;

	private static final DateTimeFormatter HL7_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

	@Autowired
	@Lazy
	private PatientAssignmentService patientAssignmentService;

	@Autowired
	@Lazy
	private AlertService alertService;

	/** One identifier of the payload. */
	static final class Identifier {
		final String type;
		final String authority;
		final String facility;
		final String value;
		final String status;

		Identifier(String id) {
			this.type = ParseHelper.find(id, "typ", true);
			this.authority = ParseHelper.find(id, "auth", true);
			this.facility = ParseHelper.find(id, "fac", true);
			this.value = ParseHelper.find(id, "val", true);
			this.status = ParseHelper.find(id, "sts", true);
		}

		boolean isStationRecord() {
			return TYPE_PATIENT_INTERNAL.equals(type) && AUTHORITY_VHA.equals(authority) && facility != null && value != null;
		}

		boolean isDodRecord() {
			return AUTHORITY_DOD.equals(authority) && facility != null && value != null;
		}

		boolean isActive() {
			return status == null || STATUS_ACTIVE.equalsIgnoreCase(status);
		}
	}

	/**
	 * ADT^A31: updates the demographics of the patient with the message's ICN.
	 */
	@Override
	public void processDemographicUpdates(MVIMessageContainer m) {
		Patient patient = patientDAO.findByICN(m.getIcn());
		if (patient == null) {
			log.debug("Demographic update {} is for an ICN unknown to PCMM", m.getMessageControlId());
			return;
		}
		String pl = payload(m);
		String value;
		if ((value = ParseHelper.find(pl, "lnm", true)) != null) {
			patient.setLastName(value);
		}
		if ((value = ParseHelper.find(pl, "fnm", true)) != null) {
			patient.setFirstName(value);
		}
		if ((value = ParseHelper.find(pl, "mnm", true)) != null) {
			patient.setMiddleName(StringUtils.trimToNull(value));
		}
		if ((value = ParseHelper.find(pl, "pfx", true)) != null) {
			patient.setPrefix(StringUtils.trimToNull(value));
		}
		if ((value = ParseHelper.find(pl, "sfx", true)) != null) {
			patient.setSuffix(StringUtils.trimToNull(value));
		}
		if ((value = ParseHelper.find(pl, "ssn", true)) != null && !value.trim().isEmpty()) {
			patient.setSsn(value.replace("-", "").trim());
		}
		if ((value = ParseHelper.find(pl, "sex", true)) != null && !value.trim().isEmpty()) {
			Gender gender = genderDAO.findByCode(value.trim());
			if (gender != null) {
				patient.setGender(gender);
			}
		}
		if ((value = ParseHelper.find(pl, "dob", true)) != null) {
			patient.setVistaBirthDate(toVistaDate(value));
		}
		if ((value = ParseHelper.find(pl, "dod", true)) != null) {
			patient.setVistaDeathDate(toVistaDate(value));
		}
		if ((value = ParseHelper.find(pl, "city", true)) != null) {
			patient.setAddressCity(StringUtils.trimToNull(value));
		}
		if ((value = ParseHelper.find(pl, "st", true)) != null) {
			patient.setAddressState(StringUtils.trimToNull(value));
		}
		if ((value = ParseHelper.find(pl, "phone", true)) != null) {
			patient.setPhone(StringUtils.trimToNull(value));
		}
		patientDAO.saveOrUpdate(patient);
		log.info("Demographics of the patient with ICN {} updated from MVI message {}", m.getIcn(), m.getMessageControlId());
	}

	/**
	 * ADT^A24: links the station records listed in <code>from</code> to the identity with the message's ICN (an
	 * identifier whose status is not active is unlinked from it). A record linked to another patient of PCMM moves
	 * to the patient with the ICN; without such a patient, the record's patient takes the ICN if it only had a quasi
	 * one.
	 */
	@Override
	public void processPatientLinkUnlink(MVIMessageContainer m) {
		String icn = m.getIcn();
		String pl = payload(m);
		String fromNode = ParseHelper.find(pl, "from", false);
		Patient target = patientDAO.findByICN(icn);
		for (Identifier id : identifiers(fromNode != null ? fromNode : pl)) {
			if (!id.isStationRecord()) {
				continue;
			}
			VistaPatient vp = vistaPatientDAO.findByDfnOrEdipiAndStationNumber(id.value, id.facility);
			if (vp == null) {
				continue;
			}
			if (!id.isActive()) {
				if (icn != null && (icn.equals(vp.getMviCorrelatedIcn()) || sameIcn(icn, vp.getPatient().getICN()))) {
					// no longer linked: the MVI registration looks the record up again
					vp.setMviCorrelatedIcn(null);
					vp.setRegistrationStatus(RegistrationStatusType.NOT_TRIED);
					vistaPatientDAO.saveOrUpdate(vp);
				}
				continue;
			}
			vp.setMviCorrelatedIcn(icn);
			Patient owner = vp.getPatient();
			if (target == null) {
				if (owner.getICN() == null || IcnUtil.isQuasiIcn(owner.getICN())) {
					owner.setICN(icn);
					target = patientDAO.saveOrUpdate(owner);
				}
				vistaPatientDAO.saveOrUpdate(vp);
			} else if (!target.getId().equals(owner.getId())) {
				moveRecord(vp, owner, target, AlertTemplateType.DEPRECATED_PATIENT_MVI_MERGE_PROCESSED,
						AlertTemplateType.SURVIVING_PATIENT_MVI_MERGE_PROCESSED);
			} else {
				vistaPatientDAO.saveOrUpdate(vp);
			}
		}
	}

	/**
	 * ADT^A43: moves the station records listed (all of them when none is) from the patient with the
	 * <code>from</code> ICN to the one with the message's ICN. Without a patient with that ICN in PCMM, a patient
	 * whose records all move takes the ICN; otherwise the moved records are left for the MVI registration to place.
	 */
	@Override
	public void processPatientMove(MVIMessageContainer m) {
		String toIcn = m.getIcn();
		String pl = payload(m);
		String fromIcn = ParseHelper.find(StringUtils.defaultString(ParseHelper.find(pl, "from", false)), "icn", true);
		Patient from = fromIcn == null ? null : patientDAO.findByICN(fromIcn);
		if (from == null || toIcn == null || sameIcn(fromIcn, toIcn)) {
			log.debug("Patient move {} names no patient of PCMM to move from", m.getMessageControlId());
			return;
		}
		List<VistaPatient> moving = new ArrayList<>();
		List<Identifier> ids = identifiers(pl);
		for (VistaPatient vp : from.getVistaPatients()) {
			boolean listed = false;
			boolean anyListed = false;
			for (Identifier id : ids) {
				if (id.isStationRecord()) {
					anyListed = true;
					if (id.value.equals(vp.getDfn()) && id.facility.equals(vp.getInstitution().getStationNumber())) {
						listed = true;
					}
				}
			}
			if (listed || !anyListed) {
				moving.add(vp);
			}
		}
		if (moving.isEmpty()) {
			return;
		}
		Patient to = patientDAO.findByICN(toIcn);
		if (to == null) {
			if (moving.size() == from.getVistaPatients().size()) {
				from.setICN(toIcn);
				patientDAO.saveOrUpdate(from);
				for (VistaPatient vp : moving) {
					vp.setMviCorrelatedIcn(toIcn);
					vistaPatientDAO.saveOrUpdate(vp);
				}
			} else {
				for (VistaPatient vp : moving) {
					vp.setMviCorrelatedIcn(toIcn);
					vp.setRegistrationStatus(RegistrationStatusType.NOT_TRIED);
					vistaPatientDAO.saveOrUpdate(vp);
				}
			}
			return;
		}
		for (VistaPatient vp : moving) {
			vp.setMviCorrelatedIcn(toIcn);
			moveRecord(vp, from, to, AlertTemplateType.DEPRECATED_PATIENT_MVI_MOVE_PROCESSED,
					AlertTemplateType.SURVIVING_PATIENT_MVI_MOVE_PROCESSED);
		}
	}

	/**
	 * MFN^M05: gives the patient with the message's ICN a record at each EHR station of the DoD (MTF) identifiers
	 * listed. While the patient is not known to PCMM the message is set to be processed again later, a few times.
	 */
	@Override
	public void processPatientMTFListUpdate(MVIMessageContainer m) {
		Patient patient = m.getIcn() == null ? null : patientDAO.findByICN(m.getIcn());
		if (patient == null) {
			m.setProcessCount(m.getProcessCount() + 1);
			if (m.getProcessCount() >= MAX_MTF_UPDATE_ATTEMPTS) {
				log.info("MTF list update {}: no patient with ICN {} after {} attempts; dropped", m.getMessageControlId(),
						m.getIcn(), m.getProcessCount());
				m.setNextProcess(null);
				return;
			}
			int interval = m.getNextCheckInterval() <= 0 ? FIRST_MTF_UPDATE_INTERVAL_MINUTES : m.getNextCheckInterval() * 2;
			m.setNextCheckInterval(interval);
			m.setNextProcess(ZonedDateTime.now().plusMinutes(interval));
			return;
		}
		m.setNextProcess(null);
		List<String> ehrStations = vistaStationDataDAO.findEhrStations();
		for (Identifier id : identifiers(payload(m))) {
			if (!id.isDodRecord() || !id.isActive() || !isEhrStation(id.facility, ehrStations)) {
				continue;
			}
			VistaPatient vp = vistaPatientDAO.findByDfnOrEdipiAndStationNumber(id.value, id.facility);
			if (vp != null) {
				if (!vp.getPatient().getId().equals(patient.getId())) {
					moveRecord(vp, vp.getPatient(), patient, AlertTemplateType.DEPRECATED_PATIENT_MVI_MOVE_PROCESSED,
							AlertTemplateType.SURVIVING_PATIENT_MVI_MOVE_PROCESSED);
				}
				continue;
			}
			Institution institution = institutionDAO.findByStationNumber(id.facility);
			if (institution == null) {
				log.debug("MTF list update {}: unknown station {}", m.getMessageControlId(), id.facility);
				continue;
			}
			vp = new VistaPatient();
			vp.setDfn(id.value);
			vp.setDfnOriginal(id.value);
			vp.setInstitutionAndSta3n(institution);
			vp.setPatient(patient);
			vp.setMviCorrelatedIcn(m.getIcn());
			vp = vistaPatientDAO.saveOrUpdate(vp);
			patient.getVistaPatients().add(vp);
		}
	}

	/**
	 * An acknowledgement only: nothing changes in PCMM; it is counted as processed.
	 */
	@Override
	public void processAckOnly(MVIMessageContainer m) {
		m.setProcessCount(m.getProcessCount() + 1);
		m.setNextProcess(null);
		log.debug("MVI acknowledgement {} of type {} for ICN {}", m.getMessageControlId(), m.getType(), m.getIcn());
	}

	/**
	 * Moves a station record to another patient: the old patient's assignments at the record's (three digit)
	 * station end as of now (the identity they were made for is no longer the patient's there), both patients are
	 * flagged for CPRS header synchronization and the teams are alerted.
	 */
	private void moveRecord(VistaPatient vp, Patient from, Patient to, AlertTemplateType deprecatedAlert, AlertTemplateType survivingAlert) {
		String sta3n = StationsUtil.getThreeDigitStationNumber(vp.getInstitution().getStationNumber());
		ZonedDateTime now = ZonedDateTime.now();
		long reasonId = patientUnassignmentStatusReasonDAO.findByLookup(PatientUnassignmentStatusReasonType.INVALID_PATIENT_IDENTITY).getId();
		for (PatientAssignment pa : new ArrayList<>(from.getAssignments())) {
			PatientAssignmentStatusType status = pa.getCalculatedAssignmentStatus();
			if (!sta3n.equals(pa.getSta3n()) || (status != PatientAssignmentStatusType.ACTIVE && status != PatientAssignmentStatusType.PENDING)) {
				continue;
			}
			try {
				patientAssignmentService.unassignPatientFromTeam(from.getId(), pa.getTeam().getId(), now, reasonId,
						SecurityUtil.getCurrentUser(), true, "Patient identity moved by MVI");
			} catch (ServiceValidationException e) {
				throw new IllegalStateException("Could not unassign " + pa + " after an MVI identity change", e);
			}
			alertService.createAlerts(deprecatedAlert, pa.getTeam().getInstitution().getId(), pa.getTeam().getId(), null,
					from.getId(), null, false, null, null, null, null);
		}
		from.getVistaPatients().remove(vp);
		vp.setPatient(to);
		vp = vistaPatientDAO.saveOrUpdate(vp);
		to.getVistaPatients().add(vp);
		alertService.createAlerts(survivingAlert, vp.getInstitution().getId(), null, null, to.getId(), null, false, null, null,
				null, null);
		vistaPatientDAO.flagForCPRSHeaderSync(from.getId());
		vistaPatientDAO.flagForCPRSHeaderSync(to.getId());
		log.info("{} moved from patient {} to patient {}", vp, from.getId(), to.getId());
	}

	private static boolean isEhrStation(String stationNumber, List<String> ehrStations) {
		if (ehrStations == null) {
			return false;
		}
		for (String s : ehrStations) {
			if (s != null && (s.equals(stationNumber) || s.startsWith(StationsUtil.getThreeDigitStationNumber(stationNumber)))) {
				return true;
			}
		}
		return false;
	}

	private static List<Identifier> identifiers(String text) {
		List<Identifier> ids = new ArrayList<>();
		if (text == null) {
			return ids;
		}
		for (String id : ParseHelper.findMultiple(text.replaceAll("[\\r\\n]", ""), "id", true)) {
			ids.add(new Identifier(id));
		}
		return ids;
	}

	private static String payload(MVIMessageContainer m) {
		if (m.getPayload() != null) {
			return m.getPayload();
		}
		return StringUtils.defaultString(m.getOriginalMessage());
	}

	private static boolean sameIcn(String a, String b) {
		return a != null && b != null && IcnUtil.normalizeIcn(a).equals(IcnUtil.normalizeIcn(b));
	}

	/**
	 * @return the date of an HL7 date (only its first eight digits are read), or null for an empty value
	 */
	private static VistaDate toVistaDate(String hl7Date) {
		String s = StringUtils.trimToNull(hl7Date);
		if (s == null || s.length() < 8) {
			return null;
		}
		return new VistaDate(LocalDate.parse(s.substring(0, 8), HL7_DATE));
	}
}
