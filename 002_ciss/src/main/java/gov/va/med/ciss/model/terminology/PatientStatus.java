package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The PatientStatus entity is a lookup entity that represents an administrative indicator for
 * roles such as employee, volunteer and other federal agency.
 * 
 */
public class PatientStatus extends AbstractLookup {

	private static final long serialVersionUID = 1452645326719065601L;

	/**
	 * The same three code strings are declared separately in PatientType, and this lookup has no
	 * cache annotation.
	 */
	public static final String EMP = "EMP";

	public static final String VOL = "VOL";

	public static final String OTHER_FEDERAL_AGENCY = "OTHRFED";

}
