/*
 * Models one 404.42 patient team assignment record (global SCPT) as getters and setters over
 * position-ordered, annotated fields. Patient, assigned date and team are flagged required, so
 * validate rejects the record when any of them is null or blank. The discharge date and the four
 * entry and edit audit fields carry preserveOldIfNewIsNull, the audit fields are also marked out
 * of comparison, and purpose is a memo field. Equality is object identity, because neither this
 * class nor VistaEntity overrides equals.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

/**
 * Describes attributes of a patient team assignment.
 */
@ComplexType
@File(name = "404.42", global = "SCPT")
public class VistaPatientTeamAssignment extends VistaEntity<VistaPatientTeamAssignment> {
    private static final long serialVersionUID = 6855020469922630579L;
    
    /**
     * Position 1 has an empty field number, so the field-string builders skip it and
     * getFieldValues returns it under the key "ien".
     */
    @Position(index = 1)
    @Field(name = "")
    private String ien;

    @Position(index = 2)
    @Field(name = ".01", required = true)
    private String patient;
    
    /**
     * Required: validate throws IllegalArgumentException ending in "is null!" when unset, or "is
     * empty!" when only whitespace such as "  ".
     */
    @Position(index = 3)
    @Field(name = ".02", required = true)
    private String assignedDate;
    
    @Position(index = 4)
    @Field(name = ".03", required = true)
    private String teamAssigned;
    
    /**
     * Not required, so validate accepts null here and in the other unflagged fields.
     */
    @Position(index = 5)
    @Field(name = ".08")
    private String assignmentType;
    
    @Position(index = 6)
    @Field(name = ".09", preserveOldIfNewIsNull = true)
    private String teamDischargeDate;
    
    @Position(index = 7)
    @Field(name = ".1")
    private String restrictConsults;
    
    /**
     * Positions 8 to 11 add includeInComparison = false on top of the preserve flag that
     * teamDischargeDate also carries.
     */
    @Position(index = 8)
    @Field(name = ".11", preserveOldIfNewIsNull = true, includeInComparison = false)
    private String userEntered;
    
    @Position(index = 9)
    @Field(name = ".12", preserveOldIfNewIsNull = true, includeInComparison = false)
    private String dateTimeEntered;

    @Position(index = 10)
    @Field(name = ".13", preserveOldIfNewIsNull = true, includeInComparison = false)
    private String lastEditedBy;

    @Position(index = 11)
    @Field(name = ".14", preserveOldIfNewIsNull = true, includeInComparison = false)
    private String dateTimeLastEdited;
    
    @Position(index = 12)
    @Field(name = ".15")
    private String status;
    
    /**
     * Flagged memo; the no-memo and internal-representation field strings skip memo fields, while
     * getFieldsString still lists "1".
     */
    @Position (index = 13)
    @Field(name = "1", memo = true)
    private String purpose;


    @Override
    public String getIen() {
        return ien;
    }

    @Override
    public void setIen(String ien) {
        this.ien = ien;
    
    }
    public String getPatient() {
        return patient;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public String getAssignedDate() {
        return assignedDate;
    }

    public void setAssignedDate(String assignedDate) {
        this.assignedDate = assignedDate;
    }

    public String getTeamAssigned() {
        return teamAssigned;
    }

    public void setTeamAssigned(String teamAssigned) {
        this.teamAssigned = teamAssigned;
    }

    public String getAssignmentType() {
        return assignmentType;
    }

    public void setAssignmentType(String assignmentType) {
        this.assignmentType = assignmentType;
    }

    public String getRestrictConsults() {
        return restrictConsults;
    }

    public void setRestrictConsults(String restrictConsults) {
        this.restrictConsults = restrictConsults;
    }
    
    public String getUserEntered() {
        return userEntered;
    }

    public void setUserEntered(String userEntered) {
        this.userEntered = userEntered;
    }
    
    public String getDateTimeEntered() {
        return dateTimeEntered;
    }

    public void setDateTimeEntered(String timeEntered) {
        this.dateTimeEntered = timeEntered;
    }
    
    public String getLastEditedBy() {
        return lastEditedBy;
    }

    public void setLastEditedBy(String lastEditedBy) {
        this.lastEditedBy = lastEditedBy;
    }
    
    public String getDateTimeLastEdited() {
        return dateTimeLastEdited;
    }

    public void setDateTimeLastEdited(String dateTimeLastEdited) {
        this.dateTimeLastEdited = dateTimeLastEdited;
    }
    
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getTeamDischargeDate() {
        return teamDischargeDate;
    }
    
    public void setTeamDischargeDate(String teamDischargeDate) {
        this.teamDischargeDate = teamDischargeDate;
    }
}
