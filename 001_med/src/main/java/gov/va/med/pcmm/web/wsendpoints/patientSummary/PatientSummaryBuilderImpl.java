/*
 * Builds a patient's care-team summary for a web-service reply. It loads the patient's team
 * assignments that are active or pending now and groups them by the team's institution into one
 * record per station. Each assignment then goes to a populator chosen by care type. Non-VA
 * provider assignments are added once at the top level of the summary, not per station. A single
 * templateModel map is filled by every populator along the way and is merged into the popup text
 * at the very end. For that reason the station records and the other summary fields must be
 * complete before populateSummaryText runs.
 */
package gov.va.med.pcmm.web.wsendpoints.patientSummary;

import gov.va.med.pcmm.model.Address;
import gov.va.med.pcmm.model.lookup.CareType.CareTypeValue;
import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.model.lookup.NonVaProviderSpecialty;
import gov.va.med.pcmm.model.lookup.NonVaProviderSpecialty.NonVaProviderSpecialtyType;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus.PatientAssignmentStatusType;
import gov.va.med.pcmm.model.lookup.TeamRole;
import gov.va.med.pcmm.model.lookup.TeamRole.TeamRoleType;
import gov.va.med.pcmm.model.lookup.TemplateType;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.nonvaprovider.NonVaPractice;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProvider;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProviderPatientAssignment;
import gov.va.med.pcmm.model.patient.Patient;
import gov.va.med.pcmm.model.patientAssignment.PatientAssignment;
import gov.va.med.pcmm.model.patientAssignment.PatientPositionAssignment;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.staffAssignment.StaffAssignment;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.PatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.lookup.CareTypeTeamRoleDAO;
import gov.va.med.pcmm.persistence.dao.lookup.sds.InstitutionDAO;
import gov.va.med.pcmm.persistence.dao.nonVAProvider.NonVaProviderPatientAssignmentDAO;
import gov.va.med.pcmm.persistence.dao.staffAssignment.StaffAssignmentDAO;
import gov.va.med.pcmm.service.PCMMVelocityService;
import gov.va.med.pcmm.util.CollectionUtil;
import gov.va.med.pcmm.util.TimelineUtil;
import gov.va.med.pcmm.web.wsendpoints.model.MentalHealthTeamAssignment;
import gov.va.med.pcmm.web.wsendpoints.model.NonVAProviderAssignment;
import gov.va.med.pcmm.web.wsendpoints.model.PatientAssignmentsAtStation;
import gov.va.med.pcmm.web.wsendpoints.model.PatientSummary;
import gov.va.med.pcmm.web.wsendpoints.model.PrimaryCareTeamAssignment;
import gov.va.med.pcmm.web.wsendpoints.model.SpecialtyTeamAssignment;
import gov.va.med.pcmm.web.wsendpoints.model.StaffContact;
import gov.va.med.pcmm.web.wsendpoints.model.TransitionCareManagementTeamAssignment;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean under a qualifier so callers can select this DAO-backed builder.
 * Every dependency is field-injected, so an instance created with new has all of these fields
 * null.
 */
@Component
@Qualifier("daoBasedPatientSummaryBuilder")
public class PatientSummaryBuilderImpl implements PatientSummaryBuilder{

    @Autowired
    private NonVaProviderPatientAssignmentDAO nonVaProviderPatientAssignmentDAO;

    @Autowired
    private PatientAssignmentDAO patientAssignmentDAO;

    @Autowired
    private StaffAssignmentDAO staffAssignmentDAO;

    @Autowired
    private CareTypeTeamRoleDAO careTypeTeamRoleDAO;

    @Autowired
    private PCMMVelocityService velocityService;
    
    /**
     * Used only as the last fallback when a division has no directly linked parent.
     */
    @Autowired
    protected InstitutionDAO institutionDAO;
    
    /**
     * Retrieve the parent institution for the provided institution.
     * If provided institution is parent, then return the parent. 
     * If provided Institution is a division, then 1) get directly assigned parent or 2) look for STA3N pattern.
     */
    private Institution getParentInstitutionForInstitution(Institution institution) {
		// A null institution falls through to the final return, which yields null.
		if (institution != null) {
			// A station whose number equals its sta3n counts as its own parent. For example,
			// number "500" with sta3n "500" returns itself, while "500GA" with sta3n "500" goes on
			// to the parent lookup.
			if (institution.getStationNumber().equals(institution.getSta3n())) {
				return institution;
			}
			
			// An explicitly linked parent takes precedence over the sta3n lookup, so no DAO call
			// is made in that case.
			Institution parentInstitution = institution.getParent();
			if (parentInstitution != null) {
				return parentInstitution;
			}
			
			//if parent is not defined, look for STA3N match
			return institutionDAO.findByStationNumber(institution.getSta3n());
		}
		
		// Reached only when institution is null.
		return institution;
	}
    
    /**
     * A null patient yields a summary with success false and nothing else filled in. Otherwise
     * success is set to true before any data is loaded, and it is not changed afterwards, even if
     * the template merge fails.
     */
    @Override
    public PatientSummary preparePatientSummary(Patient patient, Institution requestingStation, boolean onlyShowRequestingStationAssignments) {
        PatientSummary patAssignmentsSummary = new PatientSummary();

        if (patient == null) {
            patAssignmentsSummary.setSuccess(false);
            return patAssignmentsSummary;
        } else {
            patAssignmentsSummary.setSuccess(true);
        }

        Map<String, Object> templateModel = new HashMap<String, Object>();
        // With a requesting station, stations are ordered so the requester and its divisions come
        // first. Without one, TreeMap falls back to the natural ordering of Institution, which
        // therefore must be Comparable or the first put fails with ClassCastException.
        SortedMap<Institution, PatientAssignmentsAtStation> stationBasedSummaryMap = requestingStation != null ? new TreeMap<Institution, PatientAssignmentsAtStation>(new RequestingStationFirstComparator(requestingStation)) : new TreeMap<Institution, PatientAssignmentsAtStation>();

        // These entries, together with the ones the populators add, are the names the Velocity
        // template can read during the merge.
        templateModel.put("patient", patient);
        templateModel.put("institution", requestingStation);

        Long patientId = patient.getId();
        // Selects this patient's assignments that are active as of the current instant and whose
        // status is PENDING or ACTIVE.
        List<PatientAssignment> patAssignments = patientAssignmentDAO.findAssignmentsForCriteria(DateCriteria.activeAsOfDate(ZonedDateTime.now()), null, null, patientId, null, null, null, null, LookupCriteria.anyOf(PatientAssignmentStatusType.PENDING, PatientAssignmentStatusType.ACTIVE), null);
        // Sorting uses PatientAssignment's natural order. That order decides the sequence in which
        // assignments are added to each station's lists, and the order the template sees.
        Collections.sort(patAssignments);
        templateModel.put("currentActiveAndPendingPatientAssignments", patAssignments);
        for (PatientAssignment patAssignment : patAssignments) {
            Team team = patAssignment.getTeam();
            Institution assignmentStation = team.getInstitution();
            // The filter compares sta3n values, so divisions sharing the requester's sta3n are
            // kept. For example, requester sta3n "500" keeps a team at a division with sta3n
            // "500". When filtering is on, requestingStation must be non-null.
            if (onlyShowRequestingStationAssignments && !assignmentStation.getSta3n().equals(requestingStation.getSta3n())) {
                continue;
            }

            PatientAssignmentsAtStation patientSummary = null;
            // Keys are matched by the map's comparator, not by equals. With
            // RequestingStationFirstComparator, two institutions with the same station number
            // share one record.
            if (stationBasedSummaryMap.containsKey(assignmentStation)) {
                patientSummary = stationBasedSummaryMap.get(assignmentStation);
            } else {
                patientSummary = new PatientAssignmentsAtStation();
                patientSummary.setStation(assignmentStation);
                
                // The parent is resolved once per station, when its record is first created, so
                // repeat assignments at that station cost no further lookups.
                Institution parentStation = getParentInstitutionForInstitution(assignmentStation);
                patientSummary.setParentStation(parentStation);
                
                stationBasedSummaryMap.put(assignmentStation, patientSummary);
            }

            // Any care type other than these three, including PRIMARY_CARE_HBPC, goes to the
            // specialty populator, which handles HBPC itself.
            CareTypeValue careType = team.getCareType().getLookupType();
            if (careType == CareTypeValue.PRIMARY_CARE) {
                populatePrimaryCareTeamAssignment(patAssignment, patientSummary, templateModel);
            } else if (careType == CareTypeValue.INTEGRATED_CARE_MANAGEMENT) {
                populateOEFOIFTeamAssignment(patAssignment, patientSummary, templateModel);
            } else if (careType == CareTypeValue.MENTAL_HEALTH_TREATMENT) {
                populateMentalHealthTeamAssignment(patAssignment, patientSummary, templateModel);
            } else { // specialty team
                populateSpecialtyTeamAssignment(patAssignment, patientSummary, templateModel);
            }
        }

        // Non-VA assignments are stored on the top-level summary, so the per-station map is not
        // involved.
        populateNonVAProviders(patient, requestingStation, patAssignmentsSummary, templateModel, onlyShowRequestingStationAssignments);

        // The station list is copied onto the summary before the text is merged, because the
        // template receives the whole summary object and may read that list.
        populateSummaryList(patAssignmentsSummary, stationBasedSummaryMap, templateModel);
        populateSummaryText(patAssignmentsSummary, stationBasedSummaryMap, templateModel);
        return patAssignmentsSummary;
    }

    /**
     * Merges the shared model into the CPRS popup template and normalises the result into plain
     * lines.
     */
    private void populateSummaryText(PatientSummary patSummary, Map<Institution, PatientAssignmentsAtStation> stationBasedSummaryMap, Map<String, Object> templateModel) {

        templateModel.put("patientSummary", patSummary);
        // The class object is exposed so the template can call StringUtils' static helpers.
        templateModel.put("StringUtils", StringUtils.class);

        String summaryText = null;
        try {
            summaryText = velocityService.mergeTemplateIntoString(TemplateType.CPRS_POPUP_WINDOW.getName(), templateModel);
            // Stripping indentation first turns whitespace-only lines into empty ones, which the
            // next step then removes. For example, "  \n" becomes "\n" and is then deleted.
            summaryText = summaryText.replaceAll("(?m)^[ \t]+", ""); //remove any leading whitespace
            summaryText = summaryText.replaceAll("(?m)^[ \t]*\r?\n", ""); //remove any blank lines
            // This runs after indentation is removed, so a '#' that was indented in the template
            // output is also dropped.
            summaryText = summaryText.replaceAll("(?m)^#", ""); //remove a leading '#' from each line
            // Applies to every occurrence in the merged text, not just to headings.
            summaryText = summaryText.replaceAll("TCM: ", "ICM: "); //change TCM to ICM
        } catch (Exception e) {
            // Any failure in the merge or cleanup is reported as stack-trace text inside the
            // summary instead of being thrown, and success stays true.
            summaryText = ExceptionUtils.getStackTrace(e);
        }
        patSummary.setPatientSummaryText(summaryText);
    }

    /**
     * Copies the station records in the comparator order of the map, so requesting-station records
     * come first when a requester was given.
     */
    private void populateSummaryList(PatientSummary patAssignmentsSummary, Map<Institution, PatientAssignmentsAtStation> stationBasedSummaryMap, Map<String, Object> templateModel) {
        // keep the list of PatientAssignmentSummaries in the map's Institution order
        List<PatientAssignmentsAtStation> sortedSummaries = new ArrayList<PatientAssignmentsAtStation>(stationBasedSummaryMap.values());
        patAssignmentsSummary.getPatientAssignmentsAtStation().addAll(sortedSummaries);
    }


    /**
     * Builds one primary-care entry from the team's contacts, role holders and teamlet, and adds
     * it to the station's list.
     */
    protected void populatePrimaryCareTeamAssignment(PatientAssignment priCareAssignment, PatientAssignmentsAtStation patientSummary, Map<String, Object> templateModel) {
        PrimaryCareTeamAssignment pcAssignment = new PrimaryCareTeamAssignment();

        // The start instant is converted to a legacy Date for the web-service model.
        pcAssignment.setAssignmentDate(Date.from(priCareAssignment.getStartDate().toInstant()));

        Team assignedTeam = priCareAssignment.getTeam();
        pcAssignment.setTeamName(assignedTeam.getName());
        pcAssignment.setTeamFocus(assignedTeam.getFocus().getName());
        pcAssignment.setAssignmentStatus(priCareAssignment.getAssignmentStatus().getName());
        pcAssignment.setCareType(assignedTeam.getCareType().getName());

        ZonedDateTime now = ZonedDateTime.now();

        // Model keys such as this one are overwritten by each primary-care assignment, so the
        // template sees the values from the last one processed.
        StaffAssignment adminContactAssignment = assignedTeam.getAdminPOCAssignment();
        if (adminContactAssignment != null) {
            templateModel.put("adminContactAssignment", adminContactAssignment);
            StaffContact administrativePoc = new StaffContact(adminContactAssignment);
            pcAssignment.setAdministrativePoc(administrativePoc);
        }
        StaffAssignment clinicalContactAssignment = assignedTeam.getClinicalPOCAssignment();
        if (clinicalContactAssignment != null) {
            templateModel.put("clinicalContactAssignment", clinicalContactAssignment);
            StaffContact clinicalPoc = new StaffContact(clinicalContactAssignment);
            pcAssignment.setClinicalPoc(clinicalPoc);
        }

        // For each listed role, the single-value field ends up holding the last matching staffed,
        // active position, while the list collects all of them.
        Collection<Position> positions = assignedTeam.getPositions();
        for (Position position : positions) {
            if (!position.isCurrentlyActive()) continue;

            StaffAssignment currentStaffAssignment = position.getCurrentStaffAssignment();
            if (currentStaffAssignment == null) continue;

            if (position.getTeamRole().getLookupType() == TeamRoleType.CLINICAL_PHARMACIST_PRACTITIONER) {
                StaffContact sc = new StaffContact(currentStaffAssignment);
                pcAssignment.setPactClinicalPharmacist(sc);
                pcAssignment.getPactClinicalPharmacists().add(sc);
            } else if (position.getTeamRole().getLookupType() == TeamRoleType.SURROGATE_PRIMARY_CARE_PROVIDER) {
                StaffContact sc = new StaffContact(currentStaffAssignment);
                pcAssignment.setSurrogatePCP(sc);
                pcAssignment.getSurrogatePCPs().add(sc);
            } else if (position.getTeamRole().getLookupType() == TeamRoleType.SURROGATE_CARE_MANAGER) {
                StaffContact sc = new StaffContact(currentStaffAssignment);
                pcAssignment.setSurrogateCM(sc);
                pcAssignment.getSurrogateCMs().add(sc);
            } else if (position.getTeamRole().getLookupType() == TeamRoleType.SOCIAL_WORKER) {
                StaffContact sc = new StaffContact(currentStaffAssignment);
                pcAssignment.setSocialWorker(sc);
                pcAssignment.getSocialWorkers().add(sc);
            } else if (position.getTeamRole().getLookupType() == TeamRoleType.REGISTERED_DIETICIAN) {
                StaffContact sc = new StaffContact(currentStaffAssignment);
                pcAssignment.setRegisteredDietician(sc);
                pcAssignment.getRegisteredDieticians().add(sc);
            }
        }

        // This value is for the template only; like the point-of-contact keys, the last
        // primary-care assignment wins.
        SortedSet<StaffAssignment> pcpContacts = assignedTeam.getCurrentStaffAssignmentsToPrimaryCarePositions();
        templateModel.put("primaryCareStaffAssignments", pcpContacts);

        // find whether the patient is assigned to a primary care position, otherwise which associate provider positions
        boolean assignedToPCP = false;
        // These hold the position ids of the patient's active associate-provider assignments, one
        // per associate-provider role type. If two exist for the same type, the later one in
        // iteration order wins.
        Long apPositionAssigned = null;
        Long npapPositionAssigned = null;
        Long paapPositionAssigned = null;
        for (PatientPositionAssignment ppa : priCareAssignment.getAssociatedPositions()) {
            if (!ppa.isCurrentlyActive()) {
                continue;
            }

            Position position = ppa.getPosition();
            if (position.getTeamRole().isPrimaryCare()) {
                assignedToPCP = true;
                // Stops at the first primary-care position. Associate-provider ids set before the
                // break stay set, but they no longer matter because assignedToPCP excludes those
                // roles below.
                break;
            } else if (position.getTeamRole().getLookupType() == TeamRoleType.ASSOCIATE_PROVIDER) {
                apPositionAssigned = position.getId();
            } else if (position.getTeamRole().getLookupType() == TeamRoleType.NURSE_PRACTITIONER_ASSOCIATE_PROVIDER) {
                npapPositionAssigned = position.getId();
            } else if (position.getTeamRole().getLookupType() == TeamRoleType.PHYSICIAN_ASSISTANT_ASSOCIATE_PROVIDER) {
                paapPositionAssigned = position.getId();
            }
        }

        //Handle all other Teamlet roles.  Teamlet roles are flagged in CareTypeTeamRole table
        Map<TeamRole, List<StaffContact>> teamletTeamRoles = new HashMap<>();
        Set<TeamRoleType> teamletTeamRoleTypes = new HashSet<>();
        positions = assignedTeam.getPositions();
        for (Position position : positions) {
            if (!position.isCurrentlyActive()) continue;

            StaffAssignment currentStaffAssignment = position.getCurrentStaffAssignment();
            if (currentStaffAssignment == null) continue;

            TeamRole teamRole = position.getTeamRole();
            // One DAO query runs per active, staffed position, and only the first matching
            // care-type/role row is consulted.
            List<CareTypeTeamRole> criteria = careTypeTeamRoleDAO.findByCriteria(assignedTeam.getCareType().getCode(), teamRole.getCode());
            if (criteria.isEmpty()) {
                continue;
            }

            CareTypeTeamRole cttr = criteria.get(0);
            // Keeps teamlet roles, except associate-provider roles that are hidden when the
            // patient has a PCP or is not assigned to this exact position. For example, with the
            // patient on AP position 12 and the team having AP positions 12 and 15, only 12
            // passes. If the patient also has an active PCP position, neither passes.
            if (cttr.isTeamlet()
                    && !((teamRole.getLookupType() == TeamRoleType.ASSOCIATE_PROVIDER
                                || teamRole.getLookupType() == TeamRoleType.NURSE_PRACTITIONER_ASSOCIATE_PROVIDER
                                || teamRole.getLookupType() == TeamRoleType.PHYSICIAN_ASSISTANT_ASSOCIATE_PROVIDER)
                            && (assignedToPCP
                                    || (position.getTeamRole().getLookupType() == TeamRoleType.ASSOCIATE_PROVIDER
                                            && (apPositionAssigned == null || !apPositionAssigned.equals(position.getId())))
                                    || (position.getTeamRole().getLookupType() == TeamRoleType.NURSE_PRACTITIONER_ASSOCIATE_PROVIDER
                                            && (npapPositionAssigned == null || !npapPositionAssigned.equals(position.getId())))
                                    || (position.getTeamRole().getLookupType() == TeamRoleType.PHYSICIAN_ASSISTANT_ASSOCIATE_PROVIDER
                                            && (paapPositionAssigned == null || !paapPositionAssigned.equals(position.getId())))))) {
                // A role is registered with an empty list, so it is reported even if no staff
                // assignment is found for it below.
                teamletTeamRoles.put(teamRole, new ArrayList<StaffContact>());
                teamletTeamRoleTypes.add(teamRole.getLookupType());
            }
        }

        // get current staff assignments to all positions (filtered by the collected team role types)
        SortedSet<StaffAssignment> teamletAssignments = assignedTeam.getStaffAssignmentsForCriteria(null, now, teamletTeamRoleTypes, null, null, null);
        for (StaffAssignment sa : teamletAssignments) {
            // skip associate provider positions other than the one the patient is assigned to
            TeamRole tr = sa.getPosition().getTeamRole();
            // Role types are coarser than positions. If AP position 12 put ASSOCIATE_PROVIDER into
            // the set, staff on AP position 15 are still returned and must be skipped here.
            if ((tr != null && tr.getLookupType() == TeamRoleType.ASSOCIATE_PROVIDER
                    && apPositionAssigned != null && sa.getPosition() != null
                    && sa.getPosition().getId() != null && !apPositionAssigned.equals(sa.getPosition().getId()))
                    || (tr != null && tr.getLookupType() == TeamRoleType.NURSE_PRACTITIONER_ASSOCIATE_PROVIDER
                            && npapPositionAssigned != null && sa.getPosition() != null && !npapPositionAssigned.equals(sa.getPosition().getId()))
                    || (tr != null && tr.getLookupType() == TeamRoleType.PHYSICIAN_ASSISTANT_ASSOCIATE_PROVIDER
                            && paapPositionAssigned != null && sa.getPosition() != null
                            && sa.getPosition().getId() != null && !paapPositionAssigned.equals(sa.getPosition().getId()))) {
                continue;
            }

            StaffContact sc = new StaffContact(sa);
            // The contact is grouped under its position's team role, reusing the list created
            // above when that role is already present.
            List<StaffContact> l = CollectionUtil.getOrInsert(sa.getPosition().getTeamRole(), teamletTeamRoles, new ArrayList<StaffContact>());
            l.add(sc);
        }

        // go through collected staff assignments and add team members
        for (Map.Entry<TeamRole, List<StaffContact>> entry : teamletTeamRoles.entrySet()) {
            List<StaffContact> staffContacts = entry.getValue();

            if (staffContacts.isEmpty()) {
                // A role with no matching staff is still added, with a null member, so it appears
                // as unfilled.
                pcAssignment.addTeamletMember(entry.getKey(), null);
            } else {
                for (StaffContact sc : staffContacts) {
                    pcAssignment.addTeamletMember(entry.getKey(), sc);
                }
            }
        }

        // store PC Assignment
        patientSummary.getPcAssignments().add(pcAssignment);
    }

    /**
     * Treats a position's role as a coordinator role when the role's care-type coupling for the
     * position's team care type has a non-null one-assignment-per-sta3n restriction. It returns
     * false when no coupling matches, and only the first matching coupling is checked.
     */
    private boolean isTeamRoleMHTC(PatientPositionAssignment patPosAssign) {
        TeamRole teamRole = patPosAssign.getPosition().getTeamRole();
        for (CareTypeTeamRole cctr : teamRole.getTeamRoleCareTypes()) {
            boolean appliesToCurrentTeamRole = cctr.getTeamRole().equals(teamRole);
            boolean appliesToCurrentCareType = cctr.getCareType().equals(patPosAssign.getPosition().getTeam().getCareType());
            if (appliesToCurrentTeamRole && appliesToCurrentCareType) {
                return cctr.getRestrictOnePatientAssnPerSta3n() != null;
            }
        }
        return false;
    }


    protected void populateMentalHealthTeamAssignment(PatientAssignment mentalHealthAssignment, PatientAssignmentsAtStation patientSummary, Map<String, Object> templateModel) {
        // Assignments whose timeline is not currently active add nothing, not even an empty
        // record.
        if (!mentalHealthAssignment.isTimelineCurrentlyActive()) {
            return;
        }

        SortedSet<PatientPositionAssignment> patPosAssignments = mentalHealthAssignment.getAssociatedPositions();

        MentalHealthTeamAssignment mhTeamAssignment = new MentalHealthTeamAssignment();
        Team assignedTeam = mentalHealthAssignment.getTeam();
        mhTeamAssignment.setAssignmentDate(Date.from(mentalHealthAssignment.getStartDate().toInstant()));
        mhTeamAssignment.setTeamName(assignedTeam.getName());

        List<StaffContact> otherTeamMembers = new ArrayList<>();

        List<PatientPositionAssignment> mhtcPositionAssignments = new ArrayList<>();
        // The list is put into the model before it is filled, so the template sees the final
        // contents. Each mental-health assignment replaces the previous list.
        templateModel.put("mhtcPositionAssignments", mhtcPositionAssignments);

        for (PatientPositionAssignment patPosAssign : patPosAssignments) {
            if (!patPosAssign.isCurrentlyActive()) {
                continue;
            }

            // MHTC roles are identified through the care type / team role coupling
            boolean isMHTCRole = isTeamRoleMHTC(patPosAssign);
            if (!isMHTCRole) {
                continue;
            }

            StaffAssignment saff = patPosAssign.getCurrentStaffAssignment();
            if (saff == null) {
                continue;
            }

            mhtcPositionAssignments.add(patPosAssign);

            StaffContact mhStaffContact = new StaffContact(saff);
            otherTeamMembers.add(mhStaffContact);
        }

        // Only the first staffed coordinator, in the assignment's position order, is stored. An
        // assignment with no staffed coordinator is left out of the station record entirely.
        if (otherTeamMembers.size() > 0){
            mhTeamAssignment.setMentalHealthTreatmentCoord(otherTeamMembers.get(0));
            patientSummary.getMhAssignments().add(mhTeamAssignment);
        }
    }



    /**
     * Handles assignments routed here for INTEGRATED_CARE_MANAGEMENT. Unlike the mental-health and
     * specialty populators, it adds a record even when no coordinator is found, and it does not
     * check whether the assignment timeline is active.
     */
    protected void populateOEFOIFTeamAssignment(PatientAssignment ooAssignment, PatientAssignmentsAtStation patientSummary, Map<String, Object> templateModel) {

        TransitionCareManagementTeamAssignment oefOifTeamAssignment = new TransitionCareManagementTeamAssignment();
        oefOifTeamAssignment.setAssignmentDate(Date.from(ooAssignment.getStartDate().toInstant()));

        Team assignedTeam = ooAssignment.getTeam();
        oefOifTeamAssignment.setTeamName(assignedTeam.getName());

        // A TreeSet orders contacts by StaffAssignment's natural order and drops duplicates, which
        // decides which one is picked as case manager below.
        SortedSet<StaffAssignment> oefTcContacts = new TreeSet<StaffAssignment>();
        templateModel.put("currentOEFOIFAssignments", oefTcContacts);

        ZonedDateTime now = ZonedDateTime.now();
        // Keeps only the patient's position assignments that are active at the current instant.
        List<PatientPositionAssignment> assignmentsOnEffectiveDate = TimelineUtil.getActiveAssignments(ooAssignment.getAssociatedPositions(), now);

        SortedSet<StaffAssignment> leadCoordinators =  assignedTeam.getStaffAssignmentsForCriteria(null, now, Arrays.asList(TeamRoleType.LEAD_COORDINATOR), null, null, null);

        for (PatientPositionAssignment ppa : assignmentsOnEffectiveDate) {
            for (StaffAssignment sa : leadCoordinators) {
                // Matches the patient's positions to lead-coordinator staff by position id. The
                // nested loop costs one comparison per pair.
                if (sa.getPosition().getId().equals(ppa.getPosition().getId())) {
                    oefTcContacts.add(sa);
                }
            }
        }

        if (oefTcContacts.size() > 0){
            StaffAssignment oefCCStaffAssignment = oefTcContacts.iterator().next();
            StaffContact oefCCStaffContact = new StaffContact(oefCCStaffAssignment);
            // The displayed role name is replaced with the lead-coordinator name, whatever the
            // staff contact would otherwise show.
            oefCCStaffContact.setTeamRoleName(TeamRoleType.LEAD_COORDINATOR.getNameFullyCapitalized());
            oefOifTeamAssignment.setClinicalCaseManager(oefCCStaffContact);
        }

        patientSummary.getTcmAssignments().add(oefOifTeamAssignment);
    }

    protected void populateSpecialtyTeamAssignment(PatientAssignment specialtyPatientAssignment, PatientAssignmentsAtStation patientSummary, Map<String, Object> templateModel) {
        // Assignments whose timeline is not currently active add nothing.
        if (!specialtyPatientAssignment.isTimelineCurrentlyActive()) {
            return;
        }

        SortedSet<PatientPositionAssignment> patPosAssignments = specialtyPatientAssignment.getAssociatedPositions();

        SpecialtyTeamAssignment specTeamAssignment = new SpecialtyTeamAssignment();

        Team assignedTeam = specialtyPatientAssignment.getTeam();
        specTeamAssignment.setAssignmentDate(Date.from(specialtyPatientAssignment.getStartDate().toInstant()));

        specTeamAssignment.setTeamName(assignedTeam.getName());
        specTeamAssignment.setCareTypeName(assignedTeam.getCareType().getName());
        specTeamAssignment.setCareTypeCode(assignedTeam.getCareType().getCode());

        List<StaffContact> otherTeamMembers = new ArrayList<>();

        List<PatientPositionAssignment> specialtyPositionAssignments = new ArrayList<>();
        templateModel.put("specialtyPositionAssignments", specialtyPositionAssignments);

        boolean isHBPC = specialtyPatientAssignment.getTeam().getCareType().getLookupType() == CareTypeValue.PRIMARY_CARE_HBPC;

        // A copy is used so the synthetic positions added for HBPC never change the assignment's
        // own set.
        List<PatientPositionAssignment> patientPositionAssignments = new ArrayList<>(patPosAssignments);
        if (isHBPC) {
            // HBPC specialty assignment, check for sub assignments
            boolean assignedToAP = false;
            boolean assignedToPCP = false;
            PatientPositionAssignment assignmentToAP = null;
            // Records whether an active associate-provider position and an active
            // primary-care-provider position exist. When several associate-provider positions are
            // active, the last one in iteration order is kept.
            for (PatientPositionAssignment ppa : patientPositionAssignments) {
                if (TeamRole.TeamRoleType.ASSOCIATE_PROVIDER.equals(ppa.getPosition().getTeamRole().getLookupType())
                        && ppa.isCurrentlyActive()) {
                    assignedToAP = true;
                    assignmentToAP = ppa;
                } else if (TeamRole.TeamRoleType.PRIMARY_CARE_PROVIDER.equals(ppa.getPosition().getTeamRole().getLookupType())
                        && ppa.isCurrentlyActive()) {
                    assignedToPCP = true;
                }
            }

            // only an associate provider is assigned: add the team's primary care provider positions
            if (assignedToAP && !assignedToPCP && assignmentToAP != null && assignmentToAP.getPosition() != null
                    && assignmentToAP.getPosition().getTeam() != null
                    && assignmentToAP.getPosition().getTeam().getPositions() != null) {
                // Adds a synthetic position assignment for every primary-care-provider position on
                // the associate provider's team. These carry the associate provider's dates and a
                // new PatientAssignment that copies only the team and patient, and they exist only
                // in this local list.
                for (Position p : assignmentToAP.getPosition().getTeam().getPositions()) {
                    if (TeamRole.TeamRoleType.PRIMARY_CARE_PROVIDER.equals(p.getTeamRole().getLookupType())) {
                        PatientPositionAssignment ppa = new PatientPositionAssignment();
                        ppa.setPosition(p);
                        PatientAssignment pa = new PatientAssignment();
                        pa.setTeam(assignmentToAP.getPatientAssignment().getTeam());
                        pa.setPatient(assignmentToAP.getPatientAssignment().getPatient());
                        ppa.setPatientAssignment(pa);
                        ppa.setStartDate(assignmentToAP.getStartDate());
                        ppa.setEndDate(assignmentToAP.getEndDate());
                        patientPositionAssignments.add(ppa);
                    }
                }
            }

            // HBPC entries use the model's own comparator; all other specialty entries are ordered
            // by team role name.
            Collections.sort(patientPositionAssignments, SpecialtyTeamAssignment.HBPC_COMPARATOR);
        } else {
        	// Sort by team role name first
            Collections.sort(patientPositionAssignments, new PatientPositionAssignmentComparator());
        }
        
        for (PatientPositionAssignment patPosAssign : patientPositionAssignments) {
            if (!patPosAssign.isCurrentlyActive()) {
                continue;
            }

            // Every active position is exposed to the template, whether or not it is staffed.
            specialtyPositionAssignments.add(patPosAssign);
            
            StaffAssignment sa = patPosAssign.getCurrentStaffAssignment();
            if (sa == null) {
                // for HBPC patient assignments, list unstaffed primary care positions by their team role
                if (isHBPC) {
                    TeamRole teamRole = patPosAssign.getPosition().getTeamRole();
                    if (teamRole.isPrimaryCare()) {
                        StaffContact specStaffContact = new StaffContact(teamRole);
                        otherTeamMembers.add(specStaffContact);
                    }
                }

                continue;
            }

            StaffContact specStaffContact = new StaffContact(sa);
            otherTeamMembers.add(specStaffContact);
        }

        specTeamAssignment.setOtherTeamMembers(otherTeamMembers);

        // HBPC records go to their own list on the station record and never into the specialty
        // list.
        if (isHBPC) {
            patientSummary.getHbpcAssignments().add(specTeamAssignment);
        } else {
            patientSummary.getSpecialtyAssignments().add(specTeamAssignment);
        }
    }

    /**
     * Converts the patient's current non-VA provider assignments into reply records and splits
     * them into a primary-care list and a list for all others.
     */
    protected void populateNonVAProviders(Patient patient, Institution requestingStation, PatientSummary patientAssignSummary, Map<String, Object> templateModel, boolean onlyShowRequestingStationAssignments) {

        List<NonVAProviderAssignment> nonVAPCProviders = new ArrayList<>();
        List<NonVAProviderAssignment> nonVAProviders = new ArrayList<>();

        Long patientId = patient.getId();
        // A TreeSet orders the results by the assignment's natural order and collapses any that
        // compare equal.
        SortedSet<NonVaProviderPatientAssignment> nonVAProviderAssignments = new TreeSet<>(nonVaProviderPatientAssignmentDAO.findByCriteria(patientId, DateCriteria.activeAsOfDate(ZonedDateTime.now()), null, null, null, null, null));
        for (NonVaProviderPatientAssignment assignment : nonVAProviderAssignments) {
            NonVaProvider nonVaProvider = assignment.getProvider();
            NonVaPractice nonVaPractice = assignment.getPractice();

            NonVAProviderAssignment nvPA = new NonVAProviderAssignment();
            nvPA.setCategory(assignment.getCategory().getName());
            nvPA.setAssignmentDate(Date.from(assignment.getAssignmentDate().toInstant()));
            nvPA.setProviderName(nonVaProvider.getNonVaProviderName());
            NonVaProviderRole role = assignment.getRole();
            if (role != null){
                nvPA.setRoleCode(role.getCode());
                nvPA.setRoleName(role.getName());
            }
            NonVaProviderSpecialty specialty = assignment.getSpecialty();
            if (specialty != null){
                nvPA.setSpecialtyCode(specialty.getCode());
                nvPA.setSpecialtyName(specialty.getName());
            }

            Team team = assignment.getCoordinationTeam();
            // The station filter only applies when a coordination team exists. Assignments without
            // a team are kept even when onlyShowRequestingStationAssignments is true.
            if (team != null){
                if (onlyShowRequestingStationAssignments) {
                    if (!team.getInstitution().getSta3n().equals(requestingStation.getSta3n())) {
                        continue;
                    }
                }

                nvPA.setTeamName(team.getName());

                // Only the first care-coordinator position found is used, and its staff name is
                // looked up as of now. If that position is vacant, no coordinator name is set.
                Collection<Position> coords = team.getPositionsForCriteria(TeamRoleType.CARE_COORDINATOR);
                if (!coords.isEmpty()){
                    StaffAssignment sa = staffAssignmentDAO.findByPositionAndEffectiveDate(coords.iterator().next().getId(), ZonedDateTime.now());
                    if (sa != null){
                        nvPA.setCareCoordinatorName(sa.getStaff().getDisplayNameLastFirst());
                    }
                }
            }

            nvPA.setPhone(nonVaProvider.getPhone());
            if (nonVaProvider.getAddress() != null){
                nvPA.setCity(nonVaProvider.getAddress().getCity());
                nvPA.setState(nonVaProvider.getAddress().getState());
            }




            if (nonVaPractice != null) {
                nvPA.setPracticeName(nonVaPractice.getName());
                nvPA.setPracticePhone(nonVaPractice.getPhone());
                Address address = nonVaPractice.getAddress();
                if (address != null){
                    nvPA.setPracticeCity(address.getCity());
                    nvPA.setPracticeState(address.getState());
                }
            }


            // An assignment goes to the primary-care list only when its specialty is PRIMARY_CARE
            // and its category is marked non-VA. Everything else, including an assignment with no
            // specialty, goes to the general list.
            if (specialty != null && specialty.getLookupType() == NonVaProviderSpecialtyType.PRIMARY_CARE && assignment.getCategory() != null && assignment.getCategory().isNonVA()) {
                nonVAPCProviders.add(nvPA);
            } else {
                nonVAProviders.add(nvPA);
            }
        }

        // Both lists replace whatever the summary held before, even when they are empty.
        patientAssignSummary.setNonVAPCProviderAssignments(nonVAPCProviders);
        patientAssignSummary.setNonVAProviderAssignments(nonVAProviders);
    }

    /**
     * Orders stations with nulls last, the requesting station first, and then stations whose
     * number starts with the requester's number. Remaining stations are ordered by station number
     * text. For example, with requester "500", the keys "612", "500GA", "500" and "501" sort as
     * 500, 500GA, 501, 612.
     */
    private class RequestingStationFirstComparator implements Comparator<Institution>{
        private Institution requestingStation;

        public RequestingStationFirstComparator(Institution requestingStation) {
            super();
            this.requestingStation = requestingStation;
        }

        @Override
        public int compare(Institution o1, Institution o2) {
            // Identity is checked first, so the same instance always compares as 0 before any null
            // or field access.
            if (o1 == o2){
                return 0;
            } else if (o1 == null){
                return 1;
            } else if (o2 == null){
                return -1;
            } else if (o1.equals(requestingStation)){
                return -1;
            } else if (o1.getStationNumber().startsWith(requestingStation.getStationNumber()) && !o2.getStationNumber().startsWith(requestingStation.getStationNumber())){
                return -1;
            } else if (o2.equals(requestingStation)) {
                return 1;
            } else if (o2.getStationNumber().startsWith(requestingStation.getStationNumber()) && !o1.getStationNumber().startsWith(requestingStation.getStationNumber())){
                return 1;
            } else {
                // Two different objects with the same station number compare as 0, so the TreeMap
                // treats them as one station.
                return o1.getStationNumber().compareTo(o2.getStationNumber());
            }
        }

    }

    /**
     * Sorts position assignments by team role name in ascending text order, with null entries
     * last. Assignments whose roles share a name compare as 0 and keep their relative order,
     * because Collections.sort is stable.
     */
    private class PatientPositionAssignmentComparator implements Comparator<PatientPositionAssignment>{

		@Override
		public int compare(PatientPositionAssignment o1, PatientPositionAssignment o2) {
			if (o1 == o2){
                return 0;
            } else if (o1 == null){
                return 1;
            } else if (o2 == null){
                return -1;
            } else {
                return o1.getPosition().getTeamRole().getName().compareTo(o2.getPosition().getTeamRole().getName());
            }
		}
    }

}
