/*
 * Reads one 27.11 enrollment record (global DGEN) through getters, with setters only for the IEN,
 * and orders records by effective date. Service-connection data is interpreted on read: the flag
 * comes from the external text of 50.02 and gates the percentage.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

import org.apache.commons.lang3.builder.CompareToBuilder;

@ComplexType
@File(name = "27.11", global = "DGEN")
public class VistaPatientEnrollment extends VistaEntity<VistaPatientEnrollment> implements Comparable<VistaPatientEnrollment> {

	private static final long serialVersionUID = 152655915706200702L;

	/*
	 * The order of the fields in the record is defined by their position.
	 */
	
	@Position(index = 1)
	@Field(name = "")
	private String ien;
	
	@Position(index = 2)
	@Field(name = ".02", required = true)
	private String patient;

	@Position(index = 3)
	@Field(name = ".04", required = true)
	private String enrollmentStatus;
	
	@Position(index = 4)
	@Field(name = ".08", required = true)
	private String effectiveDate;

	@Position(index = 5)
	@Field(name = "50.01", required = true)
	private String eligibilityCode;

	/**
	 * Carries both the E suffix and external = true; getFieldsString(clazz, false) lists it as
	 * "50.02".
	 */
	@Position(index = 6)
	@Field(name = "50.02E", required = true, external = true)
	private String serviceConnected;

	@Position(index = 7)
	@Field(name = "50.03", required = true)
	private String serviceConnectedPct;
	
	@Override
	public String getIen() {
		return ien;
	}
	@Override
	public void setIen(String ien) {
		this.ien = ien;
	}
	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}
	public String getEffectiveDate() {
		return effectiveDate;
	}
	public String getEligibilityCode() {
		return eligibilityCode;
	}
	public String getPatient() {
		return patient;
	}
	public boolean getServiceConnected() {
		// True only for "YES" in any letter case; null, "NO" or any other text gives false.
		return "YES".equalsIgnoreCase(serviceConnected);
	}
	public String getServiceConnectedPct() {
		// The stored percentage is returned only when service connected, otherwise "0"; for
		// example, flag "NO" with pct "50" yields "0".
		return getServiceConnected() ? serviceConnectedPct : "0";
	}

	public int compareTo(VistaPatientEnrollment u) {
      // Neither this class nor VistaEntity overrides equals, so this is an identity check and only
      // the same object compares as 0.
      if (this.equals(u)) {
          return 0;
      }
	   VistaDate thisRecordEffectiveDate = (getEffectiveDate() == null ? null : new VistaDate(getEffectiveDate()));
	    VistaDate recordBeingComparedToEffectiveDate = (u.getEffectiveDate() == null ? null : new VistaDate(u.getEffectiveDate()));
	    // Distinct records never tie: an equal or earlier date gives -1 and a later one gives 1. A
	    // record with a date sorts after one without, and two records without dates give -1.
	    if (thisRecordEffectiveDate != null && recordBeingComparedToEffectiveDate != null) {
	        return (new CompareToBuilder().append(thisRecordEffectiveDate, recordBeingComparedToEffectiveDate)
	                .toComparison() > 0 ? 1 : -1);
	    } else if (thisRecordEffectiveDate != null && recordBeingComparedToEffectiveDate == null) {
	        return 1;
	    } else {
	        return -1;
	    }
	}
}
