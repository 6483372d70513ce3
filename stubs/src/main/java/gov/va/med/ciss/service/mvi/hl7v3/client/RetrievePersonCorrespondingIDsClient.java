/* Stand-in for the MVI (Master Veteran Index) HL7v3 web service client, written from its callers in this project. */
package gov.va.med.ciss.service.mvi.hl7v3.client;

import gov.va.med.ciss.service.mvi.hl7v3.client.transferObjects.PatientTraitsAndCorrIDsContainer;
import gov.va.med.ciss.service.mvi.hl7v3.client.transferObjects.PatientTraitsAndCorrIDsContainer.RegistrationStatusType;
import gov.va.med.ciss.service.mvi.hl7v3.client.transferObjects.StaffTraitsAndCorrIDsContainer;
import gov.va.med.ciss.service.mvi.hl7v3.client.transferObjects.StaffTraitsAndCorrIDsContainer.StaffRegistrationStatusType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Asks MVI for the identifiers correlated with a person known at a station (a patient by DFN, or at the Cerner
 * station by EDIPI; a staff member by NEW PERSON IEN). This stand-in answers from its own small set of identities,
 * the file <code>mvi-identities.txt</code> beside it:
 * <ul>
 * <li><code>PATIENT^icn^edipi^last^first^middle^prefix^suffix^dob^dod^ssn^ssn verification^roi signed (1/0)^city^state^phone^sex^ids</code>,
 * ids being <code>id;station;status</code> (status A: active) separated by "|"</li>
 * <li><code>STAFF^station^ien^edipi</code> (no EDIPI: empty; several lines for one station and IEN: MVI holds
 * several matching persons)</li>
 * </ul>
 */
@Component
public class RetrievePersonCorrespondingIDsClient {

	private static final String IDENTITIES = "mvi-identities.txt";

	private final List<String[]> patients = new ArrayList<String[]>();
	private final List<String[]> staff = new ArrayList<String[]>();

	public RetrievePersonCorrespondingIDsClient() throws IOException {
		try (InputStream in = RetrievePersonCorrespondingIDsClient.class.getResourceAsStream(IDENTITIES)) {
			if (in == null)
				throw new IOException("The MVI stand-in identities file " + IDENTITIES + " is missing");
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line = r.readLine(); line != null; line = r.readLine()) {
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				String[] p = line.split("\\^", -1);
				if ("PATIENT".equals(p[0]) && p.length == 18)
					patients.add(p);
				else if ("STAFF".equals(p[0]) && p.length == 4)
					staff.add(p);
				else
					throw new IOException(IDENTITIES + " line not understood: " + line);
			}
		}
	}

	/**
	 * Looks a patient up by an identifier at a station.
	 * 
	 * @param id the patient's DFN at the station (EDIPI at the Cerner station)
	 * @param stationNumber the station
	 * @param sendingSystem the system asking
	 * @param receivingSystem the system asked
	 * @param registerInterest whether the asking system registers its interest in the patient's changes
	 * @return the traits and correlated identifiers; status TRIED_GOT_AE (and no traits) when MVI does not know the
	 *         identifier
	 */
	public PatientTraitsAndCorrIDsContainer callService(String id, String stationNumber, String sendingSystem,
		String receivingSystem, boolean registerInterest) {
		return (PatientTraitsAndCorrIDsContainer) callService(id, stationNumber, sendingSystem, receivingSystem,
			registerInterest, true);
	}

	/**
	 * Looks a patient or a staff member up by an identifier at a station.
	 * 
	 * @param patient true for a patient (answers a {@link PatientTraitsAndCorrIDsContainer}), false for a staff
	 *        member by NEW PERSON IEN (answers a {@link StaffTraitsAndCorrIDsContainer})
	 */
	public Object callService(String id, String stationNumber, String sendingSystem, String receivingSystem,
		boolean registerInterest, boolean patient) {
		if (id == null || stationNumber == null)
			throw new IllegalArgumentException("An identifier and a station number are required");
		return patient ? patient(id, stationNumber) : staff(id, stationNumber);
	}

	private PatientTraitsAndCorrIDsContainer patient(String id, String stationNumber) {
		PatientTraitsAndCorrIDsContainer result = new PatientTraitsAndCorrIDsContainer();
		for (String[] p : patients) {
			List<String> ids = new ArrayList<String>();
			boolean match = false;
			for (String corr : p[17].split("\\|")) {
				String[] c = corr.split(";");
				ids.add(c[0] + "^" + c[1] + "^" + c[2]);
				match |= c[0].equals(id) && c[1].equals(stationNumber);
			}
			if (!match)
				continue;
			result.setRegistrationStatusType(RegistrationStatusType.TRIED_SUCCESS);
			result.setIcn(p[1]);
			result.setEdipi(blank(p[2]));
			result.setLastName(blank(p[3]));
			result.setFirstName(blank(p[4]));
			result.setMiddleName(blank(p[5]));
			result.setPrefix(blank(p[6]));
			result.setSuffix(blank(p[7]));
			result.setBirthDate(blank(p[8]));
			result.setDeathDate(blank(p[9]));
			result.setSsn(blank(p[10]));
			result.setSsnVerificationStatus(blank(p[11]));
			result.setRoiSigned("1".equals(p[12]));
			result.setAddressCity(blank(p[13]));
			result.setAddressState(blank(p[14]));
			result.setPhone(blank(p[15]));
			result.setGender(blank(p[16]));
			result.setDfnStationMap(ids);
			return result;
		}
		result.setRegistrationStatusType(RegistrationStatusType.TRIED_GOT_AE);
		return result;
	}

	private StaffTraitsAndCorrIDsContainer staff(String ien, String stationNumber) {
		StaffTraitsAndCorrIDsContainer result = new StaffTraitsAndCorrIDsContainer();
		List<String[]> found = new ArrayList<String[]>();
		for (String[] s : staff) {
			if (s[1].equals(stationNumber) && s[2].equals(ien))
				found.add(s);
		}
		if (found.isEmpty())
			result.setStaffRegistrationStatusType(StaffRegistrationStatusType.TRIED_NO_STAFF);
		else if (found.size() > 1)
			result.setStaffRegistrationStatusType(StaffRegistrationStatusType.TRIED_MORE_STAFF);
		else if (found.get(0)[3].isEmpty())
			result.setStaffRegistrationStatusType(StaffRegistrationStatusType.NO_EDIPI);
		else {
			result.setStaffRegistrationStatusType(StaffRegistrationStatusType.TRIED_SUCCESS);
			result.setEdipi(found.get(0)[3]);
		}
		return result;
	}

	private static String blank(String s) {
		return s == null || s.isEmpty() ? null : s;
	}

	@Override
	public String toString() {
		return "MVI stand-in: " + patients.size() + " patients, " + staff.size() + " staff";
	}
}
