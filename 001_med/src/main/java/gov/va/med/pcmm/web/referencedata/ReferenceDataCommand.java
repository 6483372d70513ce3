/*
 * Holds the bound form or JSON input for one reference-data lookup entry: its reference type,
 * code, name, description, sort order, and effective and expiration times, plus a justification,
 * an inactivation flag and reason, and an attached lookup object. Jackson skips unknown JSON
 * properties when it reads the object. Bean validation requires the type name and the lookup code,
 * name and description to be non-null, and Spring parses the two time fields with a minute-level
 * pattern. sanitize rewrites five text fields in place, so whether validation sees raw or
 * sanitized text depends on which one the caller runs first.
 */
package gov.va.med.pcmm.web.referencedata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import gov.va.med.pcmm.model.ReferenceDataType;
import gov.va.med.pcmm.persistence.PCMMLookup;
import gov.va.med.pcmm.util.StringUtil;

import java.io.Serializable;
import java.time.ZonedDateTime;

import javax.validation.constraints.NotNull;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Command class for the reference data
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ReferenceDataCommand implements Serializable {

	private static final long serialVersionUID = 131230587884107935L;
	private ReferenceDataType referenceDataType;
	private String justification;
	private boolean inactivate;
	private String inactivateReason;
	/**
	 * Wildcard generics let any lookup kind be attached, so code reading it back must cast or work
	 * through the shared PCMMLookup type.
	 */
	private PCMMLookup<?, ?> lookUp;
	
	@NotNull
	private String referenceDataTypeName;

	@NotNull
	private String lookupCode;
	@NotNull
	private String lookupName;
	@NotNull
	private String lookupDescription;
	
	private Integer lookupSortOrder;
	/**
	 * Text binding expects a two-digit month and day, a four-digit year, then 24-hour hours and
	 * minutes, with no seconds and no zone in the input.
	 */
	@DateTimeFormat(pattern="MM/dd/yyyy HH:mm")
	private ZonedDateTime lookupEffectiveDate;
	@DateTimeFormat(pattern="MM/dd/yyyy HH:mm")
	private ZonedDateTime lookupExpirationDate;
	
 	public ReferenceDataType getReferenceDataType() {
		return referenceDataType;
	}

	public void setReferenceDataType(ReferenceDataType referenceDataType) {
		this.referenceDataType = referenceDataType;
	}

	public String getJustification() {
		return justification;
	}

	public void setJustification(String justification) {
		this.justification = justification;
	}

	public boolean isInactivate() {
		return inactivate;
	}

	public void setInactivate(boolean inactivate) {
		this.inactivate = inactivate;
	}

	public String getInactivateReason() {
		return inactivateReason;
	}

	public void setInactivateReason(String inactivateReason) {
		this.inactivateReason = inactivateReason;
	}

	public PCMMLookup<?, ?> getLookUp() {
		return lookUp;
	}

	public void setLookUp(PCMMLookup<?, ?> lookUp) {
		this.lookUp = lookUp;
	}

	public String getLookupCode() {
		return lookupCode;
	}

	public void setLookupCode(String lookupCode) {
		this.lookupCode = lookupCode;
	}

	public String getLookupName() {
		return lookupName;
	}

	public void setLookupName(String lookupName) {
		this.lookupName = lookupName;
	}

	public String getLookupDescription() {
		return lookupDescription;
	}

	public void setLookupDescription(String lookupDescription) {
		this.lookupDescription = lookupDescription;
	}

	public Integer getLookupSortOrder() {
		return lookupSortOrder;
	}

	public void setLookupSortOrder(Integer lookupSortOrder) {
		this.lookupSortOrder = lookupSortOrder;
	}

	public ZonedDateTime getLookupEffectiveDate() {
		return lookupEffectiveDate;
	}

	public void setLookupEffectiveDate(ZonedDateTime lookupEffectiveDate) {
		this.lookupEffectiveDate = lookupEffectiveDate;
	}

	public ZonedDateTime getLookupExpirationDate() {
		return lookupExpirationDate;
	}

	public void setLookupExpirationDate(ZonedDateTime lookupExpirationDate) {
		this.lookupExpirationDate = lookupExpirationDate;
	}

	public String getReferenceDataTypeName() {
		return referenceDataTypeName;
	}

	public void setReferenceDataTypeName(String referenceDataTypeName) {
		this.referenceDataTypeName = referenceDataTypeName;
	}

	/**
	 * Each of the five fields is read, passed through StringUtil.sanitizeInputString and written
	 * back through its setter; every other field keeps its bound value.
	 */
	public void sanitize() {
        setJustification(StringUtil.sanitizeInputString(getJustification()));
        setLookupCode(StringUtil.sanitizeInputString(getLookupCode()));
        setLookupDescription(StringUtil.sanitizeInputString(getLookupDescription()));
        setLookupName(StringUtil.sanitizeInputString(getLookupName()));
        setReferenceDataTypeName(StringUtil.sanitizeInputString(getReferenceDataTypeName()));
    }
}
