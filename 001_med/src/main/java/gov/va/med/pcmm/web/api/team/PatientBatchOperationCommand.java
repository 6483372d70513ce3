package gov.va.med.pcmm.web.api.team;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import gov.va.med.pcmm.web.conversion.json.ZonedDateTimeSerializer;

import java.time.ZonedDateTime;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * This structure contains data for the rest controller layer
 * to hold onto when posted from the batch operation panel.
 */
@JsonIgnoreProperties(ignoreUnknown = true) 
public class PatientBatchOperationCommand{
	
	/**
	 * required, string with "," separated list of patient ids.
	 */
	private String targetPatientIdsStr;
	/**
	 * required for unassignment
	 */
	private Long teamFromId;
	/**
	 * required for batch assignment and team move. Destination team
	 */
	private Long teamToId;
	/**
	 * source position
	 */
	private Long positionFromId;
	/**
	 * Comma separated list of destination positions. Required for position move.
	 */
	private String positionsToIdsStr; 
	/**
	 * required 
	 */
	private String batchOperationTypeCode;
	
	/**
	 * required, except for assignment and position move operations
	 */
	private Long unassignReasonId;
	
	/**
	 * effective date, to the minute
	 */
	@DateTimeFormat(pattern="MM/dd/yyyy HH:mm")
	private ZonedDateTime effectiveDate;
	
	/**
	 * May arrive with a trailing comma; the controller strips one and stores the result back
	 * through the setter.
	 */
	public String getTargetPatientIdsStr() {
		return targetPatientIdsStr;
	}
	public void setTargetPatientIdsStr(String targetPatientIdsStr) {
		this.targetPatientIdsStr = targetPatientIdsStr;
	}
	public Long getTeamFromId() {
		return teamFromId;
	}
	public void setTeamFromId(Long teamFromId) {
		this.teamFromId = teamFromId;
	}
	public Long getTeamToId() {
		return teamToId;
	}
	public void setTeamToId(Long teamToId) {
		this.teamToId = teamToId;
	}
	public Long getPositionFromId() {
		return positionFromId;
	}
	public void setPositionFromId(Long positionFromId) {
		this.positionFromId = positionFromId;
	}
	/**
	 * The controller only checks this for emptiness on position moves; it is passed on unparsed.
	 */
	public String getPositionsToIdsStr() {
		return positionsToIdsStr;
	}
	public void setPositionsToIdsStr(String positionsToIdsStr) {
		this.positionsToIdsStr = positionsToIdsStr;
	}
	/**
	 * The controller matches this against "unassign", "assign", "teamMove" and "positionMove" for
	 * its extra checks.
	 */
	public String getBatchOperationTypeCode() {
		return batchOperationTypeCode;
	}
	public void setBatchOperationTypeCode(String batchOperationTypeCode) {
		this.batchOperationTypeCode = batchOperationTypeCode;
	}
	public Long getUnassignReasonId() {
		return unassignReasonId;
	}
	public void setUnassignReasonId(Long unassignReasonId) {
		this.unassignReasonId = unassignReasonId;
	}
	
	/**
	 * Output uses ZonedDateTimeSerializer, while input binding uses the MM/dd/yyyy HH:mm pattern
	 * on the field.
	 */
	@JsonSerialize(using = ZonedDateTimeSerializer.class)
	public ZonedDateTime getEffectiveDate() {
		return effectiveDate;
	}
	/**
	 * The controller replaces the bound value with one converted to the user's time zone.
	 */
	public void setEffectiveDate(ZonedDateTime effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
}
