/*
 * Embeddable holder for one job parameter row of Spring Batch, mapping the key, the type code and
 * one value column per supported type, and exposing them to JSON only through the @JsonProperty
 * getters.
 */
package gov.va.med.pcmm.model.batch;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.io.Serializable;
import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.annotations.Type;

/**
 * A parameter of a Spring Batch job execution: its name, type and the value in the column of that type.
 */
@Embeddable
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class JobParam implements Serializable {

	private static final long serialVersionUID = -2207425536394751335L;

	/**
	 * Of stringVal, dateVal, longVal and doubleVal, the one matching typeCd holds the value; the
	 * boxed Long and Double let the other numeric columns stay null.
	 */
	private String typeCd;
	private String keyName;
	private String stringVal;
	private ZonedDateTime dateVal;
	private Long longVal;
	private Double doubleVal;

	/**
	 * @return the type of the value: STRING, DATE, LONG or DOUBLE
	 */
	@Column(name = "TYPE_CD")
	@JsonProperty
	public String getTypeCd() {
		return typeCd;
	}

	public void setTypeCd(String typeCd) {
		this.typeCd = typeCd;
	}

	@Column(name = "KEY_NAME")
	@JsonProperty
	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	@Column(name = "STRING_VAL")
	@JsonProperty
	public String getStringVal() {
		return stringVal;
	}

	public void setStringVal(String stringVal) {
		this.stringVal = stringVal;
	}

	/**
	 * Dates go through the persistentDateTime Hibernate type and are written to JSON by
	 * ZonedDateTimeSerializer, unlike the other values, which use the default mapping.
	 */
	@Column(name = "DATE_VAL")
	@Type(type = "persistentDateTime")
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	@JsonProperty
	public ZonedDateTime getDateVal() {
		return dateVal;
	}

	public void setDateVal(ZonedDateTime dateVal) {
		this.dateVal = dateVal;
	}

	@Column(name = "LONG_VAL")
	@JsonProperty
	public Long getLongVal() {
		return longVal;
	}

	public void setLongVal(Long longVal) {
		this.longVal = longVal;
	}

	@Column(name = "DOUBLE_VAL")
	@JsonProperty
	public Double getDoubleVal() {
		return doubleVal;
	}

	public void setDoubleVal(Double doubleVal) {
		this.doubleVal = doubleVal;
	}
}
