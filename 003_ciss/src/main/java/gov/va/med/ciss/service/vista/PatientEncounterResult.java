package gov.va.med.ciss.service.vista;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Position;

import java.io.Serializable;

/**
 * One encounter and one of its providers as RPC SCMC GET PATIENT ENCOUNTERS answers it: encounter
 * ien^patient dfn^provider ien^P (primary) or S^date/time^check-out completed^location type^non-count clinic^service
 * category^patient status^stop code^credit stop code (dates as FileMan dates).
 */
@ComplexType
public class PatientEncounterResult implements Serializable {

	private static final long serialVersionUID = -6851542937440129618L;

	@Position(index = 1)
	private String encounterIen;

	@Position(index = 2)
	private String patientDfn;

	@Position(index = 3)
	private String providerIen;

	@Position(index = 4)
	private String providerPrimary;

	@Position(index = 5)
	private String encounterDateTime;

	@Position(index = 6)
	private String checkoutCompletedDateTime;

	@Position(index = 7)
	private String hospitalLocationType;

	@Position(index = 8)
	private String hospitalLocationNonCountClinic;

	@Position(index = 9)
	private String visitServiceCategory;

	@Position(index = 10)
	private String visitPatientStatus;

	@Position(index = 11)
	private String stopCode;

	@Position(index = 12)
	private String creditStopCode;

	public String getEncounterIen() {
		return encounterIen;
	}

	public String getPatientDfn() {
		return patientDfn;
	}

	public String getProviderIen() {
		return providerIen;
	}

	/**
	 * @return P if the provider is the encounter's primary provider, S if secondary
	 */
	public String getProviderPrimary() {
		return providerPrimary;
	}

	public String getEncounterDateTime() {
		return encounterDateTime;
	}

	public String getCheckoutCompletedDateTime() {
		return checkoutCompletedDateTime;
	}

	/**
	 * @return the type of the encounter's hospital location (C: clinic)
	 */
	public String getHospitalLocationType() {
		return hospitalLocationType;
	}

	/**
	 * @return Y if the location is a non-count clinic, N if not
	 */
	public String getHospitalLocationNonCountClinic() {
		return hospitalLocationNonCountClinic;
	}

	/**
	 * @return the visit's service category (E: historical)
	 */
	public String getVisitServiceCategory() {
		return visitServiceCategory;
	}

	/**
	 * @return the visit's patient status (0: outpatient)
	 */
	public String getVisitPatientStatus() {
		return visitPatientStatus;
	}

	public String getStopCode() {
		return stopCode;
	}

	public String getCreditStopCode() {
		return creditStopCode;
	}

	@Override
	public String toString() {
		return "PatientEncounterResult[encounter=" + encounterIen + ", patientDFN=" + patientDfn + ", providerIEN="
			+ providerIen + " (" + providerPrimary + "), time=" + encounterDateTime + ", checkout="
			+ checkoutCompletedDateTime + ", location type=" + hospitalLocationType + ", non-count="
			+ hospitalLocationNonCountClinic + ", service category=" + visitServiceCategory + ", patient status="
			+ visitPatientStatus + ", stop code=" + stopCode + ", credit stop code=" + creditStopCode + "]";
	}
}
