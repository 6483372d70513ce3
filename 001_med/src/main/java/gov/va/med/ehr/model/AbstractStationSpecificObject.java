/*
 * Base mapped superclass that gives an entity a Cerner id and a station number, both mapped as
 * non-null columns through their getters. It also defines the identity rules that the parent class
 * relies on for equality and hashing. The Hibernate type names it registers are the ones that
 * subclasses use in their @Type annotations. At this level, JSON auto-detection of fields and
 * getters is switched off.
 */
package gov.va.med.ehr.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import gov.va.med.ehr.persistence.impl.hibernateType.PersistentUTCDateTime;
import gov.va.med.pcmm.persistence.AbstractIdentifiedObject;
import gov.va.med.pcmm.persistence.impl.hibernateType.PersistentLocalDate;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * Abstract implementation of a station-specific EHR object.
 */
@MappedSuperclass
@JsonAutoDetect(
	fieldVisibility=JsonAutoDetect.Visibility.NONE,
	getterVisibility=JsonAutoDetect.Visibility.NONE,
	isGetterVisibility=JsonAutoDetect.Visibility.NONE)
@TypeDefs({
	// Encounter and ImportLog map their UTC timestamps through this type name.
	@TypeDef(name="persistentLocalDate", typeClass=PersistentLocalDate.class),
	@TypeDef(name="persistentUTCDateTime", typeClass=PersistentUTCDateTime.class)
})
public abstract class AbstractStationSpecificObject<T extends AbstractStationSpecificObject<T>> 
extends AbstractIdentifiedObject<T> {
	private static final long serialVersionUID = -6452999228681910351L;

	private Long cernerId;
	private String stationNumber;
	
	@Override
	protected boolean requiredEquals(T oo) {
		// Two objects are equal only when both the Cerner id and the station number match; on
		// Strings, deepEquals behaves like equals.
		return (Objects.equals(getCernerId(), oo.getCernerId()) &&
			Objects.deepEquals(getStationNumber(), oo.getStationNumber()));
	}
	
	@Override
	protected int requiredHashCode() {
		// Hashes on cernerId alone, which agrees with requiredEquals because equal objects share
		// that id. cernerId must be set before hashing, or this throws NullPointerException.
		return cernerId.hashCode();
	}

	@Column(name="CERNER_ID", nullable=false)
	public Long getCernerId() {
		return cernerId;
	}
	public void setCernerId(Long cernerId) {
		this.cernerId = cernerId;
	}
	
	@Column(name="STATION_NUMBER", nullable=false)
	public String getStationNumber() {
		return stationNumber;
	}
	public void setStationNumber(String stationNumber) {
		this.stationNumber = stationNumber;
	}
}
