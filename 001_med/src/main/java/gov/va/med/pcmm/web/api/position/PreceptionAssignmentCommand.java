/*
 * Carries one preception assignment for a position: a preceptor and a preceptee staff assignment
 * id plus a start and end time. Jackson skips unknown JSON properties when reading it. positionId
 * and both staff assignment ids are primitive long, so they read as 0 when absent.
 * preceptionAssignmentId is a boxed Long and stays null when absent.
 */
package gov.va.med.pcmm.web.api.position;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.time.ZonedDateTime;

import org.springframework.format.annotation.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PreceptionAssignmentCommand {

	private long positionId;
	private Long preceptionAssignmentId;
	@DateTimeFormat(pattern = "M/d/yyyy HH:mm")
	ZonedDateTime startDate;
	@DateTimeFormat(pattern = "M/d/yyyy HH:mm")
	ZonedDateTime endDate;
	private long preceptorStaffAssignmentId;
	private long precepteeStaffAssignmentId;
	
	public long getPositionId() {
		return positionId;
	}
	public void setPositionId(long positionId) {
		this.positionId = positionId;
	}
	public Long getPreceptionAssignmentId() {
		return preceptionAssignmentId;
	}
	public void setPreceptionAssignmentId(Long preceptionAssignmentId) {
		this.preceptionAssignmentId = preceptionAssignmentId;
	}
	public ZonedDateTime getStartDate() {
		return startDate;
	}
	public void setStartDate(ZonedDateTime startDate) {
		this.startDate = startDate;
	}
	public ZonedDateTime getEndDate() {
		return endDate;
	}
	public void setEndDate(ZonedDateTime endDate) {
		this.endDate = endDate;
	}
	public long getPreceptorStaffAssignmentId() {
		return preceptorStaffAssignmentId;
	}
	public void setPreceptorStaffAssignmentId(long preceptorStaffAssignmentId) {
		this.preceptorStaffAssignmentId = preceptorStaffAssignmentId;
	}
	public long getPrecepteeStaffAssignmentId() {
		return precepteeStaffAssignmentId;
	}
	public void setPrecepteeStaffAssignmentId(long precepteeStaffAssignmentId) {
		this.precepteeStaffAssignmentId = precepteeStaffAssignmentId;
	}
}
