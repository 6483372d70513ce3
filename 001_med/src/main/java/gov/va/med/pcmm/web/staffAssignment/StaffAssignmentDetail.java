/*
 * A read-only view of one staff assignment row for JSON output: team name and id, position id,
 * team and staff role names, expected and actual FTE, and start and end times. Jackson
 * auto-detection is switched off, so each value written comes from an annotated getter. Each time
 * is written twice: once through ZonedDateTimeSerializer and once as display text formatted in the
 * zone and pattern fixed at construction. The setters carry no annotation and serve the code that
 * fills the row.
 */
package gov.va.med.pcmm.web.staffAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/** 
 * Class to represent a staff assignment principal query result.
 *
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, getterVisibility=Visibility.NONE, isGetterVisibility=Visibility.NONE)
public class StaffAssignmentDetail {
    
    private String teamName;
    private long teamId;
    private long positionId;
    private String teamRoleName;
    private String staffRoleName;
    private BigDecimal expectedFte;
    private BigDecimal actualFte;
    private ZonedDateTime startDate;
    private ZonedDateTime endDate;
    
    // Just local to the Object.
    private ZoneId zone;
    /**
     * DateTimeFormatter pattern for the ...Str getters; an invalid pattern fails only when a
     * non-null time is formatted.
     */
    private String dateFormat;
    
    /**
     * Zone and pattern are fixed for the life of the object, since neither has a setter.
     */
    public StaffAssignmentDetail(ZoneId zone, String dateFormat) {
        this.zone = zone;
        this.dateFormat = dateFormat;
    }
    
    private String formatDateTime(ZonedDateTime dt) {
        // Null gives "" rather than null. Otherwise the instant is moved into the zone before
        // formatting, so 15:00 UTC shows as 10:00 for a zone at UTC-05:00. The formatter is
        // rebuilt on each call, and a null zone throws NullPointerException.
        return dt == null ? "" : dt.withZoneSameInstant(zone).format(DateTimeFormatter.ofPattern(dateFormat));
    }
    
    @JsonProperty
    public String getTeamName() {
        return teamName;
    }
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @JsonProperty
    public long getTeamId() {
        return teamId;
    }
    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    @JsonProperty
    public long getPositionId() {
        return positionId;
    }
    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    @JsonProperty
    public String getTeamRoleName() {
        return teamRoleName;
    }
    public void setTeamRoleName(String teamRoleName) {
        this.teamRoleName = teamRoleName;
    }

    @JsonProperty
    public String getStaffRoleName() {
        return staffRoleName;
    }
    public void setStaffRoleName(String staffRoleName) {
        this.staffRoleName = staffRoleName;
    }

    @JsonProperty
    public BigDecimal getExpectedFte() {
        return expectedFte;
    }
    public void setExpectedFte(BigDecimal expectedFte) {
        this.expectedFte = expectedFte;
    }

    @JsonProperty
    public BigDecimal getActualFte() {
        return actualFte;
    }
    public void setActualFte(BigDecimal actualFte) {
        this.actualFte = actualFte;
    }

    @JsonSerialize(using=ZonedDateTimeSerializer.class)
    public ZonedDateTime getStartDate() {
        return startDate;
    }
    /**
     * Display text of startDate in the constructor's zone and pattern, written alongside the
     * serialized raw value.
     */
    @JsonProperty
    public String getStartDateStr() {
        return formatDateTime(startDate);
    }
    public void setStartDate(ZonedDateTime startDate) {
        this.startDate = startDate;
    }

    @JsonSerialize(using=ZonedDateTimeSerializer.class)
    public ZonedDateTime getEndDate() {
        return endDate;
    }
    @JsonProperty
    public String getEndDateStr() {
        return formatDateTime(endDate);
    }
    public void setEndDate(ZonedDateTime endDate) {
        this.endDate = endDate;
    }
}
