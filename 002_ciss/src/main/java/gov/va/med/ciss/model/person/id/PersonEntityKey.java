package gov.va.med.ciss.model.person.id;

import gov.va.med.ciss.model.person.Person;
import gov.va.med.fw.model.VersionedEntityKey;

/**
 * Interface used by Person Keys
 * 
 */
public interface PersonEntityKey extends VersionedEntityKey<Person> {
}
