/*
 * Static helpers that sort HL7 field strings into null, empty or filled. They also check whether a
 * station number resolves to a VistA connector through the institution mapping delegate, and retry
 * with the station's first three characters if it does not.
 */
package gov.va.med.ciss.util;

import gov.va.med.vistalink.institution.InstitutionMapNotInitializedException;
import gov.va.med.vistalink.institution.InstitutionMappingDelegate;
import gov.va.med.vistalink.institution.InstitutionMappingNotFoundException;

public class VistaUtil {

    /**
     * True only for a value of exactly two double quotes, which HL7 uses as an explicit null; a
     * Java null returns false.
     */
    public static boolean isHL7FieldNull(String fieldValue) {
        boolean result = false;
        if (fieldValue != null) {
            result = "\"\"".equals(fieldValue);

        }

        return result;
    }

    public static boolean isHL7FieldEmpty(String fieldValue) {

    	return fieldValue == null || fieldValue.trim().length() == 0;

    }

    /**
     * Rejects null, blank text and the quoted HL7 null, so only values with real content pass.
     */
    public static boolean isHL7FieldNotNullOrEmpty(String fieldValue) {

    	return fieldValue != null && fieldValue.trim().length() > 0 && !"\"\"".equals(fieldValue);

    }

    public static boolean checkVistaMapped (String stationNumber) throws InstitutionMapNotInitializedException {
        boolean result = false;
        try {

            InstitutionMappingDelegate.getJndiConnectorNameForInstitution(stationNumber);
            result = true;

        } catch (InstitutionMappingNotFoundException e) {

            // fall back to the three-digit parent station
            String threeDigitDivisionName = stationNumber.substring(0, 3);
            // A station such as 442GA misses, so 442 is tried next; if 442 itself misses, it
            // returns false here without a second lookup.
            if (stationNumber.equals(threeDigitDivisionName)) {
                return result;
            }

            try {

                InstitutionMappingDelegate.getJndiConnectorNameForInstitution(threeDigitDivisionName);
                result = true;

            } catch (InstitutionMappingNotFoundException egd) {
            }
        }

        return result;

    }

}
