/*
 * Maps a database view that pairs each institution with its VISN as an immutable entity. Unlike
 * the other entities here it declares its own id property instead of inheriting one. Its setters
 * are protected, so code outside the package and its subclasses can only read the values Hibernate
 * loaded from the view.
 */
package gov.va.med.pcmm.model.views;

import gov.va.med.pcmm.persistence.AbstractDerivedPersistent;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Immutable;

/**
 * Read-only view of an institution with the VISN (Veterans Integrated Service Network) it belongs to.
 */
@Entity
@Immutable
@Table(name = "INSTITUTION_AND_VISN_VIEW", schema = "PCMM")
public class InstitutionAndVisn extends AbstractDerivedPersistent<InstitutionAndVisn> {

	private static final long serialVersionUID = 6013484208264373318L;

	private Long id;
	private String stationNumber;
	private String name;
	private Long visnId;
	private String visnName;

	/**
	 * Equality rests on the id alone, the view's key; two rows with the same id are equal even if
	 * their other columns differ.
	 */
	@Override
	protected boolean requiredEquals(InstitutionAndVisn o) {
		return new EqualsBuilder().append(getId(), o.getId()).isEquals();
	}

	@Override
	protected int requiredHashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	/**
	 * @return the id of the institution
	 */
	@Id
	@Column(name = "ID")
	public Long getId() {
		return id;
	}

	/**
	 * Protected, not public: values come from the view, and the entity is marked immutable, so
	 * callers are not meant to change them.
	 */
	protected void setId(Long id) {
		this.id = id;
	}

	@Column(name = "STATIONNUMBER")
	public String getStationNumber() {
		return stationNumber;
	}

	protected void setStationNumber(String stationNumber) {
		this.stationNumber = stationNumber;
	}

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	protected void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the id of the VISN's institution
	 */
	@Column(name = "VISN_ID")
	public Long getVisnId() {
		return visnId;
	}

	protected void setVisnId(Long visnId) {
		this.visnId = visnId;
	}

	@Column(name = "VISN_NAME")
	public String getVisnName() {
		return visnName;
	}

	protected void setVisnName(String visnName) {
		this.visnName = visnName;
	}
}
