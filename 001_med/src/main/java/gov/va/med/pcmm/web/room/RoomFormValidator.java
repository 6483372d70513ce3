/*
 * Adds room-type-dependent FTE checks on top of the base validator. It reads the Room attached to
 * the command and compares its type code, case-insensitively, against the examination, interview
 * and both-type codes. For each usage that type requires, it rejects a null or zero expected FTE;
 * any other type code adds no errors.
 */
package gov.va.med.pcmm.web.room;

import gov.va.med.pcmm.model.Room;
import gov.va.med.pcmm.model.lookup.RoomType;
import gov.va.med.pcmm.web.AbstractPCMMValidator;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;

/**
 * Custom validator class for rooms
 */
@Component
public class RoomFormValidator extends AbstractPCMMValidator<RoomDetailsCommand> {

	@Override
	public void doExtraValidations(RoomDetailsCommand command, Errors errors) {
		// The checks read the attached Room, not the command's own FTE fields, so the room and its
		// type must be set beforehand or the type lookups throw NullPointerException.
		Room room = command.getRoom();

		boolean isExamRoom = room.getType().getCode().equalsIgnoreCase(RoomType.RoomTypes.EXAMINATION_ROOM.getCode());
		BigDecimal expectedExamFtee = room.getExpectedExamFtee();

		boolean isInterviewRoom = room.getType().getCode().equalsIgnoreCase(RoomType.RoomTypes.INTERVIEW_ROOM.getCode());
		BigDecimal expectedInterviewFtee = room.getExpectedInterviewFtee();

		boolean isBoth = room.getType().getCode().equalsIgnoreCase(RoomType.RoomTypes.BOTH.getCode());

		if (isExamRoom) {
			// doubleValue() == 0 matches a zero of any scale: 0.00 becomes 0.0 and is rejected,
			// while a negative value is not caught here.
			if (expectedExamFtee == null || expectedExamFtee.doubleValue() == 0) {
				errors.rejectValue("room.expectedExamFtee", "roomNumber.validation.errors.expectedExamFteeNotSpecified", "Please specify a value greater than 0"); 
			}
		} else if (isInterviewRoom) {
			if (expectedInterviewFtee == null || expectedInterviewFtee.doubleValue() == 0) {
				errors.rejectValue("room.expectedInterviewFtee", "roomNumber.validation.errors.expectedInterviewFteeNotSpecified", "Please specify a value greater than 0"); 
			}
		} else if (isBoth) {
			// A both-type room can collect two errors, one per FTE field, with the interview error
			// first.
			if (expectedInterviewFtee == null || expectedInterviewFtee.doubleValue() == 0) {
				errors.rejectValue("room.expectedInterviewFtee", "roomNumber.validation.errors.expectedInterviewFteeNotSpecified", "Please specify a value greater than 0"); 
			}
			if (expectedExamFtee == null || expectedExamFtee.doubleValue() == 0) {
				errors.rejectValue("room.expectedExamFtee", "roomNumber.validation.errors.expectedExamFteeNotSpecified", "Please specify a value greater than 0"); 
			}
		}
	}
}
