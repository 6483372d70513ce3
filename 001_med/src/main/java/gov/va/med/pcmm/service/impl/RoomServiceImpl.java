/*
 * Manages rooms and their team assignments, where each assignment holds an exam share and an
 * interview share of FTEE. Room create and update, linking a team and changing shares each run a
 * validation method that throws ServiceValidationException before anything is saved. Each of those
 * validations ends in performActualVsExceptedFtee, which totals the room's active assignments
 * against its expected FTEE. The room type code (examination, interview or both) decides which of
 * the two shares are checked. Unlinking sets an end date on open assignments rather than deleting
 * them.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.Room;
import gov.va.med.pcmm.model.TeamRoomAssignment;
import gov.va.med.pcmm.model.lookup.RoomType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.service.RoomService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;

/**
 * The implementation of room service class.
 * 
 * @see RoomService
 */
@Service
public class RoomServiceImpl extends AbstractPCMMServiceImpl implements
		RoomService {

	/** {@inheritDoc} */
	@Override
	@PreAuthorize("hasAuthority('Create Room')")
	public Room createNewRoom(Room room, long institutionId)
			throws ServiceValidationException {
		// The institution is set on the room before validation because the duplicate-number check
		// searches within that institution's id. Create and update run the same steps.
		Institution institution = institutionDAO.findByPrimaryKey(institutionId);
		room.setInstitution(institution);
		performRoomCreateUpdateValidations(room, institution);
		
		return roomDAO.saveOrUpdate(room);
	}

	/** {@inheritDoc} */
	@Override
	@PreAuthorize("hasAuthority('Update Room')")
	public Room updateRoom(Room room, long institutionId)
			throws ServiceValidationException {
		Institution institution = institutionDAO.findByPrimaryKey(institutionId);
		room.setInstitution(institution);
		performRoomCreateUpdateValidations(room, institution);
		
		return roomDAO.saveOrUpdate(room);
	}

	/** {@inheritDoc} */
	@Override
	@PreAuthorize("hasAuthority('Assign Room')")
	public void linkRoomToTeam(long roomId, long teamId,
			BigDecimal actualExamFtee, BigDecimal actualInterviewFtee)
			throws ServiceValidationException {
		// The new assignment starts now and is checked against the room's available FTEE before it
		// is saved.
		Room roomToLink = roomDAO.findByPrimaryKey(roomId);
		Team teamToLink = teamDAO.findByPrimaryKey(teamId);

		TeamRoomAssignment teamRoomAssignment = new TeamRoomAssignment();
		teamRoomAssignment.setRoom(roomToLink);
		teamRoomAssignment.setTeam(teamToLink);
		teamRoomAssignment.setActualExamFtee(actualExamFtee);
		teamRoomAssignment.setActualInterviewFtee(actualInterviewFtee);
		teamRoomAssignment.setStartDate(ZonedDateTime.now());

		performRoomLinkageValidations(roomToLink, teamToLink,
				teamRoomAssignment);

		teamRoomAssignment = teamRoomAssignmentDAO
				.saveOrUpdate(teamRoomAssignment);
	}

	/** {@inheritDoc} */
	@Override
	@PreAuthorize("hasAuthority('Assign Room')")
	public void unlinkRoomFromTeam(long roomIdToUnlink, long teamIdToUnlink) {
		// Only assignments with no end date are closed, and each is stamped with the current time.
		// Already-ended ones are left alone, so a repeated call changes nothing, and an empty
		// result does nothing.
		List<TeamRoomAssignment> teamRoomAssignmentsList = teamRoomAssignmentDAO
				.findByTeamAndRoom(roomIdToUnlink, teamIdToUnlink);
		for (TeamRoomAssignment teamRoomAssignment : teamRoomAssignmentsList) {
			if (null == teamRoomAssignment.getEndDate()) {
				teamRoomAssignment.setEndDate(ZonedDateTime.now());
				teamRoomAssignment = teamRoomAssignmentDAO
						.saveOrUpdate(teamRoomAssignment);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	@PreAuthorize("hasAuthority('Assign Room')")
	public void changeAssignPercent(long roomIdToUnlink, long teamIdToUnlink,
			BigDecimal actualExamFtee, BigDecimal actualInterviewFtee)
			throws ServiceValidationException {
		// The new shares are set on each open assignment and validated for that assignment before
		// it is saved; assignments that have already ended are skipped.
		List<TeamRoomAssignment> teamRoomAssignmentsList = teamRoomAssignmentDAO
				.findByTeamAndRoom(roomIdToUnlink, teamIdToUnlink);
		Room roomToUnlink = roomDAO.findByPrimaryKey(roomIdToUnlink);
		Team teamToUnlink = teamDAO.findByPrimaryKey(teamIdToUnlink);

		for (TeamRoomAssignment teamRoomAssignment : teamRoomAssignmentsList) {
			if (null == teamRoomAssignment.getEndDate()) {
				teamRoomAssignment.setActualExamFtee(actualExamFtee);
				teamRoomAssignment.setActualInterviewFtee(actualInterviewFtee);

				performAssignPercentChangeValidations(roomToUnlink,
						teamToUnlink, teamRoomAssignment);

				teamRoomAssignment = teamRoomAssignmentDAO
						.saveOrUpdate(teamRoomAssignment);
			}
		}
	}

	/**
	 * Totals the positive actual shares of the room's active assignments, starting from 0.00, for
	 * each kind the room type covers. For example, with an expected exam FTEE of 1.00 and active
	 * exam shares of 0.60 and 0.50, the total is 1.10 and the check throws. Zero and negative
	 * shares are left out of the total.
	 */
	private void performActualVsExceptedFtee(Room room)
			throws ServiceValidationException {
		boolean isBoth = room.getType().getCode()
				.equalsIgnoreCase(RoomType.RoomTypes.BOTH.getCode());
		BigDecimal expectedExamFtee = room.getExpectedExamFtee();
		BigDecimal expectedInterviewFtee = room.getExpectedInterviewFtee();
		BigDecimal actualInterviewFtee = new BigDecimal("0.00");
		BigDecimal actualExamFtee = new BigDecimal("0.00");
		// A room of type both counts as exam and interview. A code matching none of the three
		// types checks neither share.
		boolean isExam = isBoth ? true : (room.getType().getCode()
				.equalsIgnoreCase(RoomType.RoomTypes.EXAMINATION_ROOM.getCode()) ?
				true : false);
		boolean isInterview = isBoth ? true : (room.getType().getCode()
				.equalsIgnoreCase(RoomType.RoomTypes.INTERVIEW_ROOM.getCode()) ? 
				true : false);

		for (TeamRoomAssignment trs : room.getActiveTeamAssignments()) {
			if (isInterview) {
				if (trs.getActualInterviewFtee().compareTo(BigDecimal.ZERO) > 0) {
					actualInterviewFtee = actualInterviewFtee.add(trs
							.getActualInterviewFtee());
				}
			}
			if (isExam) {
				if (trs.getActualExamFtee().compareTo(BigDecimal.ZERO) > 0) {
					actualExamFtee = actualExamFtee.add(trs
							.getActualExamFtee());
				}
			}
		}

		// Only a total above the expected value throws; equal passes. compareTo ignores scale, so
		// 1.0 and 1.00 compare equal.
		if (isInterview) {
			if (actualInterviewFtee.compareTo(expectedInterviewFtee) > 0) {
				throw new ServiceValidationException(
						"room.validation.errors.actualInterviewFteeExceedsExpected",
						String.valueOf(expectedInterviewFtee),
						String.valueOf(actualInterviewFtee));
			}
		}

		if (isExam) {
			if (actualExamFtee.compareTo(expectedExamFtee) > 0) {
				throw new ServiceValidationException(
						"room.validation.errors.actualExamFteeExceedsExpected",
						String.valueOf(expectedExamFtee),
						String.valueOf(actualExamFtee));
			}
		}
	}

	/**
	 * Room numbers must be unique within the institution, compared case-insensitively, unless the
	 * match is the same room by id. A new room has a null id, so any match, such as "a101" against
	 * "A101", counts as a duplicate.
	 */
	public void performRoomCreateUpdateValidations(Room room,
			Institution institution) throws ServiceValidationException {
		List<Room> roomsFoundByNumber = roomDAO.findByNumber(room.getNumber(), institution.getId(), false);
		boolean numDupError = false;
		for (Room roomFound : roomsFoundByNumber) {
			if (roomFound.getNumber().equalsIgnoreCase(room.getNumber()) &&
			    roomFound.getId().equals(room.getId()) == false){
				numDupError = true;
		        break;
			}
		}
		if (numDupError) {
			throw new ServiceValidationException(
				"roomNumber.validation.errors.alreadyExists");
		}

		boolean isBoth = room.getType().getCode()
				.equalsIgnoreCase(RoomType.RoomTypes.BOTH.getCode());
		BigDecimal expectedExamFtee = room.getExpectedExamFtee();
		BigDecimal expectedInterviewFtee = room.getExpectedInterviewFtee();

		// Only a room of type both caps its combined expected FTEE at 1.5. For example, 1.0 + 0.6
		// = 1.6 is rejected, while 0.75 + 0.75 passes. The comparison is done on doubleValue.
		if (isBoth) {
			BigDecimal totalExpectedFTEE = expectedExamFtee
					.add(expectedInterviewFtee);
			/* Confirm that the total expected FTEE for the room does not exceed 1.5. */
			if (totalExpectedFTEE.doubleValue() > 1.5) {
				throw new ServiceValidationException(
						"room.validation.errors.totalExpectedFteeExceedsOnePointFive");
			}
		}

		performActualVsExceptedFtee(room);
	}

	/**
	 * Checks the new assignment's shares against the room's available FTEE. An examination room
	 * checks only the exam share, an interview room only the interview share, and a room of type
	 * both checks the two. The same errors are used as in the single-type cases.
	 */
	public void performRoomLinkageValidations(Room room, Team team,
			TeamRoomAssignment tra) throws ServiceValidationException {
		boolean isBoth = room.getType().getCode()
				.equalsIgnoreCase(RoomType.RoomTypes.BOTH.getCode());
		boolean isExam = room.getType().getCode()
				.equalsIgnoreCase(RoomType.RoomTypes.EXAMINATION_ROOM.getCode());
		boolean isInterview = room.getType().getCode()
				.equalsIgnoreCase(RoomType.RoomTypes.INTERVIEW_ROOM.getCode());
		BigDecimal availableExamFTEE = room.getAvailableExamFTEE();
		BigDecimal actualExamFTEE = tra.getActualExamFtee();
		BigDecimal availableInterviewFTEE = room.getAvailableInterviewFTEE();
		BigDecimal actualInterviewFTEE = tra.getActualInterviewFtee();

		if (isExam) {
			if (actualExamFTEE.compareTo(availableExamFTEE) > 0) {
				throw new ServiceValidationException(
						"room.validation.errors.actualExamFteeMoreThanAvailable",
						String.valueOf(availableExamFTEE),
						String.valueOf(actualExamFTEE));
			}
		}

		if (isInterview) {
			if (actualInterviewFTEE.compareTo(availableInterviewFTEE) > 0) {
				throw new ServiceValidationException(
						"room.validation.errors.actualInterviewFteeMoreThanAvailable",
						String.valueOf(availableInterviewFTEE),
						String.valueOf(actualInterviewFTEE));
			}
		}

		if (isBoth) {
			if (actualExamFTEE.compareTo(availableExamFTEE) > 0) {
				throw new ServiceValidationException(
						"room.validation.errors.actualExamFteeMoreThanAvailable",
						String.valueOf(availableExamFTEE),
						String.valueOf(actualExamFTEE));
			}

			if (actualInterviewFTEE.compareTo(availableInterviewFTEE) > 0) {
				throw new ServiceValidationException(
						"room.validation.errors.actualInterviewFteeMoreThanAvailable",
						String.valueOf(availableInterviewFTEE),
						String.valueOf(actualInterviewFTEE));
			}
		}
		
		performActualVsExceptedFtee(room);
	}

	/**
	 * Sums the active assignments, using the edited assignment's new share in place of the entry
	 * with the same id, and compares the sum with the room's expected FTEE. For example, active
	 * shares of 0.4 (id 5) and 0.3, with id 5 changed to 0.8, give 1.1; against an expected 1.0
	 * this is rejected.
	 */
	public void performAssignPercentChangeValidations(Room room, Team team,
			TeamRoomAssignment tra) throws ServiceValidationException {
		boolean isBoth = room.getType().getCode()
				.equalsIgnoreCase(RoomType.RoomTypes.BOTH.getCode());
		boolean isExam = room.getType().getCode()
				.equalsIgnoreCase(RoomType.RoomTypes.EXAMINATION_ROOM.getCode());
		boolean isInterview = room.getType().getCode()
				.equalsIgnoreCase(RoomType.RoomTypes.INTERVIEW_ROOM.getCode());
		BigDecimal expectedExamFTEE = room.getExpectedExamFtee();
		BigDecimal expectedInterviewFTEE = room.getExpectedInterviewFtee();
		List<TeamRoomAssignment> trList = room.getActiveTeamAssignments();

		if (isExam || isBoth) {
			BigDecimal sumAllExamFtees = BigDecimal.ZERO;
			for (TeamRoomAssignment teamRoomAssign : trList) {
				// Entries with a null id never match and contribute their own share.
				if (teamRoomAssign.getId() != null
						&& teamRoomAssign.getId().equals(tra.getId())) {
					sumAllExamFtees = sumAllExamFtees.add(tra
							.getActualExamFtee());
				} else {
					sumAllExamFtees = sumAllExamFtees.add(teamRoomAssign
							.getActualExamFtee());
				}
			}

			if (sumAllExamFtees.compareTo(expectedExamFTEE) > 0) {
				throw new ServiceValidationException(
						"room.validation.errors.sumExamFteeMoreThanExpected",
						String.valueOf(expectedExamFTEE),
						String.valueOf(sumAllExamFtees));
			}
		}

		if (isInterview || isBoth) {
			BigDecimal sumAllInterviewFtees = BigDecimal.ZERO;
			for (TeamRoomAssignment teamRoomAssign : trList) {
				if (teamRoomAssign.getId() != null
						&& teamRoomAssign.getId().equals(tra.getId())) {
					sumAllInterviewFtees = sumAllInterviewFtees.add(tra
							.getActualInterviewFtee());
				} else {
					sumAllInterviewFtees = sumAllInterviewFtees
							.add(teamRoomAssign.getActualInterviewFtee());
				}
			}
			if (sumAllInterviewFtees.compareTo(expectedInterviewFTEE) > 0) {
				throw new ServiceValidationException(
						"room.validation.errors.sumInterviewFteeMoreThanExpected",
						String.valueOf(expectedInterviewFTEE),
						String.valueOf(sumAllInterviewFtees));
			}
		}
		
		performActualVsExceptedFtee(room);
	}
}
