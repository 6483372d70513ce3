/*
 * Serves the /room REST endpoints for the session's facility: listing and searching rooms, reading
 * one room with its team assignments, creating and updating rooms, and linking, unlinking or
 * re-weighting a room's link to a team. Each handler builds a fresh result map. It returns that
 * map early when isSessionOk fails or binding errors exist, and otherwise fills it with data and
 * messages. The link, percent-change, create and update paths run inside a TransactionTemplate
 * with PROPAGATION_REQUIRES_NEW and mark it rollback-only on validation failure. After a link,
 * unlink or percent change, the team's model panel size is recalculated and its text is added to
 * the success entry.
 */
package gov.va.med.pcmm.web.api.room;

import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.pcmm.model.Room;
import gov.va.med.pcmm.model.TeamRoomAssignment;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.TeamRoomAssignmentDAO;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.web.ValidationException;
import gov.va.med.pcmm.web.api.common.AbstractAPIController;
import gov.va.med.pcmm.web.room.RoomDetailsCommand;
import gov.va.med.pcmm.web.room.RoomFormValidator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/room")
public class RoomAPIController extends AbstractAPIController {

	private static final Logger log = LoggerFactory
			.getLogger(RoomAPIController.class);

	/**
	 * Used before linking to find the existing assignments for a room and team pair, and in
	 * unlinking to load one assignment by its id.
	 */
	@Autowired
	TeamRoomAssignmentDAO teamRoomAssignmentDAO;

	/**
	 * Runs inside the create and update transactions after the command has been copied onto a
	 * room, writing into the same BindingResult that was checked before the transaction.
	 */
	@Autowired
	RoomFormValidator roomFormValidator;

	/*
	 * Returns the rooms of the user's facility together with the summed
	 * expected exam and interview FTEE of the active rooms.
	 */
	@GetMapping
	@PreAuthorize("hasAuthority('Read Room')")
	public Map<String, Object> listAllRooms() {
		Map<String, Object> result = new HashMap<>();

		// When isSessionOk returns false, the map is returned as that check left it; every handler
		// here starts the same way.
		if (!isSessionOk(result)) {
			return result;
		}

		// get the user's logged in facility
		VAFacility facility = cissSession.getSiteContext();
		// Stays null when the session has no site context, so roomsResultSet is null and the
		// totals below are computed over an empty list, giving zeros.
		SortedSet<Room> rooms = null;

		if (facility != null) {
			rooms = roomDAO.findByNameSorted(null, // roomName
					false, facility.getIdentifier());
		}
		result.put("roomsResultSet", rooms);
		List<Room> roomsList = new ArrayList<>();
		if (rooms != null && !rooms.isEmpty()) {
			// The set is copied into a list because the totals helper takes a List; a null or
			// empty set leaves the empty list in place.
			roomsList = new ArrayList<>(rooms);
		}
		addRoomCalculationReferenceData(result, roomsList, facility);
		return result;
	}

	@GetMapping("/search")
	@PreAuthorize("hasAuthority('Read Room')")
	public Map<String, Object> findRooms(
			@RequestParam(required = false) String roomNumber,
			@RequestParam(required = false, defaultValue = "n") String onlyActive) {
		Map<String, Object> result = new HashMap<>();

		if (!isSessionOk(result)) {
			return result;
		}

		// get the user's logged in facility
		VAFacility facility = cissSession.getSiteContext();
		SortedSet<Room> rooms = null;

		if (facility != null) {
			rooms = roomDAO.findByNumberSorted(roomNumber,
					facility.getIdentifier(), true);
			// Only "y", in any case, filters; any other value, including the default "n", returns
			// the rooms as the DAO found them, active or not.
			if ("y".equalsIgnoreCase(onlyActive)) {
				rooms = filter(rooms, "y".equalsIgnoreCase(onlyActive));
			}
		}
		result.put("roomsResultSet", rooms);
		return result;
	}

	@GetMapping("/{roomId}")
	@PreAuthorize("hasAuthority('Read Room')")
	public Map<String, Object> getRooms(
			@PathVariable(required = true) long roomId) {
		Map<String, Object> result = new HashMap<>();

		if (!isSessionOk(result)) {
			return result;
		}

		Room roomFound = roomDAO.findByPrimaryKey(roomId);
		result.put("room", roomFound);
		// Both lists go through the same converter, but only the active one gets a teamActive flag
		// per entry.
		result.put(
				"activeTeamAsignmens",
				convertTeamAssignmens(roomFound.getActiveTeamAssignments(),
						true));
		result.put(
				"inactiveTeamAsignmens",
				convertTeamAssignmens(roomFound.getInactiveTeamAssignments(),
						false));
		result.put("roomTypeList", roomTypeDAO.findAllSorted(true));
		return result;
	}

	@PostMapping("/teamAssignment")
	@PreAuthorize("hasAuthority('Assign Room')")
	public Map<String, Object> processRoomToTeamLink(
			@ModelAttribute TeamRoomAsignmentCommand command, BindingResult br)
			throws ValidationException, ServiceValidationException {
		Map<String, Object> result = new HashMap<>();

		if (!isSessionOk(result)) {
			return result;
		}

		// first check the command for errors
		if (br.hasErrors()) {
			populateErrorMessagesFromValidator(br, result);
			return result;
		}

		// now see if room is already assigned to this team
		List<TeamRoomAssignment> matchingAssignments = teamRoomAssignmentDAO
				.findByTeamAndRoom(command.getRoomId(), command.getTeamId());
		for (TeamRoomAssignment tra : matchingAssignments) {
			if (tra.getEndDate() == null) {
				addFailure(result, "Already assigned.");
				return result;
			}
		}

		// Runs in a new transaction separate from any caller's, so a rollback here undoes only
		// this link and its recalculation.
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		transactionTemplate.execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				try {
					roomService.linkRoomToTeam(command.getRoomId(),
							command.getTeamId(), command.getExamFTEE(),
							command.getInterviewFTEE());
				} catch (ServiceValidationException e) {
					// The error details go into result and the transaction is marked
					// rollback-only; returning skips the recalculation, and the endpoint still
					// returns the map normally.
					populateServiceValidationExceptionInfo(e, result);
					status.setRollbackOnly();
					return;
				}
				// Runs after the link in the same transaction, so the recalculation sees the new
				// link; an empty result gives an empty success text, and a result R gives
				// "modelPanelSizeCalculationResult: R".
				String modelPanelSizeCalculationResult = modelPanelSizeCalculationsService
						.calculateModelPanelSizeForTeamChanges(command
								.getTeamId());
				addSuccess(
						result,
						StringUtils.isEmpty(modelPanelSizeCalculationResult) ? ""
								: "modelPanelSizeCalculationResult: "
										+ modelPanelSizeCalculationResult);
				addSingleMessage(null, result, "room.link.success", null);
			}
		});

		return result;
	}

	@DeleteMapping("/teamAssignment/{teamAssignmentId}")
	@PreAuthorize("hasAuthority('Assign Room')")
	public Map<String, Object> processRoomToTeamUnLink(
			@PathVariable(required = true) long teamAssignmentId)
			throws ValidationException {
		Map<String, Object> result = new HashMap<>();

		if (!isSessionOk(result)) {
			return result;
		}

		TeamRoomAssignment tra = teamRoomAssignmentDAO
				.findByPrimaryKey(teamAssignmentId);
		// An unknown id throws ValidationException instead of filling result with a failure.
		if (tra == null)
			throw new ValidationException("Assiggnment not found.");

		// The team and room ids come from the stored assignment, so the caller sends only the
		// assignment id; the unlink itself is requested by the room and team pair.
		long teamId = tra.getTeam().getId();
		long roomId = tra.getRoom().getId();

		// This path calls the service and the recalculation directly, without a
		// TransactionTemplate of its own.
		roomService.unlinkRoomFromTeam(roomId, teamId);

		String modelPanelSizeCalculationResult = modelPanelSizeCalculationsService
				.calculateModelPanelSizeForTeamChanges(tra.getTeam().getId());
		addSuccess(
				result,
				StringUtils.isEmpty(modelPanelSizeCalculationResult) ? ""
						: "modelPanelSizeCalculationResult: "
								+ modelPanelSizeCalculationResult);
		addSingleMessage(null, result, "room.unlink.success", null);
		return result;
	}

	@PostMapping("/teamAssignment/{teamAssignmentId}")
	@PreAuthorize("hasAuthority('Assign Room')")
	public Map<String, Object> changeRoomToTeamAssignPercent(
			@ModelAttribute TeamRoomAsignmentCommand command, BindingResult br)
			throws ServiceValidationException {
		Map<String, Object> result = new HashMap<>();

		if (!isSessionOk(result)) {
			return result;
		}

		// first check the command for errors
		if (br.hasErrors()) {
			populateErrorMessagesFromValidator(br, result);
			return result;
		}

		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		transactionTemplate.execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				// There is no check for an open assignment here, unlike linking; the recalculation
				// sits inside the try, so a service validation failure skips it as well as rolling
				// back.
				try {
					roomService.changeAssignPercent(command.getRoomId(),
							command.getTeamId(), command.getExamFTEE(),
							command.getInterviewFTEE());
					String modelPanelSizeCalculationResult = modelPanelSizeCalculationsService
							.calculateModelPanelSizeForTeamChanges(command
									.getTeamId());
					addSuccess(
							result,
							StringUtils.isEmpty(modelPanelSizeCalculationResult) ? ""
									: "modelPanelSizeCalculationResult: "
											+ modelPanelSizeCalculationResult);
					addSingleMessage(null, result,
							"room.link.update.success", null);
				} catch (ServiceValidationException e) {
					populateServiceValidationExceptionInfo(e, result);
					status.setRollbackOnly();
				}
			}
		});
		
		return result;
	}

	@PostMapping
	@PreAuthorize("hasAuthority('Create Room')")
	public Map<String, Object> createRoom(
			@ModelAttribute("command") final RoomDetailsCommand command,
			final BindingResult br) throws ValidationException, ServiceException {
		Map<String, Object> result = new HashMap<>();

		if (!isSessionOk(result)) {
			return result;
		}

		// first check the command for errors
		if (br.hasErrors()) {
			populateErrorMessagesFromValidator(br, result);
			return result;
		}
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);

		// Holds either a ValidationException returned from the callback or any exception thrown
		// out of execute, so both routes reach the single rethrow below.
		Exception ex = null;
		try {
			ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
				@Override
				public Exception doInTransaction(final TransactionStatus status) {
					Room room = null;
					// create room from command
					room = new Room();
					// Copies the command onto a new room and also stores that room back on the
					// command before validation runs.
					updateRoomFromCommand(command, room);

					try {
						// Validation errors are copied into result and null is returned before
						// anything is saved.
						roomFormValidator.validate(command, br, false, "room");
						// report validation errors
						if (br.hasErrors()) {
							populateErrorMessagesFromValidator(br, result);
							return null;
						}

						// save the room and obtain persistent instance
						Room persistentRoom = null;
						Institution institution = getCurrentInstitutionWithoutParent();
						// The id chooses between creating and updating; updateRoomFromCommand
						// never sets an id.
						if (room.getId() == null) {
							persistentRoom = roomService.createNewRoom(room,
									institution.getId());
						} else {
							persistentRoom = roomService.updateRoom(room,
									institution.getId());
						}
						// populate result with success messages
						result.put("room", persistentRoom);
						addSuccess(result, "");
						addSingleMessage(null, result, "room.create.success",
								null);
					} catch (ServiceValidationException e) {
						populateServiceValidationExceptionInfo(e, result);
						status.setRollbackOnly();
					} catch (ValidationException e1) {
						status.setRollbackOnly();
						return e1;
					}
					return null;
				}
			});
		} catch (Exception e) {
			ex = e;
		}
		// A returned ValidationException is rethrown unchanged; any other exception, such as a
		// runtime failure out of execute, is wrapped in ServiceException. With null the filled map
		// is returned.
		if (ex != null) {
			if (ex instanceof ValidationException)
				throw (ValidationException) ex;
			else
				throw new ServiceException(ex);
		}
		return result;
	}

	@PostMapping("/{roomId}")
	@PreAuthorize("hasAuthority('Update Room')")
	public Map<String, Object> createUpdateRoom(
			@ModelAttribute("command") final RoomDetailsCommand command,
			final BindingResult br,
			@PathVariable(required = true) final long roomId)
			throws ValidationException, ServiceException {
		Map<String, Object> result = new HashMap<>();

		if (!isSessionOk(result)) {
			return result;
		}

		// first check the command for errors
		if (br.hasErrors()) {
			populateErrorMessagesFromValidator(br, result);
			return result;
		}

		// Called only on the update path; createRoom has no such step.
		command.sanitize();

		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate
				.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		
		Exception ex = null;
		try 
		{
			ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
				@Override
				public Exception doInTransaction(final TransactionStatus status) {

					// The room is found by the path's roomId, then its fields are overwritten from
					// the command before validation.
					Room room = null;

					// retrieve room from database
					room = roomDAO.findByPrimaryKey(roomId);

					// update room with command contents
					updateRoomFromCommand(command, room);

					try 
					{
						roomFormValidator.validate(command, br, false, "room");
						// report validation errors
						if (br.hasErrors()) {
							populateErrorMessagesFromValidator(br, result);
							// Marking rollback here keeps the changes already copied onto the
							// loaded room from being committed with this transaction.
							status.setRollbackOnly();
							return null;
						}

						// persist
						Room persistentRoom = null;
						Institution institution = getCurrentInstitutionWithoutParent();
						persistentRoom = roomService.updateRoom(room, institution.getId());

						ensureObjectHidrated(persistentRoom);

						// populate result with success messages
						result.put("room", persistentRoom);
						addSuccess(result, "");

						addSingleMessage(null, result, "room.update.success", null);
					} catch (ServiceValidationException e) {
						populateServiceValidationExceptionInfo(e, result);
						status.setRollbackOnly();
					} catch (ValidationException e1) {
						status.setRollbackOnly();
						return e1;
					}
					return null;
				}
			});
		} catch (Exception e) {
			ex = e;
		}
		if (ex != null) {
			if (ex instanceof ValidationException) 
				throw (ValidationException)ex;
			else 
				throw new ServiceException(ex);
		}
		return result;
	}

	/***** private methods *****/

	private void updateRoomFromCommand(final RoomDetailsCommand command,
			Room room) {
		// Copies every editable field; the institution is looked up by id and the type by code.
		// getInstitutionId() must not be null, since longValue() is called on it.
		room.setName(command.getName());
		room.setNumber(command.getNumber());
		room.setExpectedExamFtee(command.getExpectedExamFtee());
		room.setExpectedInterviewFtee(command.getExpectedInterviewFtee());
		room.setRoomActive(command.getRoomActive());
		room.setDescription(command.getDescription());
		room.setInstitution(institutionDAO.findByPrimaryKey(command
				.getInstitutionId().longValue()));
		room.setType(roomTypeDAO.findByCode(command.getTypeCode()));
		// Stores the room back on the command so the room is reachable through the command that is
		// later validated.
		command.setRoom(room);
	}

	private List<Map<String, Object>> convertTeamAssignmens(
			List<TeamRoomAssignment> teamRoomAssignemns, boolean activeAssignments) {
		// Flattens each assignment into a map of plain values: team fields, the actual FTEE values
		// and start and end dates converted by DateUtils. A missing focus or institution becomes
		// an empty string.
		List<Map<String, Object>> convertedTeamRoomAssignments = new ArrayList<>();
		for (TeamRoomAssignment tra : teamRoomAssignemns) {
			Team team = tra.getTeam();
			Map<String, Object> roomTeamAssignment = new HashMap<>();
			roomTeamAssignment.put("teamRoomAssignmentId", tra.getId());
			roomTeamAssignment.put("teamId", team.getId());
			roomTeamAssignment.put("teamName", team.getName());
			roomTeamAssignment.put("careType", team.getCareType()
					.getDescription());
			roomTeamAssignment.put("teamId", team.getId());
			roomTeamAssignment.put("focus", team.getFocus() == null ? ""
					: team.getFocus().getDescription());
			roomTeamAssignment.put("station",
					team.getInstitution() == null ? "" : team.getInstitution()
							.getName());
			roomTeamAssignment.put("examFTEE", tra.getActualExamFtee());
			roomTeamAssignment.put("interviewFTEE", tra.getActualInterviewFtee());
			roomTeamAssignment.put("startDate", DateUtils
					.zonedDateTime2JsonSerializableMap(tra.getStartDate()));
			roomTeamAssignment.put("endDate", DateUtils
					.zonedDateTime2JsonSerializableMap(tra.getEndDate()));
			// teamActive is true only when the team's current status code is "1"; a team with no
			// current status gets false.
			if (activeAssignments) {
				if (team.getCurrentStatus() != null) {
					roomTeamAssignment.put("teamActive", team
							.getCurrentStatus().getStatus().getCode()
							.equals("1"));
				} else {
					roomTeamAssignment.put("teamActive", false);
				}
			}
			convertedTeamRoomAssignments.add(roomTeamAssignment);
		}
		return convertedTeamRoomAssignments;
	}

	private SortedSet<Room> filter(SortedSet<Room> source, boolean onlyActive) {
		// The new TreeSet uses Room's natural ordering, not any comparator of the source set; with
		// onlyActive false every room is kept.
		SortedSet<Room> result = new TreeSet<Room>();
		for (Room room : source) {
			if (onlyActive && !room.isRoomActive()) {
				continue;
			}
			result.add(room);
		}
		return result;
	}

	/**
	 * add the exam, interview and overall room totals to the model
	 *
	 */
	private void addRoomCalculationReferenceData(Map<String, Object> model,
			List<Room> rooms, VAFacility facility) {
		// Index 0 is the exam sum and index 1 the interview sum; for example 2.50 and 1.00 give
		// totalRooms 3.50.
		List<BigDecimal> roomsCount = getTotalRoomsCount(rooms);
		BigDecimal totalExamRooms = roomsCount.get(0);
		BigDecimal totalInterviewRooms = roomsCount.get(1);
		BigDecimal totalRooms = totalExamRooms.add(totalInterviewRooms);

		// populate results with room totals
		model.put("totalExamRooms", totalExamRooms);
		model.put("totalInterviewRooms", totalInterviewRooms);
		model.put("totalRooms", totalRooms);
	}

	/**
	 * Sum the expected exam and interview FTEE of the active rooms
	 *
	 */
	private List<BigDecimal> getTotalRoomsCount(List<Room> rooms) {
		List<BigDecimal> roomCounts = new ArrayList<BigDecimal>();
		BigDecimal examRoomCount = BigDecimal.ZERO;
		BigDecimal interviewRoomCount = BigDecimal.ZERO;

		// Inactive rooms are skipped and a null FTEE adds nothing; for example, active rooms with
		// exam 1.00 and 0.50 and an inactive one with 2.00 give an exam sum of 1.50. An empty list
		// gives two zeros.
		for (Room room : rooms) {
			if (room.isRoomActive()) {
				BigDecimal examFteeRoom = room.getExpectedExamFtee();
				if (examFteeRoom != null) {
					examRoomCount = examRoomCount.add(examFteeRoom);
				}
				BigDecimal interviewFteeRoom = room.getExpectedInterviewFtee();
				if (interviewFteeRoom != null) {
					interviewRoomCount = interviewRoomCount
							.add(interviewFteeRoom);
				}
			}
		}

		// set the room count value to list to return
		roomCounts.add(examRoomCount);
		roomCounts.add(interviewRoomCount);

		return roomCounts;
	}
}
