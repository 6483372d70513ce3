package gov.va.med.pcmm.util;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.pcmm.model.lookup.sds.Institution;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Station number helpers. A station number starts with the three digits of its parent (VistA) station, e.g. "442"
 * and its divisions "442GA", "442QB".
 */
public class StationsUtil {

	private static final Pattern STATION_NUMBER = Pattern.compile("^\\d{3}[A-Za-z0-9]*$");

	/**
	 * @return the three digit (parent) station number of the station number; null for null
	 */
	public static String getThreeDigitStationNumber(String stationNumber) {
		if (stationNumber == null) {
			return null;
		}
		String trimmed = stationNumber.trim();
		return trimmed.length() <= 3 ? trimmed : trimmed.substring(0, 3);
	}

	/**
	 * @return whether the facility is a station a user can work at: it has a station number of three digits
	 * optionally followed by a division suffix
	 */
	public static boolean isValidFacility(VAFacility facility) {
		return facility != null && facility.getCode() != null && STATION_NUMBER.matcher(facility.getCode().trim()).matches();
	}

	/**
	 * @return the institution followed by its parent, the parent's parent and so on; empty for null
	 */
	public static List<Institution> getInstitutionLineage(Institution institution) {
		List<Institution> lineage = new ArrayList<>();
		for (Institution i = institution; i != null && !lineage.contains(i); i = i.getParent()) {
			lineage.add(i);
		}
		return lineage;
	}
}
