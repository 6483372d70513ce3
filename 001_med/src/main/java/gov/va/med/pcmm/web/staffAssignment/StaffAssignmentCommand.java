/*
 * Collects what the staff-assignment screens send for one operation: the mode, ids of the staff
 * member, position, role, assignment and timeline event, role and PCP flags, an FTE value, three
 * times, an unassignment reason id, and the Staff, Position, StaffRole and assignment objects.
 * Times can arrive bound directly through the M/d/yyyy HH:mm:ss pattern or as free strings.
 * updateDates parses the strings and overwrites all three time fields, so it must run after the
 * string setters, and it replaces any value that was bound directly. The three time getters send
 * JSON output through ZonedDateTimeSerializer.
 */
package gov.va.med.pcmm.web.staffAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Container to hold the command objects for the client project.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StaffAssignmentCommand {
    
    /**
     * Selects which operation the request performs, from the eight StaffAssignmentMode values.
     */
    private StaffAssignmentMode staffAssignMode;

    // The staff assignment to be managed from the UI
    private StaffAssignment staffAssignment;
    /**
     * Ids as sent by the client; the entity fields further down are set separately, and nothing
     * here derives one from the other.
     */
    private Long staffId;
    private Long positionId;
    private Long staffRoleId;
    private Long staffAssignmentId;
    private Long staffAssignmentTimlineEventId;
    /**
     * Primitive booleans default to false when the input omits them.
     */
    private boolean staffRolePreceptor;
    private boolean staffRolePreceptee;
    /**
     * BigDecimal keeps the exact decimal the client sent, and stays null when it is omitted.
     */
    private BigDecimal ftee; 
    private boolean temporaryPcp;
    private boolean virtualPcp;
    
    /**
     * Raw time text, which updateDates turns into the ZonedDateTime fields below; empty text
     * yields null.
     */
    private String assignmentDateStr;
    private String unassignmentDateStr;
    private String effectiveDateStr;
    
    /**
     * Accepts a one- or two-digit month and day, a four-digit year and 24-hour time with seconds,
     * with no zone in the text.
     */
    @DateTimeFormat(pattern = "M/d/yyyy HH:mm:ss")
    private ZonedDateTime assignmentDate;
    @DateTimeFormat(pattern = "M/d/yyyy HH:mm:ss")
    private ZonedDateTime unassignmentDate;
    @DateTimeFormat(pattern = "M/d/yyyy HH:mm:ss")
    private ZonedDateTime effectiveDate;
    private Long unassignmentReasonId;
    
    private StaffAssignmentTimelineEvent staffAssignmentTimelineEvent;
    /**
     * A flag carried with the request; nothing in this class reads it.
     */
    private boolean editingFirstEvent;

    /**
     * Entity objects held alongside their ids; this class never fills them from the ids.
     */
    private Staff staff;
    private Position position;
    private StaffRole staffRole;

    private String fteeRequiredTypeCode;

    public StaffAssignment getStaffAssignment() {
        return staffAssignment;
    }

    public void setStaffAssignment(StaffAssignment staffAssignment) {
        this.staffAssignment = staffAssignment;
    }

    public StaffRole getStaffRole() {
        return staffRole;
    }

    public void setStaffRole(StaffRole staffRole) {
        this.staffRole = staffRole;
    }

    public Long getStaffId() {
        return staffId;
    }

    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public BigDecimal getFtee() {
        return ftee;
    }

    public void setFtee(BigDecimal ftee) {
        this.ftee = ftee;
    }

    public Long getUnassignmentReasonId() {
        return unassignmentReasonId;
    }

    public void setUnassignmentReasonId(Long unassignmentReasonId) {
        this.unassignmentReasonId = unassignmentReasonId;
    }

    public StaffAssignmentMode getStaffAssignMode() {
        return staffAssignMode;
    }

    public void setStaffAssignMode(StaffAssignmentMode staffAssignMode) {
        this.staffAssignMode = staffAssignMode;
    }

    /**
     * JSON output of this time goes through ZonedDateTimeSerializer instead of Jackson's default
     * handling.
     */
    @JsonSerialize(using =  ZonedDateTimeSerializer.class)    
    public ZonedDateTime getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(ZonedDateTime effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    @JsonSerialize(using =  ZonedDateTimeSerializer.class)    
    public ZonedDateTime getAssignmentDate() {
        return assignmentDate;
    }

    public void setAssignmentDate(ZonedDateTime assignmentDate) {
        this.assignmentDate = assignmentDate;
    }

    @JsonSerialize(using =  ZonedDateTimeSerializer.class)    
    public ZonedDateTime getUnassignmentDate() {
        return unassignmentDate;
    }

    public void setUnassignmentDate(ZonedDateTime unassignmentDate) {
        this.unassignmentDate = unassignmentDate;
    }

    public StaffAssignmentTimelineEvent getStaffAssignmentTimelineEvent() {
        return staffAssignmentTimelineEvent;
    }

    public void setStaffAssignmentTimelineEvent(StaffAssignmentTimelineEvent staffAssignmentTimelineEvent) {
        this.staffAssignmentTimelineEvent = staffAssignmentTimelineEvent;
    }

    public boolean isEditingFirstEvent() {
        return editingFirstEvent;
    }

    public void setEditingFirstEvent(boolean editingFirstEvent) {
        this.editingFirstEvent = editingFirstEvent;
    }

    public Long getPositionId() {
        return positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    public boolean isStaffRolePreceptor() {
        return staffRolePreceptor;
    }

    public void setStaffRolePreceptor(boolean staffRolePreceptor) {
        this.staffRolePreceptor = staffRolePreceptor;
    }

    public boolean isStaffRolePreceptee() {
        return staffRolePreceptee;
    }

    public void setStaffRolePreceptee(boolean staffRolePreceptee) {
        this.staffRolePreceptee = staffRolePreceptee;
    }

    public boolean isTemporaryPcp() {
        return temporaryPcp;
    }

    public void setTemporaryPcp(boolean temporaryPcp) {
        this.temporaryPcp = temporaryPcp;
    }

    public boolean isVirtualPcp() {
        return virtualPcp;
    }

    public void setVirtualPcp(boolean virtualPcp) {
        this.virtualPcp = virtualPcp;
    }

    public Staff getStaff() {
        return staff;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    public String getFteeRequiredTypeCode() {
        return fteeRequiredTypeCode;
    }

    public void setFteeRequiredTypeCode(String fteeRequiredTypeCode) {
        this.fteeRequiredTypeCode = fteeRequiredTypeCode;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Long getStaffRoleId() {
        return staffRoleId;
    }

    public void setStaffRoleId(Long staffRoleId) {
        this.staffRoleId = staffRoleId;
    }

    public Long getStaffAssignmentId() {
        return staffAssignmentId;
    }

    public void setStaffAssignmentId(Long staffAssignmentId) {
        this.staffAssignmentId = staffAssignmentId;
    }

    public Long getStaffAssignmentTimlineEventId() {
        return staffAssignmentTimlineEventId;
    }

    public void setStaffAssignmentTimlineEventId(Long staffAssignmentTimlineEventId) {
        this.staffAssignmentTimlineEventId = staffAssignmentTimlineEventId;
    }

    public String getAssignmentDateStr() {
        return assignmentDateStr;
    }

    public void setAssignmentDateStr(String assignmentDateStr) {
        this.assignmentDateStr = assignmentDateStr;
    }

    public String getUnassignmentDateStr() {
        return unassignmentDateStr;
    }

    public void setUnassignmentDateStr(String unassignmentDateStr) {
        this.unassignmentDateStr = unassignmentDateStr;
    }

    public String getEffectiveDateStr() {
        return effectiveDateStr;
    }

    public void setEffectiveDateStr(String effectiveDateStr) {
        this.effectiveDateStr = effectiveDateStr;
    }

    /**
     * Convert the string representations into ZonedDateTime objects.
     */
    public void updateDates() {
        // StringUtils.isEmpty is true only for null or "", so whitespace-only text goes on to the
        // parser.
        if (!StringUtils.isEmpty(getAssignmentDateStr())) {
            // new Date(String) follows the legacy Date.parse rules and throws
            // IllegalArgumentException on text it cannot read. Text with no zone is read in the
            // JVM's local zone, and the resulting instant is then placed in the JVM default zone.
            assignmentDate = ZonedDateTime.ofInstant(new Date(getAssignmentDateStr()).toInstant(), 
                    ZoneId.of(TimeZone.getDefault().getID()));
        } else {
            // Empty text clears any earlier value, including one bound through the @DateTimeFormat
            // field.
            assignmentDate = null;
        }
        
        // Same parse-or-clear rule as the assignment time.
        if (!StringUtils.isEmpty(getUnassignmentDateStr())) {
            unassignmentDate = ZonedDateTime.ofInstant(new Date(getUnassignmentDateStr()).toInstant(), 
                    ZoneId.of(TimeZone.getDefault().getID()));
        } else {
            unassignmentDate = null;
        }
        
        // Same parse-or-clear rule; if any string fails to parse, the fields handled before it
        // have already been updated.
        if (!StringUtils.isEmpty(getEffectiveDateStr())) {
            effectiveDate = ZonedDateTime.ofInstant(new Date(getEffectiveDateStr()).toInstant(), 
                    ZoneId.of(TimeZone.getDefault().getID()));
        } else {
            effectiveDate = null;
        }
    }
}
