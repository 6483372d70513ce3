/*
 * Models one entry of file 404.52 (global SCTM) with getters and setters over ten position-ordered
 * fields. Field numbers do not track positions one to one: position 9 holds .09, but position 10
 * holds .12. Team position, effective date, practitioner, status, status reason and teamlet
 * assignment are flagged required for validate. The enteredBy field and the entry time carry
 * preserveOldIfNewIsNull. Equality is object identity, as no equals is overridden.
 */
package gov.va.med.ciss.model.rpc;

import gov.va.med.ciss.service.vista.annotations.ComplexType;
import gov.va.med.ciss.service.vista.annotations.Field;
import gov.va.med.ciss.service.vista.annotations.File;
import gov.va.med.ciss.service.vista.annotations.Position;

/**
 * VistaPositionAssignmentHistory models an entry of the position assignment
 * history file (404.52).
 */
@ComplexType
@File(name = "404.52", global = "SCTM")
public class VistaPositionAssignmentHistory extends VistaEntity<VistaPositionAssignmentHistory> {
    private static final long serialVersionUID = -537092791048154196L;

    /*
     * The order of the fields in the record is defined by their position.
     */

    @Position(index = 1)
    @Field(name = "")
    private String ien;

    /**
     * A required field fails validate with IllegalArgumentException when null or whitespace-only;
     * for example, status "" gives a message ending in "is empty!".
     */
    @Position(index = 2)
    @Field(name = ".01", required = true)
    private String teamPosition;

    @Position(index = 3)
    @Field(name = ".02", required = true)
    private String effectiveDate;

    @Position(index = 4)
    @Field(name = ".03", required = true)
    private String practitioner;

    @Position(index = 5)
    @Field(name = ".04", required = true)
    private String status;

    @Position(index = 6)
    @Field(name = ".05", required = true)
    private String statusReason;

    /**
     * Optional, as are positions 8 and 9, so validate lets them stay null.
     */
    @Position(index = 7)
    @Field(name = ".07", preserveOldIfNewIsNull = true)
    private String enteredBy;

    @Position(index = 8)
    @Field(name = ".08", preserveOldIfNewIsNull = true)
    private String dateTimeEntered;
    
    /**
     * Kept as plain text; nothing here parses it as a number.
     */
    @Position(index = 9)
    @Field(name = ".09")
    private String primaryCareFteEquivalent;
    
    /**
     * getParseFieldsExternal writes the flag for position p into slot p - 1, so position 10 lands
     * in arr[9]. That array is sized by the metadata's field count.
     */
    @Position(index = 10)
    @Field(name = ".12", required = true)
    private String teamletAssignment;
    

    @Override
    public String getIen() {
        return ien;
    }

    @Override
    public void setIen(String ien) {
        this.ien = ien;

    }

    public String getTeamPosition() {
        return teamPosition;
    }

    public void setTeamPosition(String teamPosition) {
        this.teamPosition = teamPosition;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getPractitioner() {
        return practitioner;

    }

    public void setPractitioner(String practitioner) {
        this.practitioner = practitioner;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public String getDateTimeEntered() {
        return dateTimeEntered;
    }

    public void setDateTimeEntered(String darteTimeEntered) {
        this.dateTimeEntered = darteTimeEntered;
    }

    public String getPrimaryCareFteEquivalent() {
        return primaryCareFteEquivalent;
    }

    public void setPrimaryCareFteEquivalent(String primaryCareFteEquivalent) {
        this.primaryCareFteEquivalent = primaryCareFteEquivalent;
    }
    
    public String getTeamletAssignment() {
        return teamletAssignment;
    }

    public void setTeamletAssignment(String teamletAssignment) {
        this.teamletAssignment = teamletAssignment;
    }

    public String getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        this.enteredBy = enteredBy;
    }

}
