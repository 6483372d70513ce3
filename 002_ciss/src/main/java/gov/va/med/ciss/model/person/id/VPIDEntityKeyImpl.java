/*
 * Wraps a VPID string as the key value of a BaseEntityKey for the Person class. getVPID casts the
 * stored key value back to String.
 */
package gov.va.med.ciss.model.person.id;

import gov.va.med.ciss.model.person.Person;
import gov.va.med.fw.model.BaseEntityKey;

/**
 * VPIDEntityKeyImpl is for uniquely identifying a Person.
 * 
 */
public class VPIDEntityKeyImpl extends BaseEntityKey<Person>
    implements VPIDEntityKey {
    private static final long serialVersionUID = 4778695255995973360L;

    public VPIDEntityKeyImpl(String VPID) {
        super(VPID, Person.class);
    }

    @Override
    public String getVPID() {
        return (String)getKeyValue();
    }
}
