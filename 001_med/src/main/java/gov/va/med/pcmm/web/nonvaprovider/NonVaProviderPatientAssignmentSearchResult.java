/*
 * Wraps a non-VA provider patient assignment for JSON output, copying its patient and both dates
 * when it is built. Jackson ignores fields here and reads getters, so the output carries the
 * patient, the raw dates through ZonedDateTimeSerializer, and the two string forms. Those strings
 * come from formatDate, which converts each date into the zone and pattern given to the
 * constructor. The zone and pattern have no setters, so they stay fixed for the object's lifetime.
 */
package gov.va.med.pcmm.web.nonvaprovider;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.nonvaprovider.NonVaProviderPatientAssignment;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.ANY, isGetterVisibility = JsonAutoDetect.Visibility.ANY)
public class NonVaProviderPatientAssignmentSearchResult {

	private Patient patient;
	private ZonedDateTime assignmentDate;
	private ZonedDateTime unassignmentDate;
	private ZoneId zone;
	private String dateFormat;

	/**
	 * pa must be non-null, because its getters are called directly.
	 */
	public NonVaProviderPatientAssignmentSearchResult(String dateFormat, ZoneId zone, NonVaProviderPatientAssignment pa) {
		this.zone = zone;
		this.dateFormat = dateFormat;
		this.patient = pa.getPatient();
		this.assignmentDate = pa.getAssignmentDate();
		this.unassignmentDate = pa.getUnassignmentDate();
	}

	private String formatDate(ZonedDateTime d){
		// Null gives an empty string. Otherwise the instant moves into the stored zone before
		// formatting: 14:00 UTC with a UTC-5 zone and an HH:mm pattern prints 09:00. The formatter
		// is built on every call, so a bad pattern throws IllegalArgumentException only when a
		// date is formatted.
		return d == null ? "" : d.withZoneSameInstant(zone).format(DateTimeFormatter.ofPattern(dateFormat));
	}

	public String getAssignmentDateStr() {
		return formatDate(this.assignmentDate);
	}

	public String getUnassignmentDateStr() {
		return formatDate(this.unassignmentDate);
	}

	public Patient getPatient() {
		return patient;
	}

	public void setPatient(Patient patient) {
		this.patient = patient;
	}

	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getAssignmentDate() {
		return assignmentDate;
	}

	public void setAssignmentDate(ZonedDateTime assignmentDate) {
		this.assignmentDate = assignmentDate;
	}

	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getUnassignmentDate() {
		return unassignmentDate;
	}

	public void setUnassignmentDate(ZonedDateTime unassignmentDate) {
		this.unassignmentDate = unassignmentDate;
	}

}
