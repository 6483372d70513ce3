/*
 * Serves REST endpoints under /group to list, search, read, create, update and inactivate groups,
 * and to link teams to groups and unlink them. Each endpoint returns a map as the response body.
 * Each one first checks the session and returns early if that check fails. Write endpoints run
 * their work in a new transaction through a TransactionTemplate callback, which returns any caught
 * exception so the outer method can rethrow it after the transaction ends. Creating, updating and
 * reading one group all finish in addGroupToResult, which adds the group, an edit-permission flag
 * and capacity figures computed by calculateAggregatePanelSize.
 */
package gov.va.med.pcmm.web.api.group;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.ciss.model.terminology.VAFacility;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.pcmm.model.Group;
import gov.va.med.pcmm.model.TeamGroupAssignment;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.TeamGroupAssignmentDAO;
import gov.va.med.pcmm.service.validation.ServiceValidationException;
import gov.va.med.pcmm.web.ValidationException;
import gov.va.med.pcmm.web.api.common.AbstractAPIController;
import gov.va.med.pcmm.web.group.GroupDetailsCommand;
import gov.va.med.pcmm.web.group.GroupFormValidator;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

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
@RequestMapping("/group")
public class GroupAPIController extends AbstractAPIController {

	private static final Logger log = LoggerFactory.getLogger(GroupAPIController.class);
	
	/**
	 * Runs inside the create and update transactions after the command's group is set, and adds
	 * its errors to the same BindingResult that form binding filled.
	 */
	@Autowired
	GroupFormValidator groupFormValidator;
	
	/**
	 * Only the unlink endpoint uses this, to load a single assignment and save it with an end
	 * date.
	 */
	@Autowired
	TeamGroupAssignmentDAO teamGroupAssignmentDAO;
	
	/**
	 * Lists the groups of the session's site, passing false as the second query argument where
	 * searchGroups passes true; with no site context the "groups" entry is null rather than empty.
	 */
	@GetMapping
	@PreAuthorize("hasAuthority('Read Group')")
	public Map<String, Object> showAllGroups() {
		Map<String, Object> result = new HashMap<>();
		
		// When the session check fails, the map as isSessionOk left it is returned at once; every
		// endpoint here starts this way.
		if (!isSessionOk(result)) {
			return result;
		}
		
		VAFacility facility = cissSession.getSiteContext();
		SortedSet<Group> groups = null;
		
		if (facility != null) {
			groups = groupDAO.findByCriteriaSorted(null, false, facility.getIdentifier());
		}
		
		result.put("groups", groups);
		return result;
	}

	/**
	 * Any onlyActive value other than "y" in any case, including the default "n", returns every
	 * match of the query.
	 */
	@GetMapping(value = "/search")
	@PreAuthorize("hasAuthority('Read Group')")
	public Map<String, Object> searchGroups(
			@RequestParam(required = false) String groupName, 
			@RequestParam(required = false, defaultValue = "n") String onlyActive) {
		
		Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		VAFacility facility = cissSession.getSiteContext();
		SortedSet<Group> groups = null;
		
		if (facility != null) {
			groups = groupDAO.findByCriteriaSorted(groupName, true, facility.getIdentifier());
			
			// Filtering happens in memory after the query; e.g. onlyActive=Y keeps only groups
			// whose isActive() is true.
			if ("y".equalsIgnoreCase(onlyActive)) {
				groups = filter(groups, "y".equalsIgnoreCase(onlyActive));
			}
		}
		
		result.put("groups", groups);
		return result;
	}
	
	/**
	 * Creates a group from form fields. Binding errors return at once as messages; otherwise the
	 * dates move into the user's zone, the command is sanitized and station access is checked
	 * before any transaction starts.
	 */
	@PostMapping()
	@PreAuthorize("hasAuthority('Create Group')")
	public Map<String, Object> createGroup(@ModelAttribute GroupDetailsCommand command, BindingResult br)
			throws ServiceException, ValidationException {
		
		final Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		if (br.hasErrors()) {
			populateErrorMessagesFromValidator(br, result);
			return result;
		}
		
		CISSUser user = getCISSUserCached();
		
		// Converting both dates before sanitize and validation means the validator and the new
		// group both see them in the user's time zone.
		if (command.getGroupStartDate() != null) {
			command.setGroupStartDate(DateUtils.zonedDateTime2UserZone(command.getGroupStartDate(), user.getTimeZone()));
		}
		if (command.getGroupEndDate() != null) {
			command.setGroupEndDate(DateUtils.zonedDateTime2UserZone(command.getGroupEndDate(), user.getTimeZone()));
		}

		command.sanitize();
		
		VAFacility station = null;
		
		// The institution id is looked up as a terminology facility so that a station access
		// failure happens before a transaction opens; with no id this check is skipped.
		if (command.getGroupInstitutionId() != null) {
			station = (VAFacility) pcmmTerminologyService.getById(VAFacility.class, command.getGroupInstitutionId());
			checkStationAccessGranted(station.getCode());
		}
		
		// REQUIRES_NEW runs the callback in its own transaction and suspends any outer one, so a
		// rollback marked here affects only this work.
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		
		Exception ex = null;
		
		// The callback returns caught exceptions instead of throwing them, marks rollback itself,
		// and lets the outer method rethrow with the declared type once the transaction is over.
		ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
			
			@Override
			public Exception doInTransaction(TransactionStatus status) {

				Group group = null;
				group = new Group();

				// The same id is loaded again as an Institution and checked by station number; a
				// failure here returns before the group is filled in or saved.
				Institution incomingInstitution = (Institution) institutionDAO.findByPrimaryKey(command.getGroupInstitutionId().longValue());
				try {
					checkStationAccessGranted(incomingInstitution.getStationNumber());
				} catch (ServiceException e) {
					return e;
				}

				group.setInstitution(incomingInstitution);
				group.setName(command.getGroupName());
				group.setDescription(command.getGroupDescription());
				group.setPrimaryPocName(command.getGroupPrimaryPocName());
				group.setPrimaryPocPhoneNumber(command.getGroupPrimaryPocPhoneNumber());
				group.setPrimaryPocEmail(command.getGroupPrimaryPocEmail());
				group.setCity(command.getGroupCity());
				group.setState(command.getGroupState());
				group.setStartDate(command.getGroupStartDate());
				group.setEndDate(command.getGroupEndDate());

				// The validator reads the group from the command, so the group must be set before
				// validate runs.
				command.setGroup(group);
				try {
					// The group is saved under the user's current institution, whose station
					// access is also checked, while the group's own institution stays the incoming
					// one.
					Institution institution = getCurrentInstitutionWithoutParent();
					checkStationAccessGranted(institution.getStationNumber());
					groupFormValidator.validate(command, br, false, "group");
					if (br.hasErrors()) {
						// Note that we are iterating over the BindingResult to manually
						// construct the validation errors

						populateErrorMessagesFromValidator(br, result);
						// Rolling back and returning null leaves the errors in result, so the
						// client gets a normal response rather than an exception.
						status.setRollbackOnly();
						return null;
					}

					Group persistentGroup = groupService.createNewGroup(group, institution.getId());

					addGroupToResult(result, persistentGroup);
					addSingleMessage(null, result, "group.create.success", null);
					addSuccess(result, "");

				} catch (ServiceValidationException e) {
					// Service validation failures are written into result and rolled back but not
					// rethrown, because the callback then falls through to return null.
					populateServiceValidationExceptionInfo(e, result);
					status.setRollbackOnly();
				} catch (ValidationException e) {
					// ValidationExceptions raised during form validation
					status.setRollbackOnly();
					return e;
				} catch (ServiceException e) {
					// ServiceExceptions raised during form validation
					status.setRollbackOnly();
					return e;
				}

				return null;
			}
		});

		// Any ValidationExceptions or ServiceExceptions thrown during the Template callback
		// will be inspected and passed along here
		if (ex != null) {
			// The callback can only return these two types, so no other exception needs handling
			// here.
			if (ex instanceof ValidationException) {
				throw (ValidationException)ex;
			} else if (ex instanceof ServiceException) {
				throw (ServiceException)ex;
			}
		}

		return result;		
	}
	
	/**
	 * Updates an existing group with the same flow as createGroup, except that the group is loaded
	 * by the path id and its institution is not reassigned.
	 */
	@PostMapping("/{groupId}")
	@PreAuthorize("hasAuthority('Update Group')")
	public Map<String, Object> updateGroup(@ModelAttribute GroupDetailsCommand command, BindingResult br,
			@PathVariable(required = true) long groupId) throws ServiceException, ValidationException {

		final Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		// Add form error to UI and return if there are any validator messages
		if (br.hasErrors()) {
			populateErrorMessagesFromValidator(br, result);
			return result;
		}
		
		CISSUser user = getCISSUserCached();
		
		if (command.getGroupStartDate() != null) {
			command.setGroupStartDate(DateUtils.zonedDateTime2UserZone(command.getGroupStartDate(), user.getTimeZone()));
		}
		if (command.getGroupEndDate() != null) {
			command.setGroupEndDate(DateUtils.zonedDateTime2UserZone(command.getGroupEndDate(), user.getTimeZone()));
		}

		command.sanitize();
		
		VAFacility station = null;
		
		if (command.getGroupInstitutionId() != null) {
			station = (VAFacility) pcmmTerminologyService.getById(VAFacility.class, command.getGroupInstitutionId());
			checkStationAccessGranted(station.getCode());
		}
		
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		
		Exception ex = null;
		
		ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
			
			@Override
			public Exception doInTransaction(TransactionStatus status) {

				Group group = null;
				group = groupDAO.findByPrimaryKey(groupId);

				group.setName(command.getGroupName());
				group.setDescription(command.getGroupDescription());
				group.setPrimaryPocName(command.getGroupPrimaryPocName());
				group.setPrimaryPocPhoneNumber(command.getGroupPrimaryPocPhoneNumber().trim());
				group.setPrimaryPocEmail(command.getGroupPrimaryPocEmail().trim());
				group.setCity(command.getGroupCity());
				group.setState(command.getGroupState());
				group.setStartDate(command.getGroupStartDate());
				group.setEndDate(command.getGroupEndDate());

				command.setGroup(group);

				try {
					Institution institution = getCurrentInstitutionWithoutParent();
					checkStationAccessGranted(institution.getStationNumber());

					Institution incomingInstitution = (Institution) institutionDAO.findByPrimaryKey(command.getGroupInstitutionId().longValue());
					// The incoming institution must have the same sta3n as the current one; if
					// they differ, the ServiceException is caught below, the update rolls back,
					// and the exception is rethrown to the caller.
					if (!institution.getSta3n().equals(incomingInstitution.getSta3n())) {
						throw new ServiceException("Change of sta3n is not allowed");
					}

					groupFormValidator.validate(command, br, false, "group");
					if (br.hasErrors()) {
						// Note that we are iterating over the BindingResult to manually
						// construct the validation errors
						populateErrorMessagesFromValidator(br, result);
						status.setRollbackOnly();
						return null;
					}

					Group persistentGroup = groupService.updateGroup(group, institution.getId());

					addGroupToResult(result, persistentGroup);
					addSingleMessage(null, result, "group.update.success", null);
					addSuccess(result, "");

				} catch (ValidationException e) {
					// ValidationExceptions raised as result of business rules
					status.setRollbackOnly();
					return e;
				} catch (ServiceException e) {
					status.setRollbackOnly();
					return e;
				}
				return null;
			}
		});

		// Any ValidationExceptions or ServiceExceptions thrown during the Template callback
		// will be inspected and passed along here
		if (ex != null) {
			if (ex instanceof ValidationException) {
				throw (ValidationException)ex;
			} else if (ex instanceof ServiceException) {
				throw (ServiceException)ex;
			}
		}

		return result;		
	}
	
	/**
	 * Reads one group without a transaction; if no group has the id, addGroupToResult adds nothing
	 * and the map has no "group" entry.
	 */
	@GetMapping("/{groupId}")
	@PreAuthorize("hasAuthority('Read Group')")
	public Map<String, Object> getGroup(@PathVariable(required = true) long groupId) {
		Map<String, Object> result = new HashMap<>();
		if (!isSessionOk(result)) {
			return result;
		}
		
		Group persistentGroup = groupDAO.findByPrimaryKey(groupId);
		addGroupToResult(result, persistentGroup);
		return result;
	}
	
	/**
	 * Inactivates a group in a new transaction. Any exception from the service is caught and
	 * rolled back; a ValidationException is rethrown as is and anything else is wrapped in a
	 * ServiceException.
	 */
	@DeleteMapping("/{groupId}")
	@PreAuthorize("hasAuthority('Update Group')")
	public Map<String, Object> inactivateGroup(
			@PathVariable(value = "groupId") long groupId)
					throws ValidationException, ServiceException {
		
		Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		
		Exception ex = null;
		
		ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
			
			@Override
			public Exception doInTransaction(TransactionStatus status) {
					
				try {
					groupService.inactivate(groupId);
				} catch (Exception e) {
					status.setRollbackOnly();
					return e;
				}
					
				return null;
				
			}
		});
		
		if (ex == null) {
			addSuccess(result, "");
			addSingleMessage(null, result, "group.inactivate.success", null);
			
			return result;
		}
		if (ex instanceof ValidationException) {
			throw (ValidationException)ex;
		}
		
		throw new ServiceException(ex);
	}
	
	/**
	 * Links a team to a group. The command's ids are primitive longs, so 0 means the parameter was
	 * absent, and it is rejected before any transaction opens.
	 */
	@PostMapping(value = "/teamGroupAssignment")
	@PreAuthorize("hasAuthority('Assign Group')")
	public Map<String, Object> assignTeamToGroup(@ModelAttribute GroupTeamAssignmentCommand command, BindingResult br)
			throws ValidationException, ServiceValidationException, ServiceException {

		Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		if (command.getGroupIdToAssign() == 0L) {
			throw new ServiceException("Group ID is required.");
		}
		if (command.getTeamIdToAssign() == 0L) {
			throw new ServiceException("Team ID is required.");
		}
		
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		
		Exception ex = null;
		
		ex = transactionTemplate.execute(new TransactionCallback<Exception>() {
			
			@Override
			public Exception doInTransaction(TransactionStatus status) {
				try {
					groupService.linkGroupToTeam(command.getGroupIdToAssign(), command.getTeamIdToAssign());
				} catch (Exception e) {
					status.setRollbackOnly();
					return e;
				}
				
				return null;
				
			}
		});
		
		// Success adds a message. An IllegalArgumentException becomes a failure entry carrying its
		// message, and a ServiceValidationException is written into result. Any other
		// ValidationException is rethrown, and everything else is wrapped in a ServiceException.
		if (ex == null) {
			addSuccess(result, "");
			addSingleMessage(null, result, "group.link.success", null);
		} else if (ex instanceof IllegalArgumentException) {
			addFailure(result, "");
			addSingleMessage(result, "ERROR", ex.getMessage());
		} else if (ex instanceof ServiceValidationException) {
			populateServiceValidationExceptionInfo((ServiceValidationException)ex, result);
		} else {
			if (ex instanceof ValidationException) {
				throw (ValidationException)ex;
			}
			throw new ServiceException(ex);
		}
		
		return result;
	}
	
	/**
	 * Ends a team-group link by setting its end date to now rather than deleting it. An unknown id
	 * changes nothing and adds no success entry; any exception from the transaction is wrapped in
	 * a ServiceException.
	 */
	@DeleteMapping("/teamGroupAssignment/{teamGroupAssignmentId}")
	@PreAuthorize("hasAuthority('Assign Group')")
	public Map<String, Object> processGroupToTeamUnLink(@PathVariable(required = true) long teamGroupAssignmentId)
			throws ServiceException {
		
		Map<String, Object> result = new HashMap<>();
		
		if (!isSessionOk(result)) {
			return result;
		}
		
		TransactionTemplate transactionTemplate = new TransactionTemplate(tm);
		transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		
		Exception ex = null;
		
		try {
			transactionTemplate.execute(new TransactionCallbackWithoutResult() {

				protected void doInTransactionWithoutResult(TransactionStatus status) {
					TeamGroupAssignment tga = teamGroupAssignmentDAO.findByPrimaryKey(teamGroupAssignmentId);
					if (tga != null) {
						tga.setEndDate(ZonedDateTime.now());
						tga = teamGroupAssignmentDAO.saveOrUpdate(tga);
						addSuccess(result, "");
					}
				}
			});
		} catch (Exception e) {
			throw new ServiceException(e);
		}
		return result;
	}
	
	
	/**
	 * Copies the groups into a new TreeSet, which orders them by Group's natural ordering rather
	 * than by any comparator of the source set; with onlyActive false every group is kept.
	 */
	private SortedSet<Group> filter(SortedSet<Group> source, boolean onlyActive) {
		SortedSet<Group> result = new TreeSet<>();
		
		for (Group group : source) {
			if (onlyActive && !group.isActive()) {
				continue;
			}
			
			result.add(group);
		}
		
		return result;
	}
	
	/**
	 * Sums capacity over the group's active team assignments. The maximum uses a team's capacity
	 * override when override is allowed and its modeled capacity otherwise. The assigned figure
	 * counts patient assignments active now with ACTIVE status. E.g. team A (modeled 100, no
	 * override, 90 patients) and team B (modeled 80, override 120, no patients) give modeled 180,
	 * maximum 220, assigned 90, available 130 and map {A:90, B:0}.
	 */
	private void calculateAggregatePanelSize(Map<String, Object> result, Group group) {
		
		List<TeamGroupAssignment> tgList = group.getActiveTeamAssignments();
		
		long gpModeledCapacity = 0;
		long gpMaximum = 0;
		long gpAssigned = 0;
		
		Map<Long, Long> teamAssignedPatientCountMap = new HashMap<>();
		
		if (tgList != null) {
			for (TeamGroupAssignment tg : tgList) {
				Team teamAssigned = tg.getTeam();
				
				long modeledCapacity = teamAssigned.getModeledCapacity();
				
				gpModeledCapacity += modeledCapacity;
				
				if (teamAssigned.isAllowOverride()) {
					gpMaximum += teamAssigned.getCapacityOverride();
				} else {
					gpMaximum += modeledCapacity;
				}
				
				int count = patientAssignmentDAO.countAssignmentsForCriteria(DateCriteria
						.activeAsOfDate(ZonedDateTime.now()), null, teamAssigned.getId(), 
						null, null, null, null, null, null, LookupCriteria.is(PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE), null);
				
				// Each team in the list gets an entry, set to 0 when it has no active patients.
				if (count > 0) {
					gpAssigned += count;
					teamAssignedPatientCountMap.put(teamAssigned.getId(), Long.valueOf(count));
				} else {
					teamAssignedPatientCountMap.put(teamAssigned.getId(), 0L);
				}
			}
		}
		
		// Available goes negative when assigned patients exceed the maximum.
		long gpAvailable = gpMaximum - gpAssigned;
		
		result.put("groupModeledCapacity", gpModeledCapacity);
		result.put("groupMaximum", gpMaximum);
		result.put("groupAssigned", gpAssigned);
		result.put("groupAvailable", gpAvailable);
		result.put("teamAssignedPatientCountMap", teamAssignedPatientCountMap);
	}
	
	/**
	 * Adds the group and its derived data; a null group adds nothing. The manipulation flag is
	 * true when the group belongs to an institution other than the user's current one.
	 */
	private void addGroupToResult(Map<String, Object> result, Group persistentGroup) {
		if (persistentGroup != null) {
			result.put("group", persistentGroup);
			
			Institution currentInstitution = getCurrentInstitutionWithoutParent();
			Institution institution = persistentGroup.getInstitution();
			
			Map<String, Object> messageMap = getResultMessageMap(result);
			if (!currentInstitution.equals(institution)) {
				messageMap.put("TARGET_OBJECT_MANIPULATION_PROHIBITED", true);
			} else {
				messageMap.put("TARGET_OBJECT_MANIPULATION_PROHIBITED", false);
			}
			
			// This must run before the loop below, which reads the per-team counts that this call
			// stores in result.
			calculateAggregatePanelSize(result, persistentGroup);
			
			Map<Long, Long> teamAssignedPatientCountMap = (Map<Long, Long>)result.get("teamAssignedPatientCountMap");
			
			List<Map<String, Object>> activeTeamAsignments = persistentGroup.getActiveTeamAssignmentList();
			List<Map<String, Object>> inactiveTeamAsignments = persistentGroup.getInactiveTeamAssignmentList();
			
			for (Map<String, Object> tam : activeTeamAsignments) {
				Long teamId = (Long)tam.get("teamId");
				Long assignedCapacity = teamAssignedPatientCountMap.get(teamId);
				Long maximumCapacity = (Long)tam.get("maximumCapacity");
				
				// E.g. maximumCapacity 120 with 90 assigned gives availableCapacity 30; both
				// values are written back into each active assignment map.
				Long availableCapacity = maximumCapacity - assignedCapacity;
				
				tam.put("assignedCapacity", assignedCapacity);
				tam.put("availableCapacity", availableCapacity);
			}
			
			result.put("activeTeamAsignments", activeTeamAsignments);
			result.put("inactiveTeamAsignments", inactiveTeamAsignments);
		}
	}
}
