package gov.va.med.ciss.model.person.id;

/**
 * VPIDEntityKey interface defines and is used by Person objects and Query objects to
 * query against Model objects using a VPID as the search key.
 * 
 */
public interface VPIDEntityKey extends PersonEntityKey {
    // Return VPID value.
    public String getVPID();
}
