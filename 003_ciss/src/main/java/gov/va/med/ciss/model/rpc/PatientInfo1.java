/*
 * Holds one caret-delimited reply record that is filled into string fields by position. The
 * getters convert where needed: the date of birth becomes a VistaDate and the sensitivity flag
 * becomes a boolean.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Position;

import java.io.Serializable;

/**
 * A patient's demographics (RPC SCMC PATIENT INFO): name^sex^dob^ssn^sensitive^icn^city^state.
 */
@ComplexType
public class PatientInfo1 implements Serializable {

	private static final long serialVersionUID = 3306402402180553372L;

	@Position(index = 1)
	private String name;

	@Position(index = 2)
	private String gender;

	@Position(index = 3)
	private String dob;

	@Position(index = 4)
	private String ssn;

	/**
	 * Kept as the raw string; getSensitive reads only "1" as true, so a missing or other value
	 * means not sensitive.
	 */
	@Position(index = 5)
	private String sensitive;

	@Position(index = 6)
	private String icn;

	@Position(index = 7)
	private String city;

	@Position(index = 8)
	private String state;

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public VistaDate getDob() {
		// A new VistaDate is built on every call, and a null date of birth gives null instead of
		// one.
		return dob == null ? null : new VistaDate(dob);
	}

	public String getSsn() {
		return ssn;
	}

	/**
	 * @return whether the patient's record is sensitive
	 */
	public boolean getSensitive() {
		return "1".equals(sensitive);
	}

	public String getIcn() {
		return icn;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}
}
