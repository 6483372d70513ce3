package gov.va.med.ciss.model.terminology;

import gov.va.med.fw.model.lookup.AbstractVersionedLookup;

/**
 * The PatientType entity is a lookup entity that represents an administrative indicator 
 * categorizing the type of subject a patient is.
 * 
 */
public class PatientType extends AbstractVersionedLookup {

	private static final long serialVersionUID = 1452645326719065601L;

	/**
	 * The same three code strings are declared separately in PatientStatus, and this lookup has no
	 * cache annotation.
	 */
	public static final String EMP = "EMP";
	public static final String VOL = "VOL";
	public static final String OTHER_FEDERAL_AGENCY = "OTHRFED";

}
