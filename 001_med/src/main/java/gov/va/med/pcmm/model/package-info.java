@TypeDefs(@TypeDef(defaultForType = ZonedDateTime.class, typeClass = PersistentDateTime.class))
package gov.va.med.pcmm.model;

import gov.va.med.pcmm.persistence.impl.hibernateType.PersistentDateTime;

import java.time.ZonedDateTime;

import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;
