/*
 * Builds a view of one patient's assignment to a team or position for profile screens. It copies
 * values out of the assignment and the optional position assignment at construction. The zone and
 * date format given to the constructor drive every *Str getter, which renders its date as text,
 * while the plain date getters return the raw values. getLightVersion gathers these strings and
 * selected patient details into a plain map. Only getters take part in JSON output, and the map
 * getter is excluded.
 */
package gov.va.med.pcmm.web.patient;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.lookup.PatientUnassignmentStatusReason;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patient.VistaPatient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.ANY, isGetterVisibility = Visibility.NONE)
public class TeamAndPositionProfilePatientAssignmentForm {
	private Patient patient;
	private ZonedDateTime firstEncounterDate;
	private ZonedDateTime startDate;
	private ZonedDateTime autoInactivationDate;
	private ZonedDateTime endDate;
	private ZonedDateTime lastEncounterDate;
	private PatientAssignmentStatus assignmentStatus;
	private PatientUnassignmentStatusReason unassignmentReason;
	private List<StaffAssignment> directCareProviders;
	private ZoneId zone;
	private String dateFormat;
	private boolean cernerInactive;
	/**
	 * Filled only from the matching site's death date. It has no getter, so it appears only in the
	 * light map.
	 */
	private String deathDate;
	
	/**
	 * Requires a non-null pa that has a patient and a team. ppa may be null, in which case every
	 * date comes from pa alone.
	 */
	public TeamAndPositionProfilePatientAssignmentForm(String dateFormat, ZoneId zone, PatientAssignment pa, 
			PatientPositionAssignment ppa, List<StaffAssignment> directCareProviders, boolean isCernerInactive) {
		super();
		this.zone = zone;
		this.dateFormat = dateFormat;
		assignmentStatus = pa.getAssignmentStatus();
		// When a position assignment has an end date but the team assignment is still active or
		// pending, the status is cleared. The row then shows no status, and getLightVersion writes
		// null for it.
		if ((ppa != null) && (ppa.getEndDate() != null) && 
				(pa.getAssignmentStatus().getCode().equals(PatientAssignmentStatusType.ACTIVE.getCode()) ||
				 pa.getAssignmentStatus().getCode().equals(PatientAssignmentStatusType.PENDING.getCode()))) {
			assignmentStatus = null;
		}
		patient = pa.getPatient();		
		firstEncounterDate = pa.getFirstEncounterDate();
		// Start and end dates come from the position assignment whenever one is given, even if its
		// own end date is null. They fall back to the team assignment only when ppa is null.
		if (ppa != null) {
			startDate = ppa.getStartDate();
		} else {
			startDate = pa.getStartDate();
		}
		autoInactivationDate = pa.getAutoInactivationDate();
		if (ppa != null) {
			endDate = ppa.getEndDate();
		} else {
			endDate = pa.getEndDate();
		}
		lastEncounterDate = pa.getLastEncounterDate();
		unassignmentReason = pa.getUnassignmentReason();
		this.directCareProviders = directCareProviders;
		this.cernerInactive = isCernerInactive;
		VistaDate dod = null;
		// Takes the death date from the first site record whose institution station matches the
		// team's station. With no match, dod stays null and deathDate is left null.
		for (VistaPatient vp : patient.getVistaPatients()) {
			if (vp.getInstitution().getSta3n().equals(pa.getTeam().getSta3n())) {
				dod = vp.getVistaDeathDate();
				break;
			}
		}
		if (dod != null) {
			deathDate = dod.getDescriptionWithZone(zone);
			// zero-pad single-digit date parts
			String[] parts = deathDate.split("/");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].length() == 1) {
					parts[i] = "0" + parts[i];
				}
			}
			deathDate = String.join("/",  parts);
		}
	}

	private String formatDate(ZonedDateTime d) {
		// An absent date gives an empty string, not null. Otherwise the instant is shifted into
		// the configured zone before formatting, so the text can show a different calendar day
		// than the stored zone would. zone and dateFormat must be set whenever a date is present.
		return d == null ? "" : d.withZoneSameInstant(zone).format(DateTimeFormatter.ofPattern(dateFormat));
	}
	
	public String getFirstEncounterDateStr() {
		return formatDate(firstEncounterDate);
	}
	public String getStartDateStr() {
		return formatDate(startDate);
	}
	public String getAutoInactivationDateStr() {
		return formatDate(autoInactivationDate);
	}
	public String getEndDateStr() {
		return formatDate(endDate);
	}
	public String getLastEncounterDateStr() {
		return formatDate(lastEncounterDate);
	}
	
	public Patient getPatient() {
		return patient;
	}
	public void setPatient(Patient patient) {
		this.patient = patient;
	}
	
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getFirstEncounterDate() {
		return firstEncounterDate;
	}
	public void setFirstEncounterDate(ZonedDateTime firstEncounterDate) {
		this.firstEncounterDate = firstEncounterDate;
	}
	
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getStartDate() {
		return startDate;
	}
	public void setStartDate(ZonedDateTime startDate) {
		this.startDate = startDate;
	}

	public ZonedDateTime getAutoInactivationDate() {
		return autoInactivationDate;
	}
	public void setAutoInactivationDate(ZonedDateTime autoInactivationDate) {
		this.autoInactivationDate = autoInactivationDate;
	}
	
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getEndDate() {
		return endDate;
	}
	public void setEndDate(ZonedDateTime endDate) {
		this.endDate = endDate;
	}
	
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getLastEncounterDate() {
		return lastEncounterDate;
	}
	public void setLastEncounterDate(ZonedDateTime lastEncounterDate) {
		this.lastEncounterDate = lastEncounterDate;
	}
	
	public PatientUnassignmentStatusReason getUnassignmentReason() {
		return unassignmentReason;
	}
	public void setUnassignmentReason(PatientUnassignmentStatusReason unassignmentReason) {
		this.unassignmentReason = unassignmentReason;
	}
	
	public List<StaffAssignment> getDirectCareProviders() {
		return directCareProviders;
	}
	public void setDirectCareProviders(List<StaffAssignment> directCareProviders) {
		this.directCareProviders = directCareProviders;
	}
	
	public PatientAssignmentStatus getAssignmentStatus() {
		return assignmentStatus;
	}
	public void setAssignmentStatus(PatientAssignmentStatus assignmentStatus) {
		this.assignmentStatus = assignmentStatus;
	}
	
	public boolean getCernerInactive() {
		return cernerInactive;
	}
	public void setCernerInactive(boolean cernerInactive) {
		this.cernerInactive = cernerInactive;
	}
	
	@JsonIgnore
	public Map<String, Object> getLightVersion() {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("patientId", getPatient() == null ? null : getPatient().getId());
		result.put("patientName", getPatient() == null ? null : getPatient().getDisplayName());
		result.put("firstEncounterDate", getFirstEncounterDateStr());
		result.put("lastEncounterDate", getLastEncounterDateStr());
		result.put("startDate", getStartDateStr());
		result.put("endDate", getEndDateStr());
		result.put("assignmentStatus", getAssignmentStatus() == null ? null : getAssignmentStatus().getName());
		result.put("unassignmentReason", getUnassignmentReason() == null ? null : getUnassignmentReason().getName());
		result.put("autoInactivationDate", getAutoInactivationDateStr());
		List<Map<String, Object>> directCareProvidersLst = new ArrayList<Map<String, Object>>();
		// A null provider list yields an empty list. Null entries, and entries without staff, are
		// skipped rather than written as partial maps.
		if (getDirectCareProviders() != null) {
			for (StaffAssignment sa : getDirectCareProviders()) {
				if (sa != null) {
					if (sa.getStaff() != null) {
						Map<String, Object> saMap = new HashMap<String, Object>();
						saMap.put("staffId", sa.getStaff().getId());
						saMap.put("staffName", sa.getStaff().getDisplayNameLastFirst());
						directCareProvidersLst.add(saMap);
					}
				}
			}
		}
		result.put("directCareProviders", directCareProvidersLst);
		// The zone and format have no getters, so this map is the only output that carries the
		// settings used for the date strings above.
		result.put("dateTimeZone", zone == null ? null : zone.getId());
		result.put("dateFormat", dateFormat);
		result.put("cernerInactive", getCernerInactive());
		result.put("patientDob", getPatient() == null ? null : getPatient().getBirthDateDisplay());
		result.put("patientDod", deathDate);
		result.put("patientSsnLast4", getPatient() == null ? null : getPatient().getSsnLastFour());
		result.put("patientGender", getPatient() == null ? null : getPatient().getGender() == null ? null :
				getPatient().getGender().getName());
		result.put("sensitivePatient", getPatient() == null ? false : getPatient().isSensitivePatient());
		return result;
	}
}
