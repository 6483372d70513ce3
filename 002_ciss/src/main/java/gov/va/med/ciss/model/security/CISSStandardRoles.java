package gov.va.med.ciss.model.security;

/**
 * Defines the standard CISS role names.
 * 
 */
public interface CISSStandardRoles {
    
    /**
     * Role names are plain strings, spelled the same as the constant names.
     */
    public static final String CISS_USER = "CISS_USER";
    public static final String CISS_NATIONAL_ADMIN = "CISS_NATIONAL_ADMIN";
}
