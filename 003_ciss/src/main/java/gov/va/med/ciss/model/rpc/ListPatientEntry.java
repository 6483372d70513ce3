package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Position;

import java.io.Serializable;

/**
 * A patient found by last initial and last four digits of the SSN (RPC ORWPT LAST5): dfn^name^dob^ssn.
 */
@ComplexType
public class ListPatientEntry implements Serializable {

	private static final long serialVersionUID = -2920545713574372410L;

	@Position(index = 1)
	private String dfn;

	@Position(index = 2)
	private String name;

	@Position(index = 3)
	private String dob;

	@Position(index = 4)
	private String ssn;

	public String getDfn() {
		return dfn;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the date of birth as VistA gave it (a FileMan date)
	 */
	public String getDob() {
		return dob;
	}

	public String getSsn() {
		return ssn;
	}

	/**
	 * @return the last name's initial and the SSN's last four digits, null if either is missing
	 */
	public String getLast5() {
		if (name != null && name.length() > 0 && ssn != null && ssn.length() > 5)
			return name.substring(0, 1) + ssn.substring(ssn.length() - 4);
		return null;
	}
}
