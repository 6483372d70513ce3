package gov.va.med.pcmm.model.lookup.sds;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.pcmm.persistence.AbstractIdentifiedObject;

import java.time.ZonedDateTime;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Type;

/**
 * A VA institution (VA Standard Data Service): a station, e.g. <code>442</code>, or one of its divisions, e.g.
 * <code>442GA</code>. The first three characters of the station number are the station (sta3n).
 */
@Entity
@Table(name="STD_INSTITUTION", schema="SDSADM")
@AttributeOverrides({
	@AttributeOverride(name="id", column=@Column(name="ID")),
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class Institution extends AbstractIdentifiedObject<Institution> implements Comparable<Institution> {

	private static final long serialVersionUID = -2796331391780862123L;

	private static final int STA3N_LENGTH = 3;

	private String name;
	private String stationNumber;
	private Institution parent;
	private ZonedDateTime deactivationDate;

	public Institution() {
	}

	/**
	 * Creates the institution of the CISS facility (the same SDS institution): same id, station number (its
	 * code) and name (its description, the facility's name being decorated with its code).
	 */
	public Institution(VAFacility facility) {
		setId(facility.getIdentifier());
		setStationNumber(facility.getCode());
		setName(facility.getDescription() != null ? facility.getDescription() : facility.getName());
	}

	@Override
	protected boolean requiredEquals(Institution o) {
		return new EqualsBuilder().append(getStationNumber(), o.getStationNumber()).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getStationNumber()).toHashCode();
	}

	@Override
	public int compareTo(Institution o) {
		if (equals(o)) {
			return 0;
		}
		return new CompareToBuilder()
			.append(getStationNumber(), o.getStationNumber())
			.append(getId(), o.getId())
			.toComparison() > 0 ? 1 : -1;
	}

	@Override
	public String toString() {
		return getDisplayName();
	}

	/**
	 * @return the station number, which is the code VistA knows the institution by
	 */
	@Transient
	public String getCode() {
		return getStationNumber();
	}

	/**
	 * @return the three digit station number (the station the division belongs to)
	 */
	@Transient
	@JsonProperty
	public String getSta3n() {
		String sn = getStationNumber();
		return sn == null || sn.length() <= STA3N_LENGTH ? sn : sn.substring(0, STA3N_LENGTH);
	}

	/**
	 * @return the name followed by the station number, e.g. "ALBANY VAMC (500)"
	 */
	@Transient
	@JsonProperty
	public String getDisplayName() {
		return getStationNumber() == null ? getName() : getName() + " (" + getStationNumber() + ")";
	}

	/**
	 * @return true unless the institution has been deactivated
	 */
	@Transient
	@JsonProperty
	public boolean isActive() {
		return deactivationDate == null || deactivationDate.isAfter(ZonedDateTime.now());
	}

	@Column(name="NAME")
	@JsonProperty
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name="STATIONNUMBER", length=7)
	@JsonProperty
	public String getStationNumber() {
		return stationNumber;
	}

	public void setStationNumber(String stationNumber) {
		this.stationNumber = stationNumber;
	}

	/**
	 * @return the station a division belongs to, when it is recorded
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PARENT_ID")
	public Institution getParent() {
		return parent;
	}

	public void setParent(Institution parent) {
		this.parent = parent;
	}

	@Column(name="DEACTIVATIONDATE")
	@Type(type="persistentDateTime")
	public ZonedDateTime getDeactivationDate() {
		return deactivationDate;
	}

	public void setDeactivationDate(ZonedDateTime deactivationDate) {
		this.deactivationDate = deactivationDate;
	}
}
