/*
 * Holds the editable columns shared by reference data entities and their history rows as a mapped
 * superclass, so each subclass's own table carries them. Annotations sit on the getters, making
 * each one both the JPA mapping and, through its annotation, a JSON property. Both dates go
 * through a custom serializer.
 */
package gov.va.med.pcmm.persistence;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.apache.commons.lang3.text.WordUtils;
import org.hibernate.annotations.Type;

/**
 * The editable fields PCMM reference data shares with the history kept of its changes: name, description,
 * sort order, active flag and the dates it is effective between.
 * 
 * @param <T> the class itself
 */
@MappedSuperclass
public abstract class AbstractBasePCMMLookup<T> extends AbstractPCMMPersistent<T> {

	private static final long serialVersionUID = -7290446040337961542L;

	private String name;
	private String description;
	private Integer sortOrder;
	/**
	 * New instances start active; the column is non-null, which a primitive boolean always
	 * satisfies.
	 */
	private boolean active = true;
	private ZonedDateTime effectiveDate;
	private ZonedDateTime expirationDate;

	@Column(name = "NAME")
	@JsonProperty
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Not persisted. WordUtils.capitalizeFully lowercases each word and then capitalizes its first
	 * letter, e.g. "PRIMARY CARE" gives "Primary Care"; a null name gives null.
	 */
	@Transient
	public String getNameFullyCapitalized() {
		return WordUtils.capitalizeFully(getName());
	}

	@Column(name = "DESCRIPTION")
	@JsonProperty
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Boxed Integer, so the order may be null when none is set.
	 */
	@Column(name = "SORT_ORDER")
	@JsonProperty
	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Hibernate's yes_no type stores the flag as a Y or N character.
	 */
	@Column(name = "ACTIVE_IND", nullable = false)
	@Type(type = "yes_no")
	@JsonProperty
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Written to JSON by the project's ZonedDateTimeSerializer instead of Jackson's default date
	 * handling.
	 */
	@Column(name = "EFFECTIVE_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(ZonedDateTime effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	@Column(name = "EXPIRATION_DATE")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(ZonedDateTime expirationDate) {
		this.expirationDate = expirationDate;
	}
}
