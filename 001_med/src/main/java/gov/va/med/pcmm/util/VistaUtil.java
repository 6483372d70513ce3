/*
 * Provides static helpers for VistA-related web code. One builds a serializable VistaLink
 * connection token from a division and user id. One answers whether a station number is mapped to
 * VistA, caching each answer in the HTTP session. Another walks a team's child records through
 * PcmmService and renders them as one indented text report. The last indexes VistA entities by
 * IEN.
 */
package gov.va.med.pcmm.util;

import gov.va.med.ciss.model.rpc.VistaEntity;
import gov.va.med.ciss.model.rpc.VistaPatientTeamAssignment;
import gov.va.med.ciss.model.rpc.VistaPositionAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaPreceptorAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaTeam;
import gov.va.med.ciss.model.rpc.VistaTeamHistory;
import gov.va.med.ciss.model.rpc.VistaTeamPosition;
import gov.va.med.ciss.model.rpc.VistaTeamPositionAssignment;
import gov.va.med.ciss.model.rpc.VistaTeamPositionHistory;
import gov.va.med.ciss.service.PcmmService;
import gov.va.med.ciss.service.vista.RPCException;
import gov.va.med.ciss.util.SerializableContainer;
import gov.va.med.pcmm.web.api.common.AbstractAPIController;
import gov.va.med.vistalink.adapter.cci.VistaLinkDuzConnectionSpec;
import gov.va.med.vistalink.institution.InstitutionMapNotInitializedException;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.resource.ResourceException;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;

public class VistaUtil {
	
	/**
	 * Session key for the station-to-mapped map, prefixed with the controller class name so it is
	 * unique within the session.
	 */
	private static final String SESSION_ATTR_VISTA_MAPPINGS =
			AbstractAPIController.class.getName() + ".vistaMappings";
	
	/**
	 * Wraps the VistaLink DUZ connection spec in a SerializableContainer so the token can be
	 * returned as a Serializable.
	 */
	public static Serializable createVistaAuthToken(String division, String vistaId) {
		VistaLinkDuzConnectionSpec vlcs = new VistaLinkDuzConnectionSpec(division, vistaId);
		SerializableContainer sc = new SerializableContainer(vlcs);
		return sc;
	}
	
	/**
	 * Returns false without touching the session when stationNumber is null; otherwise the first
	 * call per station per session runs the real check and later calls read the cached Boolean.
	 */
	public static boolean isVistaMapped(HttpSession httpSession, String stationNumber)
	throws InstitutionMapNotInitializedException
	{
		Boolean isVistaMapped = false;
		if (stationNumber != null) {
			// Results are cached per station in the HTTP session
			Map<String, Boolean> vistaMappings =
					(Map<String, Boolean>) httpSession.getAttribute(SESSION_ATTR_VISTA_MAPPINGS);
			
			// Remembers whether the map came from the session, because a map already stored there
			// is updated in place and needs no new setAttribute.
			boolean wasInSession = vistaMappings != null;
			if (!wasInSession) {
				vistaMappings = new HashMap<String, Boolean>();
			}
			
			// A miss returns null, which is what sends the station to the real check below; a
			// cached false is kept and not checked again.
			isVistaMapped = vistaMappings.get(stationNumber);
			if (isVistaMapped == null) {
				isVistaMapped = gov.va.med.ciss.util.VistaUtil.checkVistaMapped(stationNumber);
				vistaMappings.put(stationNumber, isVistaMapped);
			}
			
			// Only a newly created map is stored in the session; it already holds the entry added
			// just above.
			if (!wasInSession) {
				httpSession.setAttribute(SESSION_ATTR_VISTA_MAPPINGS, vistaMappings);
			}
		}
		
		return isVistaMapped;
	}
	
	/**
	 * Builds the report in a fixed order: the team, its team histories, then for each position
	 * (labelled by list index) its assignments, assignment histories, position histories,
	 * preceptee and preceptor histories, then the team's patient assignments. Each section is a
	 * separate service call, so one team costs 3 + 5 × positions calls, plus one more when patient
	 * assignments exist; for example, 4 positions take 23 or 24 calls. Any call's
	 * ResourceException or RPCException ends the whole method.
	 */
	public static String printTeamGraph(PcmmService pcmmService, String division,
	Object authToken, VistaTeam team)
	throws ResourceException, RPCException
	{
		StringBuilder sb = new StringBuilder();
		sb.append(team.toString());
		
		List<VistaTeamHistory> teamHistories = null;
		
		teamHistories = pcmmService.findTeam_TeamHistoryChildren(division, authToken, team);
		printCollectionIndented(sb, "teamHistories", teamHistories);
		
		List<VistaTeamPosition> teamPositions = null;
		teamPositions = pcmmService.findTeam_TeamPositionChildren(division, authToken, team);
		printCollectionIndented(sb, "teamPositions", teamPositions);
		
		List<VistaTeamPositionAssignment> teamPositionAssignments = null;
		List<VistaPositionAssignmentHistory> positionAssignmentHistories = null;
		List<VistaTeamPositionHistory> teamPositionHistories = null;
		List<VistaPreceptorAssignmentHistory> teamPositionPrecepteeChildren = null;
		List<VistaPreceptorAssignmentHistory> teamPositionPreceptorChildren = null;
		for (int i = 0; i < teamPositions.size(); i++) {
			VistaTeamPosition teamPosition = teamPositions.get(i);
			
			teamPositionAssignments = pcmmService.findTeamPosition_TeamPositionAssignmentChildren(
					division, authToken, teamPosition);
			printCollectionIndented(sb, ("teamPositionAssignments for teamPosition " + i), teamPositionAssignments);
			
			positionAssignmentHistories =
					pcmmService.findTeamPosition_PositionAssignmentHistoryChildren(
					division, authToken, teamPosition);
			printCollectionIndented(sb, ("positionAssignmentHistories for teamPosition " + i),
					positionAssignmentHistories);
			
			teamPositionHistories = pcmmService.findTeamPosition_TeamPositionHistoryChildren(
					division, authToken, teamPosition);
			printCollectionIndented(sb, ("teamPositionHistories for teamPosition " + i), teamPositionHistories);
			
			teamPositionPrecepteeChildren =
					pcmmService.findTeamPosition_PrecepteeAssignmentHistoryChildren(division, authToken, teamPosition);
			printCollectionIndented(sb, ("precepteeAssignmentHistory for teamPosition " + i), teamPositionPrecepteeChildren);
			
			teamPositionPreceptorChildren =
					pcmmService.findTeamPosition_PreceptorAssignmentHistoryChildren(division, authToken, teamPosition);
			printCollectionIndented(sb, ("preceptorAssignmentHistory for teamPosition " + i), teamPositionPreceptorChildren);
			
		}
		
		List<VistaPatientTeamAssignment> patientTeamAssignments = null;
		patientTeamAssignments = pcmmService.findTeam_PatientTeamAssignmentChildren(
				division, authToken, team);
		printCollectionIndented(sb, "patientTeamAssignments", patientTeamAssignments);
		
		// Only when patient assignments exist, fetches the position assignments of the last
		// element of the list, not the first.
		if (CollectionUtils.isNotEmpty(patientTeamAssignments)) {
			VistaPatientTeamAssignment patientTeamAssignment =
					patientTeamAssignments.get(patientTeamAssignments.size() - 1);
			
			teamPositionAssignments =
					pcmmService.findPatientTeamAssignment_TeamPositionAssignmentChildren(division, authToken,
							patientTeamAssignment);
			printCollectionIndented(sb, ("teamPositionAssignments for first patientTeamAssignment"), teamPositionAssignments);
		}
		
		return sb.toString();
	}
	
	/**
	 * Writes a dashed title line, then either a tab-indented "(none)" for a null or empty list, or
	 * each entity's toString with every line indented.
	 */
	private static void printCollectionIndented(StringBuilder sb, String title, List<? extends VistaEntity<?>> coll) {
		sb.append("\n-------------- ").append(title);
		if (CollectionUtils.isEmpty(coll)) {
			sb.append("\n\t(none)");
		} else {
			sb.append("\n");
			// The multiline-mode "^" matches at the start of each line, so "a\nb" becomes
			// "\ta\n\tb".
			for (VistaEntity<?> h : coll) {
				// indent every line of the entity's text by one tab
				sb.append(h.toString().replaceAll("(?m)^", "\t"));
			}
		}
	}
	
	
	/**
	 * Returns an empty map for null input; when two items share an IEN the later one in iteration
	 * order replaces the earlier.
	 */
	public static <T extends VistaEntity<T>> Map<String, T> buildIENMap(Collection<T> items) {
		Map<String, T> results = new HashMap<>();
		if (items != null) {
			for (T item : items) {
				results.put(item.getIen(), item);
			}
		}
		
		return results;
	}
	
}
