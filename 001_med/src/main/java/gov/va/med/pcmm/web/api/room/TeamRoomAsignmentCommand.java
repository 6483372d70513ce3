/*
 * Carries the room id, team id and exam and interview FTEE for linking a room to a team or
 * changing that link; unknown JSON properties are ignored.
 */
package gov.va.med.pcmm.web.api.room;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TeamRoomAsignmentCommand {
	private Long teamId;
	private Long roomId;
	private BigDecimal examFTEE;
	private BigDecimal interviewFTEE;

	public Long getTeamId() {
		return teamId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	public Long getRoomId() {
		return roomId;
	}

	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}

	public BigDecimal getExamFTEE() {
		return examFTEE;
	}

	public void setExamFTEE(BigDecimal examFTEE) {
		this.examFTEE = examFTEE;
		// Only the setter applies this 0.00 default (scale 2); a field never set stays null.
		if (this.examFTEE==null)
			this.examFTEE = BigDecimal.ZERO.setScale(2);
	}

	public BigDecimal getInterviewFTEE() {
		return interviewFTEE;
	}

	public void setInterviewFTEE(BigDecimal interviewFTEE) {
		this.interviewFTEE = interviewFTEE;
		if (this.interviewFTEE==null)
			this.interviewFTEE = BigDecimal.ZERO.setScale(2);
	}

}
