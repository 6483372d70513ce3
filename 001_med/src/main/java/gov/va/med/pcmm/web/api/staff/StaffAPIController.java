/*
 * Serves the /staff HTTP endpoints for staff members of the user's current site: local and
 * external search, import of an external provider, a staff profile with its assignments, and every
 * change to staff assignments. Each handler first calls isSessionOk and returns its result map at
 * once when that check fails; otherwise it fills the map with data or with addSuccess/addFailure
 * entries. The DAOs, services, cissSession and transaction manager come from
 * AbstractAPIController. assignStaffToPosition normalizes the command's dates and then dispatches
 * on its mode inside a new transaction. Each mode first runs its own check method, which loads the
 * referenced entities, attaches them to the command and checks station access. Once that
 * transaction has ended, the changed assignment is reloaded and the model panel size of its
 * position is recalculated.
 */
package gov.va.med.pcmm.web.api.staff;

import gov.va.med.ciss.model.rpc.SearchProviderEntry;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignmentTimelineEvent;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.StaffAssignmentAssociationFieldType;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.StaffAssociationFieldType;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.util.SecurityUtil;
import gov.va.med.pcmm.web.ValidationException;
import gov.va.med.pcmm.web.api.common.AbstractAPIController;
import gov.va.med.pcmm.web.staffAssignment.StaffAssignmentCommand;
import gov.va.med.pcmm.web.staffAssignment.StaffAssignmentDetail;
import gov.va.med.pcmm.web.staffAssignment.StaffAssignmentMode;
import gov.va.med.pcmm.web.staffAssignment.StaffAssignmentValidator;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Holds no per-request state of its own; every handler builds a fresh result map and works through
 * the inherited DAOs and services and the site in cissSession.
 */
@RestController
@RequestMapping("/staff")
public class StaffAPIController extends AbstractAPIController {

	private static final Logger log = LoggerFactory.getLogger(StaffAPIController.class);

	/**
	 * Used only in CREATE mode, after the check method has attached staff, position and role to
	 * the command, to run bean validation into the same BindingResult that the request binding
	 * filled.
	 */
	@Autowired
	private StaffAssignmentValidator staffAssignmentValidator;

	// find staff members by name for the current site (from the local
	// database)
	@GetMapping("/searchInternal")
	@PreAuthorize("hasAuthority('Read Team')")
	public Map<String, Object> findStaffMembersByStationInternal(
			@RequestParam(required = false) Long staffRoleId,
			@RequestParam(required = false) String firstName, @RequestParam(required = false) String lastName,
			@RequestParam(required = false) String middleName) {

		// Local search: the map gets only a "providers" key, so unlike the external search it
		// carries no success flag.
		Map<String, Object> result = new HashMap<String, Object>();

		if (!isSessionOk(result)) {
			return result;
		}

		// A null staffRoleId passes a null role to the query, so no role filter is applied; a
		// given id is resolved to its StaffRole first.
		StaffRole code = (staffRoleId != null) ? staffRoleDAO.findByPrimaryKey(staffRoleId) : null;
        // Searches stored Staff rows for the current site code and prefetches each staff member's
        // assignments under the alias "a", plus a left join fetch of each assignment's timeline,
        // so assignments and timelines come back in the same query.
        Collection<Staff> matches = staffDAO.findByCriteriaSorted(firstName, lastName, middleName, null, null,
                        cissSession.getSiteContext().getCode(),  code,
                        new QueryCustomization().prefetchField(StaffAssociationFieldType.ASSIGNMENTS, "a").addExtraJoin(
                                " left join fetch a." + StaffAssignmentAssociationFieldType.TIMELINE.getFieldName()));

		result.put("providers", matches);

		return result;
	}

	// find staff members by name for the current site (from EHR or VistA)
	@GetMapping("/searchExternal")
	@PreAuthorize("hasAuthority('Read Team')")
	public Map<String, Object> findStaffMembersByStationExternal(@RequestParam(required = false) Long staffRoleId,
			@RequestParam(required = false) String firstName,
			@RequestParam(required = false) String middleName,
			@RequestParam(required = false) String lastName) throws ServiceException {

		// External search: results come from the EHR or from pcmmService, depending on the
		// station, and are turned into unsaved Staff objects.
		Map<String, Object> result = new HashMap<String, Object>();

		if (!isSessionOk(result)) {
			return result;
		}

		// vaCodes stays null when no role is given, and the filter inside the loop is then
		// skipped.
		List<String> vaCodes = null;
		if (staffRoleId != null) {
			StaffRole staffRole = staffRoleDAO.findByPrimaryKey(staffRoleId);
			// The role's list of VA codes limits which external entries are kept.
			vaCodes = staffDAO.getVaCodes4StaffRole(staffRole);
		}

		List<Staff> results = new ArrayList<>();
		try {

			VAFacility station = cissSession.getSiteContext();
			// StringUtils.trim leaves null as null, so a missing name part stays missing instead
			// of becoming an empty string.
			firstName = StringUtils.trim(firstName);
			middleName = StringUtils.trim(middleName);
			lastName = StringUtils.trim(lastName);
			List<SearchProviderEntry> list = null;
			// EHR stations query ehrStaffDAO with the middle name as well. Other stations need the
			// auth token for the current station, and their provider search gets no middle name.
			if (isEHRStation()) {
				list = ehrStaffDAO.searchStaff(station.getCode(), firstName, middleName, lastName, null, null);
			} else {
				Object authToken = getVistaAuthTokenForCurrentStation();
				list = pcmmService.searchProviders(station.getCode(), authToken, firstName, lastName, null);
			}

			// Each entry found is filtered and copied; a null or inactive entry is skipped before
			// the role filter is looked at.
			for (SearchProviderEntry entry : list) {
				if (entry == null || !entry.isActive()) {
					// ignore inactive providers
					continue;
				}
				// A null or empty vaCodes list keeps every active entry. For example, if the role
				// maps to two codes, an entry whose vaCode is any third code is dropped.
				if (vaCodes != null && !vaCodes.isEmpty() && !vaCodes.contains(entry.getVaCode())) {
					// ignore vaCodes that are not in allocated list for this
					// staff role
					continue;
				}
				// The Staff built here is only returned to the caller; nothing in this method
				// saves it.
				Staff staff = new Staff();
				staff.setFirstName(entry.getFirstName());
				staff.setLastName(entry.getLastName());
				staff.setMiddleName(entry.getMiddleName());
				staff.setVistaFullName(entry.getName());
				// The ien field holds the Cerner id as text when one exists, else the IEN or
				// EDIPI. An entry with Cerner id 4021 gets ien "4021", whatever getIenOrEdipi
				// returns.
				staff.setIen(entry.getCernerId() == null ? entry.getIenOrEdipi() : String.valueOf(entry.getCernerId()));
				// The institution is looked up again for every kept entry, always with the same
				// station code.
				staff.setInstitution(institutionDAO.findByStationNumber(station.getCode()));
				staff.setSsn(entry.getSsn());
				staff.setVistaBirthDate(entry.getDob());
				staff.setMailCode(entry.getMailCode());
				staff.setTitle(entry.getTitle());
				staff.setVistaTerminationDate(entry.getTerminationDate());
				staff.setActive(entry.isActive());
				staff.setCernerId(entry.getCernerId());
				results.add(staff);
			}

			// "providers" and the success entry are added only after the whole loop has finished,
			// so a failure during the search leaves neither key in the map.
			result.put("providers", results);
			addSuccess(result, "");
		} catch (Throwable e) {
			handleVistaException(e, result);
		}

		return result;
	}

	/**
	 * Creates or updates a local Staff record from the external id in the path and returns it
	 * together with its person class details.
	 */
	@GetMapping("/external/{ienOrCernerId}/import")
	@PreAuthorize("hasAuthority('Read Team')")
	public Map<String, Object> getExternslProvider(@PathVariable String ienOrCernerId) throws ServiceException {
		Map<String, Object> result = new HashMap<String, Object>();

		if (!isSessionOk(result)) {
			return result;
		}

		// The path value is passed on unchanged as the ien, and the name parts are null, so
		// createOrUpdateStaff is identified by the id alone.
		String ien = ienOrCernerId;
		String firstName = null;
		String lastName = null;
		String middleName = null;
		try {

			VAFacility station = cissSession.getSiteContext();
			// The auth token is fetched on every station, EHR or not, before the staff service is
			// called.
			Object authToken = getVistaAuthTokenForCurrentStation();
			// creates or updates the staff record for this ien
			Staff staff = staffService.createOrUpdateStaff(ien, firstName, middleName, lastName, station.getCode(),
					authToken);

			// hasError is set to false directly, in addition to the addSuccess call below.
			result.put("hasError", false);
			result.put("provider", staff);

			// When the staff has no person class, the classification, providerType and personClass
			// keys are left out of the map.
			if (staff.getPersonClass() != null) {
				result.put("classification", staff.getPersonClass().getPersonClassClassification());
				result.put("providerType", staff.getPersonClass().getPersonClassProviderType());
				result.put("personClass", staff.getPersonClass());
			}

			addSuccess(result, "");

		} catch (Exception e) {
			// Here only Exception is caught, unlike the external search; both hand the failure to
			// handleVistaException.
			handleVistaException(e, result);
		}

		return result;
	}

	/**
	 * Returns one Staff by id, only if it belongs to the current station. An unknown id is
	 * returned as a null "staff" value.
	 */
	@GetMapping(value = "/{staffId}")
	@PreAuthorize("hasAuthority('Read Team')")
	public Map<String, Object> getStaffProfile(@PathVariable(required = true) Long staffId) throws ServiceException {

		Map<String, Object> result = new HashMap<String, Object>();

		if (!isSessionOk(result)) {
			return result;
		}

		// The staff's institution sta3n must equal the first three characters of the site code;
		// for site code "123AB" that is "123". The site code must be at least three characters
		// long, or substring throws. A mismatch is thrown as a ServiceException, not added as a
		// failure entry.
		Staff staff = staffDAO.findByPrimaryKey(staffId);
		if (staff != null && !staff.getInstitution().getSta3n()
				.equals(cissSession.getSiteContext().getCode().substring(0, 3))) {
			throw new ServiceException("Satff does not belong to the current station.");
		}
		result.put("staff", staff);

		return result;
	}

	/**
	 * Returns a staff member's active and historical assignments as display rows; the station
	 * check here writes a failure entry and returns instead of throwing.
	 */
	@GetMapping(value = "/{staffId}/assignment")
	@PreAuthorize("hasAuthority('Read Team')")
	public Map<String, Object> getStaffAssignments(
			@PathVariable(required = false) Long staffId) {
		Map<String, Object> result = new HashMap<String, Object>();

		if (!isSessionOk(result)) {
			return result;
		}

		Staff staff = staffDAO.findByPrimaryKey(staffId);
		if (staff != null && !staff.getInstitution().getSta3n()
				.equals(cissSession.getSiteContext().getCode().substring(0, 3))) {
			addFailure(result, "Staff does not belong to the current station.");
			return result;
		}

		// Active assignments are those active at the current time, newest start date first;
		// historical ones are fetched by a second query with its own "now".
		List<StaffAssignment> activeAssignments = getStaffAssignmentsForStaff(staffId, true);
		// Each array has one slot per assignment, in query order, so the sort by start date
		// carries through to the response.
		StaffAssignmentDetail[] aa = new StaffAssignmentDetail[activeAssignments.size()];

		for (int i = 0; i < activeAssignments.size(); i++) {
			StaffAssignment sa = activeAssignments.get(i);
			StaffAssignmentDetail sad = staffAssignmentToStaffAssignmentDetail(sa);
			aa[i] = sad;
		}
		result.put("activeAssignments", aa);

		List<StaffAssignment> historicalAssignments = getStaffAssignmentsForStaff(staffId, false);
		StaffAssignmentDetail[] ha = new StaffAssignmentDetail[historicalAssignments.size()];
		for (int i = 0; i < historicalAssignments.size(); i++) {
			StaffAssignment sa = historicalAssignments.get(i);
			StaffAssignmentDetail sad = staffAssignmentToStaffAssignmentDetail(sa);
			ha[i] = sad;
		}
		result.put("historicalAssignments", ha);

		return result;
	}

	@PostMapping(value = "/assignment")
	@PreAuthorize("hasAnyAuthority('Update PC Team', 'Update MH Team', 'Update Specialty Team', 'Update NVA Care Teams')")
	public Map<String, Object> assignStaffToPosition(@ModelAttribute StaffAssignmentCommand command, BindingResult br)
			throws Exception {

		// Applies one assignment change, chosen by command.getStaffAssignMode(), then reloads the
		// affected assignment and recalculates the panel size. Check failures go into the map;
		// service errors leave the method as exceptions.
		Map<String, Object> result = new HashMap<String, Object>();

		if (!isSessionOk(result)) {
			return result;
		}

		// prepare dates for processing and validation
		command.updateDates();
		// if unassignment date is populated, convert DELETE into END.
		if (command.getStaffAssignMode() == StaffAssignmentMode.DELETE && command.getUnassignmentDate() != null) {
			command.setStaffAssignMode(StaffAssignmentMode.END);
		}

		// The assignment, unassignment and effective dates are all moved to the user's time zone
		// before any check reads them, and the command keeps the converted values.
		ZonedDateTime assignmentDate = DateUtils.zonedDateTime2UserZone(command.getAssignmentDate(),
				getCISSUserCached().getTimeZone());
		command.setAssignmentDate(assignmentDate);
		ZonedDateTime unassignmentDate = DateUtils.zonedDateTime2UserZone(command.getUnassignmentDate(),
				getCISSUserCached().getTimeZone());
		command.setUnassignmentDate(unassignmentDate);
		ZonedDateTime effectiveDate = DateUtils.zonedDateTime2UserZone(command.getEffectiveDate(),
				getCISSUserCached().getTimeZone());
		command.setEffectiveDate(effectiveDate);

		// binding errors
		if (br.hasErrors()) {
			populateErrorMessagesFromValidator(br, result);
			return result;
		}

		// Check mode
		if (command.getStaffAssignMode() == null) {
			addFailure(result, "Staff assign mode is required.");
			return result;
		}

		// PROPAGATION_REQUIRES_NEW gives the change its own transaction, suspending any outer one.
		// The change commits before the reload and panel size calculation below run.
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		// The callback catches errors and returns them instead of throwing. Each catch marks the
		// transaction rollback-only, and the exception is rethrown below only after the template
		// has finished.
		Exception ex = transactionTemplate.execute(new TransactionCallback<Exception>() {

			@Override
			public Exception doInTransaction(TransactionStatus status) {
				try {
					// CREATE mode
					if (command.getStaffAssignMode() == StaffAssignmentMode.CREATE) {
						// A check failure returns null without a rollback. The check methods only
						// read and attach entities, and the failure message is already in the
						// result.
						if (!checkCreateStaffAssignmentCommand(result, command)) {
							return null;
						}

						Long positionId = command.getPositionId();

						// bean validation
						staffAssignmentValidator.validate(command, br, true);
						if (br.hasErrors()) {
							populateErrorMessagesFromValidator(br, result);
							return null;
						}

						// Creates the assignment from the position, staff, FTEE, dates, reason and
						// role that the check attached or the request supplied, plus the two PCP
						// flags.
						StaffAssignment staffAssignment = staffAssignmentService.createStaffAssignment(
								command.getPositionId(), command.getStaffId(), command.getFtee(),
								command.getAssignmentDate(), command.getUnassignmentDate(),
								command.getUnassignmentReasonId(), command.getStaffRole(),
								(UserPrincipal) getCISSUserCached(), null, command.isTemporaryPcp(),
								command.isVirtualPcp());
						addSuccess(result, "");
						addSingleMessage(null, result, "position.staffassignment.create.success", null);

						// Storing the new id is what lets the block after the transaction reload
						// the assignment and recalculate its position's panel size.
						command.setStaffAssignmentId(staffAssignment.getId());
					}
					// DELETE mode
					else if (command.getStaffAssignMode() == StaffAssignmentMode.DELETE) {

						if (!checkDeleteStaffAssignmentCommand(result, command)) {
							return null;
						}

						StaffAssignment sa = staffAssignmentDAO.findByPrimaryKey(command.getStaffAssignmentId());

						// The assignment id stays on the command. If the reload after the
						// transaction finds no row, the panel recalculation uses the request's
						// positionId, if one was sent.
						staffAssignmentService.delete(command.getStaffAssignmentId(), SecurityUtil.getCurrentUser(),
								null);

						addSuccess(result, "");
						addSingleMessage(null, result, "position.staffassignment.delete.success", null);
					}
					// END mode
					else if (command.getStaffAssignMode() == StaffAssignmentMode.END) {

						if (!checkEndStaffAssignmentCommand(result, command)) {
							return null;
						}

						StaffAssignment sa = staffAssignmentDAO.findByPrimaryKey(command.getStaffAssignmentId());

						// The position comes from the stored assignment, so the panel size is
						// recalculated for the position being left, whatever the request sent.
						long assignmentPositionId = sa.getPosition().getId();
						command.setPositionId(assignmentPositionId);

						// The unassignment date passed here has already been moved forward one
						// second by checkEndStaffAssignmentCommand.
						sa = staffAssignmentService.unassignStaff(command.getStaffAssignmentId(),
								command.getUnassignmentDate(), command.getUnassignmentReasonId(),
								(UserPrincipal) getCISSUserCached(), getVistaAuthTokenForCurrentStation());

						addSuccess(result, "");
						addSingleMessage(null, result, "position.staffassignment.unassign.success", null);
					}
					// UPDATE mode
					else if (command.getStaffAssignMode() == StaffAssignmentMode.UPDATE) {
						if (!checkUpdateStaffAssignmentCommand(result, command)) {
							return null;
						}

						staffAssignmentService.updateStaffAssignment(command.getStaffAssignmentId(),
								command.getStaffId(), command.getAssignmentDate(), command.getUnassignmentDate(),
								command.getUnassignmentReasonId(), command.getStaffRole(), SecurityUtil.getCurrentUser(),
								null, command.isTemporaryPcp(), command.isVirtualPcp());

						addSuccess(result, "");
						addSingleMessage(null, result, "position.staffassignment.update.success", null);
					}
					// CHANGE mode
					else if (command.getStaffAssignMode() == StaffAssignmentMode.CHANGE) {

						if (!checkChangeStaffAssignmentCommand(result, command)) {
							return null;
						}

						// The change takes effect on the effective date, not the assignment date;
						// the returned assignment is attached to the command.
						StaffAssignment staffAssignment = staffAssignmentService.changeStaffAssignment(
								command.getStaffAssignmentId(), command.getStaffId(), command.getFtee(),
								command.getEffectiveDate(), command.getStaffRole(), SecurityUtil.getCurrentUser(), null,
								command.isTemporaryPcp(), command.isVirtualPcp());
						command.setStaffAssignment(staffAssignment);

						addSuccess(result, "");
						addSingleMessage(null, result, "position.staffassignment.change.success", null);
					}
					// ADD TIMELINE EVENT mode
					else if (command.getStaffAssignMode() == StaffAssignmentMode.ADD_TIMELINE) {
						if (!checkAddTimelineStaffAssignmentCommand(result, command)) {
							return null;
						}

						// A new timeline event is keyed by position, not by assignment. The
						// event's assignment id is copied back so the post-transaction block can
						// find the assignment.
						StaffAssignmentTimelineEvent event = staffAssignmentTimelineEventService
								.saveStaffAssignmentTimelineEvent(command.getPositionId(), command.getEffectiveDate(),
										command.getFtee(), SecurityUtil.getCurrentUser(), null);
						StaffAssignment staffAssignment = event.getAssignment();
						command.setStaffAssignmentId(staffAssignment.getId());

						addSuccess(result, "");
						addSingleMessage(null, result, "position.staffassignment.update.success", null);
					}
					// UPDATE TIMELINE EVENT mode
					else if (command.getStaffAssignMode() == StaffAssignmentMode.UPDATE_TIMELINE) {
						if (!checkUpdateTimelineStaffAssignmentCommand(result, command)) {
							return null;
						}

						// For the first event the assignment start date is used as its effective
						// date, which is why the check requires assignmentDate in that case and
						// effectiveDate otherwise.
						ZonedDateTime finalEffectiveDate = command.getEffectiveDate();
						if (command.isEditingFirstEvent()) {
							finalEffectiveDate = command.getAssignmentDate();
						}

						StaffAssignmentTimelineEvent event = staffAssignmentTimelineEventService
								.updateStaffAssignmentTimelineEvent(command.getStaffAssignmentTimlineEventId(),
										finalEffectiveDate, command.getFtee(), SecurityUtil.getCurrentUser(), null);
						StaffAssignment staffAssignment = event.getAssignment();
						command.setStaffAssignmentId(staffAssignment.getId());

						addSuccess(result, "");
						addSingleMessage(null, result, "position.staffassignment.update.success", null);
					}
					// DELETE TIMELINE EVENT mode
					else if (command.getStaffAssignMode() == StaffAssignmentMode.DELETE_TIMELINE) {
						if (!checkDeleteTimelineStaffAssignmentCommand(result, command)) {
							return null;
						}

						// The event is loaded and its position read before deleteTimelineEvent
						// runs, since the event is removed by that call.
						StaffAssignmentTimelineEvent saEvent = staffAssignmentTimelineEventDAO
								.findByPrimaryKey(command.getStaffAssignmentTimlineEventId());
						Long positionId = saEvent.getAssignment().getPosition().getId();

						staffAssignmentTimelineEventService.deleteTimelineEvent(command.getStaffAssignmentTimlineEventId(),
								SecurityUtil.getCurrentUser(), null);

						// The recalculation result goes into the success message here. Because the
						// check also set staffAssignmentId, the block after the transaction
						// calculates again for the same position.
						String modelPanelSizeCalculationResult = modelPanelSizeCalculationsService
								.calculateModelPanelSizeForPositionChanges(positionId);

						addSuccess(result, "");
						addSingleMessage(null, result, "position.staffassignment.timelineEvent.delete.success",
								modelPanelSizeCalculationResult);
					} else {
						// Any mode value not handled above fails with its value in the message and
						// changes nothing.
						addFailure(result, "Mode " + command.getStaffAssignMode() + " is empty or unsupported.");
						return null;
					}
					return null;
				} catch (ServiceValidationException e) {
					populateServiceValidationExceptionInfo(e, result);
					status.setRollbackOnly();
					return null;
				} catch (ServiceException | ValidationException e) {
					status.setRollbackOnly();
					return e;
				} catch (Exception e) {
					status.setRollbackOnly();
					return e;
				}
			}

		});
		// ServiceException and ValidationException are rethrown as they are; any other exception
		// is wrapped in a ServiceException.
		if (ex != null) {
			if (ex instanceof ServiceException) {
				throw (ServiceException) ex;
			} else if (ex instanceof ValidationException) {
				throw (ValidationException) ex;
			} else {
				throw new ServiceException(ex);
			}
		}

		// Calculate panel size if any staff assignment changes have been made
		if (result.containsKey("success") && command.getStaffAssignmentId() != null) {

			StaffAssignment staffAssignment = staffAssignmentDAO.findByPrimaryKey(command.getStaffAssignmentId());
			result.put("staffAssignment", staffAssignment);

			// The reloaded assignment's position is preferred; otherwise the request's positionId
			// is used. When both are missing, no recalculation takes place.
			Long assignmentPositionId = ((staffAssignment != null) && (staffAssignment.getPosition() != null))
					? staffAssignment.getPosition().getId() : command.getPositionId();
			if (assignmentPositionId != null) {
				String modelPanelSizeCalculationResult = modelPanelSizeCalculationsService
						.calculateModelPanelSizeForPositionChanges(assignmentPositionId);
				result.put("modelPanelSizeCalculationResult", modelPanelSizeCalculationResult);
			}
			ensureObjectHidrated(result);
		}

		return result;
	}

	/**
	 * onlyActive true picks assignments active at the current time, false picks inactive ones, and
	 * null applies no date filter. In each case the rows are ordered by start date, newest first.
	 */
	private List<StaffAssignment> getStaffAssignmentsForStaff(Long staffId, Boolean onlyActive) {

		DateCriteria dateCriteria = null;
		if (onlyActive != null) {
			dateCriteria = onlyActive ? DateCriteria.activeAsOfDate(ZonedDateTime.now())
					: DateCriteria.inactiveAsOfDate(ZonedDateTime.now());
		}
		// The "sa" alias must match the alias the DAO query uses for StaffAssignment.
		String sort = "sa.startDate desc";

		QueryCustomization queryCustomization = new QueryCustomization();
		queryCustomization.setOrderBy(sort);

		List<StaffAssignment> staffAssignments = staffAssignmentDAO.findByCriteria(null, null, null, dateCriteria,
				staffId, null, queryCustomization);
		return staffAssignments;
	}

	/**
	 * Formats dates in the user's time zone as month/day/year with 24-hour hours and minutes. The
	 * expected FTE comes from the position and the actual FTE from the assignment's current FTEE.
	 */
	private StaffAssignmentDetail staffAssignmentToStaffAssignmentDetail(StaffAssignment sa) {
		StaffAssignmentDetail sad = new StaffAssignmentDetail(getCISSUserCached().getTimeZone().toZoneId(),
				"MM/dd/yyyy HH:mm");
		sad.setTeamName(sa.getTeam().getName());
		sad.setTeamRoleName(sa.getPosition().getTeamRole().getName());
		sad.setStaffRoleName(sa.getStaffRole().getName());
		sad.setTeamId(sa.getTeam().getId());
		sad.setPositionId(sa.getPosition().getId());
		sad.setExpectedFte(sa.getPosition().getFtee());
		sad.setActualFte(sa.getCurrentFTEE());
		sad.setStartDate(sa.getStartDate());
		sad.setEndDate(sa.getEndDate());
		return sad;
	}

	/**
	 * Checks in a fixed order and stops at the first failure: staff, position, station access,
	 * role, FTEE required type. Each entity found is attached to the command for the validator and
	 * the service.
	 */
	private boolean checkCreateStaffAssignmentCommand(Map<String, Object> result, StaffAssignmentCommand command)
			throws ServiceException {
		// staff id is required.
		if (command.getStaffId() == null) {
			addFailure(result, "Staff ID is required.");
			return false;
		}

		Staff staff = staffDAO.findByPrimaryKey(command.getStaffId());
		if (staff == null) {
			addFailure(result, "Staff does not exist.");
			return false;
		}
		command.setStaff(staff);

		// position id is required.
		if (command.getPositionId() == null) {
			addFailure(result, "Position ID is required.");
			return false;
		}

		Position position = positionDAO.findByPrimaryKey(command.getPositionId());
		if (position == null) {
			addFailure(result, "Position does not exist.");
			return false;
		}
		// Station access is checked against the team institution of the position, after the
		// position is known to exist.
		checkStationAccessGranted(position.getTeam().getInstitution().getStationNumber());
		command.setPosition(position);

		// staff role may be given
		if (command.getStaffRoleId() != null) {
			StaffRole sr = staffRoleDAO.findByPrimaryKey(command.getStaffRoleId());
			if (sr == null) {
				addFailure(result, "Staff Role does not exist.");
				return false;
			}
			command.setStaffRole(sr);
		}

		if (command.getStaffRoleId() == null) {
			addFailure(result, "Staff role is required.");
			return false;
		}

		StaffRole staffRole = staffRoleDAO.findByPrimaryKey(command.getStaffRoleId());
		if (staffRole == null) {
			addFailure(result, "Staff role does not exist.");
			return false;
		}
		command.setStaffRole(staffRole);

		// FTEE RequiredType code is required
		if (command.getFteeRequiredTypeCode() == null) {
			addFailure(result, "FTEE RequiredType code is required.");
			return false;
		}

		return true;
	}

	/**
	 * Requires an existing assignment and an unassignment reason, then checks station access for
	 * the assignment's team. It also expects a non-null unassignment date, which it changes.
	 */
	private boolean checkEndStaffAssignmentCommand(Map<String, Object> result, StaffAssignmentCommand command)
			throws ServiceException {
		// staff assignment id is required
		if (command.getStaffAssignmentId() == null) {
			addFailure(result, "Staff assignment ID is required.");
			return false;
		}

		StaffAssignment sa = staffAssignmentDAO.findByPrimaryKey(command.getStaffAssignmentId());

		// check that it exists
		if (sa == null) {
			addFailure(result, "Staff assignment does not exist.");
			return false;
		}

		// unassignment reason is required
		if (command.getUnassignmentReasonId() == null) {
			addFailure(result, "Staff unassignment reason ID is required.");
			return false;
		}

		// check station access
		checkStationAccessGranted(sa.getTeam().getInstitution().getStationNumber());

		// move the unassignment date forward by one second
		command.setUnassignmentDate(command.getUnassignmentDate().plusSeconds(1));

		return true;
	}

	/**
	 * Needs only an existing assignment id and station access for the assignment's team; nothing
	 * is attached to the command.
	 */
	private boolean checkDeleteStaffAssignmentCommand(Map<String, Object> result, StaffAssignmentCommand command)
			throws ServiceException {
		// staff assignment id is required
		if (command.getStaffAssignmentId() == null) {
			addFailure(result, "Staff assignment ID is required.");
			return false;
		}

		StaffAssignment sa = staffAssignmentDAO.findByPrimaryKey(command.getStaffAssignmentId());

		// check that it exists
		if (sa == null) {
			addFailure(result, "Staff assignment does not exist.");
			return false;
		}

		// check station access
		checkStationAccessGranted(sa.getTeam().getInstitution().getStationNumber());

		return true;
	}

	/**
	 * Checks the assignment id, the assignment date, the assignment, station access, the staff and
	 * the role, in that order, attaching the assignment, staff and role to the command for the
	 * update.
	 */
	private boolean checkUpdateStaffAssignmentCommand(Map<String, Object> result, StaffAssignmentCommand command)
			throws ServiceException {
		// staff assignment id is required
		if (command.getStaffAssignmentId() == null) {
			addFailure(result, "Staff assignment ID is required.");
			return false;
		}

		StaffAssignment staffAssignment = staffAssignmentDAO.findRequiredByPrimaryKey(command.getStaffAssignmentId());

		// when editing Assignment Date on regular Staff Assignment, this is
		// required
		if (command.getAssignmentDate() == null) {
			addFailure(result, "Assignment date is required.");
			return false;
		}

		// check that it exists
		if (staffAssignment == null) {
			addFailure(result, "Staff assignment does not exist.");
			return false;
		}

		// check station access
		checkStationAccessGranted(staffAssignment.getTeam().getInstitution().getStationNumber());
		command.setStaffAssignment(staffAssignment);

		if (command.getStaffId() == null) {
			addFailure(result, "Staff ID is required.");
			return false;
		}
		Staff staff = staffDAO.findRequiredByPrimaryKey(command.getStaffId());
		if (staff == null) {
			addFailure(result, "Staff does not exist.");
			return false;
		}
		command.setStaff(staff);

		// staff role is required
		if (command.getStaffRoleId() == null) {
			addFailure(result, "Staff role is required.");
			return false;
		}
		StaffRole staffRole = staffRoleDAO.findByPrimaryKey(command.getStaffRoleId());
		if (staffRole == null) {
			addFailure(result, "Staff role does not exist.");
			return false;
		}
		command.setStaffRole(staffRole);

		return true;
	}

	/**
	 * Checks the effective date before the assignment id. It then needs the assignment, station
	 * access, the staff and the role, attaching each entity to the command.
	 */
	private boolean checkChangeStaffAssignmentCommand(Map<String, Object> result, StaffAssignmentCommand command)
			throws ServiceException {
		if (command.getEffectiveDate() == null) {
			addFailure(result, "Effective date is required.");
			return false;
		}
		// staff assignment id is required
		if (command.getStaffAssignmentId() == null) {
			addFailure(result, "Staff assignment ID is required.");
			return false;
		}

		StaffAssignment staffAssignment = staffAssignmentDAO.findRequiredByPrimaryKey(command.getStaffAssignmentId());

		// check that it exists
		if (staffAssignment == null) {
			addFailure(result, "Staff assignment does not exist.");
			return false;
		}

		// check station access
		checkStationAccessGranted(staffAssignment.getTeam().getInstitution().getStationNumber());
		command.setStaffAssignment(staffAssignment);

		if (command.getStaffId() == null) {
			addFailure(result, "Staff ID is required.");
			return false;
		}

		Staff staff = staffDAO.findRequiredByPrimaryKey(command.getStaffId());
		if (staff == null) {
			addFailure(result, "Staff does not exist.");
			return false;
		}
		command.setStaff(staff);

		// staff role is required
		if (command.getStaffRoleId() == null) {
			addFailure(result, "Staff role is required.");
			return false;
		}
		StaffRole staffRole = staffRoleDAO.findByPrimaryKey(command.getStaffRoleId());
		if (staffRole == null) {
			addFailure(result, "Staff role does not exist.");
			return false;
		}
		command.setStaffRole(staffRole);

		return true;
	}

	/**
	 * Needs an effective date and an existing position, and station access for the position's
	 * team. The position is not attached; only its id is passed to the timeline service.
	 */
	private boolean checkAddTimelineStaffAssignmentCommand(Map<String, Object> result, StaffAssignmentCommand command)
			throws ServiceException {
		if (command.getEffectiveDate() == null) {
			addFailure(result, "Effective date is required.");
			return false;
		}

		// Position id is required
		if (command.getPositionId() == null) {
			addFailure(result, "Position ID is required.");
			return false;
		}

		Position position = positionDAO.findRequiredByPrimaryKey(command.getPositionId());
		if (position == null) {
			addFailure(result, "Position does not exist.");
			return false;
		}

		// check station access
		checkStationAccessGranted(position.getTeam().getInstitution().getStationNumber());

		return true;
	}

	/**
	 * Editing the first event needs the assignment start date; any other event needs an effective
	 * date. Either way the event must exist and the user needs access to its team's station.
	 */
	private boolean checkUpdateTimelineStaffAssignmentCommand(Map<String, Object> result,
			StaffAssignmentCommand command) throws ServiceException {
		if (command.isEditingFirstEvent()) {
			if (command.getAssignmentDate() == null) {
				addFailure(result, "When editing first timeline event, assignment start date is required.");
				return false;
			}
		} else {
			if (command.getEffectiveDate() == null) {
				addFailure(result, "Effective date is required.");
				return false;
			}
		}

		// Event id is required
		if (command.getStaffAssignmentTimlineEventId() == null) {
			addFailure(result, "Event ID is required.");
			return false;
		}

		StaffAssignmentTimelineEvent event = staffAssignmentTimelineEventDAO
				.findRequiredByPrimaryKey(command.getStaffAssignmentTimlineEventId());
		if (event == null) {
			addFailure(result, "Event does not exist.");
			return false;
		}

		// set position id, so that model panel size can be recalculated for it
		// after this operation
		command.setPositionId(event.getAssignment().getPosition().getId());

		// check station access
		checkStationAccessGranted(event.getAssignment().getPosition().getTeam().getInstitution().getStationNumber());

		return true;
	}

	/**
	 * Besides the position id, sets the assignment id from the event, so the block after the
	 * transaction reloads that assignment and returns it.
	 */
	private boolean checkDeleteTimelineStaffAssignmentCommand(Map<String, Object> result,
			StaffAssignmentCommand command) throws ServiceException {
		// Event id is required
		if (command.getStaffAssignmentTimlineEventId() == null) {
			addFailure(result, "Event ID is required.");
			return false;
		}

		StaffAssignmentTimelineEvent event = staffAssignmentTimelineEventDAO
				.findByPrimaryKey(command.getStaffAssignmentTimlineEventId());
		if (event == null) {
			addFailure(result, "Event does not exist.");
			return false;
		}

		// set position id, so that model panel size can be recalculated for it
		// after this operation
		command.setPositionId(event.getAssignment().getPosition().getId());

		// check station access
		checkStationAccessGranted(event.getAssignment().getPosition().getTeam().getInstitution().getStationNumber());

		// set assignment id so that the assignment is returned after the
		// operation
		command.setStaffAssignmentId(event.getAssignment().getId());

		return true;
	}
}
