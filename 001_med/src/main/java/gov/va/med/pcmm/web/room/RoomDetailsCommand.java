/*
 * Carries the room edit form: display name, number, description, type code, owning institution,
 * expected examination and interview usage FTE, and an active flag, with an attached Room object.
 * Bean validation annotations bound the text lengths, require the non-text fields and cap each FTE
 * at 1.50. sanitize cleans the three free-text fields in place.
 */
package gov.va.med.pcmm.web.room;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import gov.va.med.pcmm.model.Room;
import gov.va.med.pcmm.util.StringUtil;

import java.math.BigDecimal;

import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown=true)
public class RoomDetailsCommand {
	private Room room;
	
	@Size(max=30, message="The Room name must be less than 30 characters")
	private String name;
	
	@NotNull (message = "Must enter a number")
	@Size(min=1, max=20, message="The Room number must be greater than 1 character and less than 20 characters")
	private String number;
	
	@Size(max=250, message="The Room description must be less than 250 characters")
	private String description;

	@NotNull (message="Must be not null")
	private String typeCode;
	
	@NotNull (message="Must be not null")
	private Long institutionId;
	
	/**
	 * DecimalMax is inclusive, so 1.50 passes and 1.51 fails. No lower bound is set here; the zero
	 * checks for specific room types run in RoomFormValidator against the attached Room's values.
	 */
	@DecimalMax(value="1.50", message="Expected Examination Usage FTE can not be greater than 1.50")
	@NotNull(message="Please provide a value for Expected Examination Usage FTE")
	private BigDecimal expectedExamFtee;
	
	@DecimalMax(value="1.50", message="Expected Interview Usage FTE can not be greater than 1.50")
	@NotNull(message="Please provide a value for Expected Interview Usage FTE")
	private BigDecimal expectedInterviewFtee;
	
	@NotNull(message="Nust not be null")
	private Boolean roomActive;

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public Long getInstitutionId() {
		return institutionId;
	}

	public void setInstitutionId(Long institutionId) {
		this.institutionId = institutionId;
	}

	public BigDecimal getExpectedExamFtee() {
		return expectedExamFtee;
	}

	public void setExpectedExamFtee(BigDecimal expectedExamFtee) {
		this.expectedExamFtee = expectedExamFtee;
	}

	public BigDecimal getExpectedInterviewFtee() {
		return expectedInterviewFtee;
	}

	public void setExpectedInterviewFtee(BigDecimal expectedInterviewFtee) {
		this.expectedInterviewFtee = expectedInterviewFtee;
	}

	public Boolean getRoomActive() {
		return roomActive;
	}

	public void setRoomActive(Boolean roomActive) {
		this.roomActive = roomActive;
	}

	/**
	 * Rewrites name, description and number through StringUtil.sanitizeInputString; the type code,
	 * institution id and numeric fields are untouched.
	 */
	public void sanitize() {
        setName(StringUtil.sanitizeInputString(getName()));
        setDescription(StringUtil.sanitizeInputString(getDescription()));
        setNumber(StringUtil.sanitizeInputString(getNumber()));
    }
}
