/*
 * Holds the fields of a panel placement request as Spring binds them from a web form or a JSON
 * body. JSON properties the class does not declare are ignored instead of failing the binding.
 */
package gov.va.med.pcmm.web.panelPlacement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.time.ZonedDateTime;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Form for a panel placement request: the patient, the receiving station, the effective date, who requests it
 * and why.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PanelPlacementRequestCommand {

	/**
	 * Ids are boxed Longs, so a field missing from the request stays null rather than becoming
	 * zero.
	 */
	private Long patientId;
	private Long institutionId;

	/**
	 * Spring form binding reads this field's text as month/day/year with 24-hour hours and
	 * minutes; Jackson does not use this annotation when reading JSON.
	 */
	@DateTimeFormat(pattern = "MM/dd/yyyy HH:mm")
	private ZonedDateTime effectiveDate;

	/**
	 * Both codes are kept as raw strings, and nothing here checks them against a lookup.
	 */
	private String requesterCode;
	private String requestReasonCode;

	public Long getPatientId() {
		return patientId;
	}

	public void setPatientId(Long patientId) {
		this.patientId = patientId;
	}

	public Long getInstitutionId() {
		return institutionId;
	}

	public void setInstitutionId(Long institutionId) {
		this.institutionId = institutionId;
	}

	public ZonedDateTime getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(ZonedDateTime effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getRequesterCode() {
		return requesterCode;
	}

	public void setRequesterCode(String requesterCode) {
		this.requesterCode = requesterCode;
	}

	public String getRequestReasonCode() {
		return requestReasonCode;
	}

	public void setRequestReasonCode(String requestReasonCode) {
		this.requestReasonCode = requestReasonCode;
	}
}
