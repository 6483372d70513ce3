/*
 * Maps the Standard Data Service gender table in the SDSADM schema as an immutable, read-only
 * cached lookup. Unlike the PCMM lookups it passes the plain LookupType interface as its second
 * type parameter, so it has no enum of constants of its own.
 */
package gov.va.med.pcmm.model.lookup.sds;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import gov.va.med.pcmm.model.lookup.LookupType;
import gov.va.med.pcmm.persistence.AbstractPCMMLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * A person's gender (VA Standard Data Service lookup).
 */
@Entity
@Immutable
@Table(name="STD_GENDER", schema="SDSADM")
@AttributeOverrides({
	// This table keys its rows on a column named simply ID.
	@AttributeOverride(name="id", column=@Column(name="ID")),
})
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class Gender extends AbstractPCMMLookup<Gender, LookupType> {

	private static final long serialVersionUID = 2215707467101735331L;
}
