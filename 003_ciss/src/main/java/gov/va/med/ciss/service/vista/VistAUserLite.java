package gov.va.med.ciss.service.vista;

/**
 * Holds a VistA user's DUZ and division.
 */
public class VistAUserLite {

	/**
	 * Both fields stay null until their setters are called.
	 */
	private String duz;
	private String division;
	public String getDivision() {
		return division;
	}
	public void setDivision(String val) {
		this.division = val;
	}
	public String getDuz() {
		return duz;
	}
	public void setDuz(String val) {
		this.duz = val;
	}
}
