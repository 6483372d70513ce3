@TypeDefs({@TypeDef(name = "persistentDateTime", defaultForType = ZonedDateTime.class, typeClass = PersistentDateTime.class),
	@TypeDef(name = "persistentDateTimeZone", typeClass = PersistentDateTimeZone.class),
	@TypeDef(name = "persistentLocalDate", typeClass = PersistentLocalDate.class)})
package gov.va.med.pcmm.model;

import gov.va.med.pcmm.persistence.impl.hibernateType.PersistentDateTime;
import gov.va.med.pcmm.persistence.impl.hibernateType.PersistentDateTimeZone;
import gov.va.med.pcmm.persistence.impl.hibernateType.PersistentLocalDate;

import java.time.ZonedDateTime;

import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;
