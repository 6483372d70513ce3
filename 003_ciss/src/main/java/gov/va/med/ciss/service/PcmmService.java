/*
 * Declares the remote operations on a VistA site's primary care records: patient and provider
 * lookup, reading, setting and deleting teams, team positions, their histories and assignments,
 * walking from a parent record to its child records, and site settings such as mailman parameters,
 * time zones and the institution. Most methods take a protocol string and an untyped credentials
 * object first. Record setters such as setTeam receive both the current record and its
 * replacement. Most get and delete methods take one identifier string, and find methods take a
 * parent record and return its children.
 */
package gov.va.med.ciss.service;

import gov.va.med.ciss.model.rpc.GetPatientEntry;
import gov.va.med.ciss.model.rpc.OutpatientProfile;
import gov.va.med.ciss.model.rpc.PcmmPatientEvent;
import gov.va.med.ciss.model.rpc.ProviderInfo;
import gov.va.med.ciss.model.rpc.ProviderInfo1;
import gov.va.med.ciss.model.rpc.ProviderInfo2;
import gov.va.med.ciss.model.rpc.SearchPatientEntry;
import gov.va.med.ciss.model.rpc.SearchProviderEntry;
import gov.va.med.ciss.model.rpc.VistaDate;
import gov.va.med.ciss.model.rpc.VistaDuplicateRecord;
import gov.va.med.ciss.model.rpc.VistaFteeRecord;
import gov.va.med.ciss.model.rpc.VistaInstitution;
import gov.va.med.ciss.model.rpc.VistaMailmanSiteParameters;
import gov.va.med.ciss.model.rpc.VistaPatientTeamAssignment;
import gov.va.med.ciss.model.rpc.VistaPositionAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaPreceptorAssignmentHistory;
import gov.va.med.ciss.model.rpc.VistaTeam;
import gov.va.med.ciss.model.rpc.VistaTeamHistory;
import gov.va.med.ciss.model.rpc.VistaTeamPosition;
import gov.va.med.ciss.model.rpc.VistaTeamPositionAssignment;
import gov.va.med.ciss.model.rpc.VistaTeamPositionHistory;
import gov.va.med.ciss.model.rpc.VistaTimeZone;
import gov.va.med.ciss.service.vista.RPCException;
import gov.va.med.ciss.service.vista.RpcServiceUtilFactory;
import gov.va.med.fw.service.ServiceException;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Set;

import javax.resource.ResourceException;

public interface PcmmService {
	
	/**
	 * Interface fields are implicitly public, static and final, so these nine string constants are
	 * shared by every implementer and caller; each holds its own name as its value.
	 */
	public static final String SSN="SSN";
	public static final String GENDER="GENDER";
	public static final String DFN="DFN";
	public static final String IEN="IEN";
	public static final String TEAM="TEAM";
	public static final String LAST_NAME="LAST_NAME";
	public static final String FIRST_NAME="FIRST_NAME";
	public static final String LAST5="LAST5";
	public static final String VALUE = "VALUE";
	
	/**
	 * Pairs with setRpcServiceUtilFactory below, so the factory can be supplied to an
	 * implementation after construction and read back by callers.
	 */
	public RpcServiceUtilFactory getRpcServiceUtilFactory();
	
	/**
	 * Takes only the protocol, with no credentials, and is declared to throw Exception, so callers
	 * must catch or propagate any checked exception.
	 */
	public String getIntro(String protocol) throws Exception;

	/**
	 * Looks up by a DFN string and, like getPatientDod and the two search methods, declares the
	 * broad Exception rather than ResourceException.
	 */
	public GetPatientEntry getPatient(String protocol, Object credentials, String dfn) throws Exception;
	
	/**
	 * Search for patients that match the given criteria.
	 */	 
	public List<SearchPatientEntry> searchPatients(String protocol, Object credentials, String lastName, String firstName, 
			String lastFive, char[] accessCodeVerify) throws Exception;
			
	/**
	 * Takes the same last name, first name and last-five criteria as searchPatients, but without
	 * the char array argument.
	 */
	public List<SearchProviderEntry> searchProviders(String protocol, Object credentials, String lastName, String firstName, 
			String lastFive) throws Exception;
			
	/**
	 * The varargs parameter accepts zero, one or several VistaCustomization values, such as one
	 * built by VistaCustomization.withRPCTimeout.
	 */
	public ProviderInfo1 getProviderInfo1(String protocol, Object credentials, String ien, VistaCustomization... vistaCustomizations) throws ResourceException;
	
	/**
	 * Differs from getProviderInfo1 in also declaring the framework ServiceException.
	 */
	public ProviderInfo2 getProviderInfo2(String protocol, Object credentials, String ien, VistaCustomization... vistaCustomizations) throws ResourceException, ServiceException;
	
	public VistaDate getPatientDod(String protocol, Object credentials, String dfn) throws Exception;
		
	/**
	 * Unlike getTeamPosition, this read also declares RPCException.
	 */
	public VistaTeam getTeam(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	public VistaTeamPosition getTeamPosition(String protocol, Object credentials, String ien) throws ResourceException;
	
	/**
	 * Takes the team as currently held and the updated team, and returns a VistaTeam;
	 * IllegalArgumentException is listed in the throws clause although it is unchecked.
	 */
	public VistaTeam setTeam(String protocol, Object credentials, VistaTeam team, VistaTeam updatedTeam) throws ResourceException, RPCException, IllegalArgumentException;
	
	public VistaTeamPosition setTeamPosition(String protocol, Object credentials, VistaTeamPosition teamPosition, VistaTeamPosition updatedTeamPosition) throws ResourceException, IllegalArgumentException, RPCException;
	
	/**
	 * Deletion is reported as a boolean result; every delete method here follows this pattern
	 * except fteeHistoryDelete, which returns void.
	 */
	public boolean deleteTeam(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	public boolean deleteTeamPosition(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	public VistaTeamPositionHistory getTeamPositionHistory(String protocol, Object credentials, String ien) throws ResourceException;
		
	/**
	 * Unlike setTeam and setTeamHistory, this setter does not declare RPCException, and neither do
	 * setPositionAssignmentHistory and setPreceptorAssignmentHistory.
	 */
	public VistaTeamPositionHistory setTeamPositionHistory(String protocol, Object credentials, VistaTeamPositionHistory teamPositionHistory, VistaTeamPositionHistory updatedTeamPositionHistory) throws ResourceException, IllegalArgumentException;
	
	public boolean deleteTeamPositionHistory(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	public VistaPatientTeamAssignment getPatientTeamAssignment(String protocol, Object credentials, String ien) throws ResourceException;
	
	public boolean deletePatientTeamAssignment(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	public VistaTeamPositionAssignment getTeamPositionAssignment(String protocol, Object credentials, String ien) throws ResourceException;
	
	public boolean deleteTeamPositionAssignment(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	public VistaTeamHistory getTeamHistory(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	/**
	 * The parameter names mark the first argument as the original history entry and the second as
	 * the new one, the same current-then-updated order as the other setters.
	 */
	public VistaTeamHistory setTeamHistory(String protocol, Object credentials, VistaTeamHistory teamHist_original, VistaTeamHistory teamHist_new) throws ResourceException, RPCException, IllegalArgumentException;
	
	public boolean deleteTeamHistory(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	public VistaPositionAssignmentHistory getPositionAssignmentHistory(String protocol, Object credentials, String ien) throws ResourceException;
	
	public boolean deletePositionAssignmentHistory(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	public VistaPositionAssignmentHistory setPositionAssignmentHistory(String protocol, Object credentials, VistaPositionAssignmentHistory currentPositionAssignmentHistory, VistaPositionAssignmentHistory modifiedPositionAssignmentHistory) throws ResourceException, IllegalArgumentException;
	
	/**
	 * Each find method names the parent and child record types on either side of the underscore,
	 * takes the parent record object rather than its IEN, and returns a list.
	 */
	public List<VistaTeamHistory> findTeam_TeamHistoryChildren(String protocol, Object credentials, VistaTeam parentTeam) throws ResourceException, RPCException;
	
	public List<VistaTeamPositionHistory> findTeamPosition_TeamPositionHistoryChildren(String protocol, Object credentials, VistaTeamPosition parentTeamPosition) throws ResourceException, RPCException;

	public List<VistaTeamPosition> findTeam_TeamPositionChildren(String protocol, Object credentials, VistaTeam parentTeam) throws ResourceException, RPCException;
	
	public List<VistaPatientTeamAssignment> findTeam_PatientTeamAssignmentChildren(String protocol, Object credentials, VistaTeam parentTeam) throws ResourceException, RPCException;
	
	/**
	 * This walk starts from a patient team assignment rather than from a team or a position.
	 */
	public List<VistaTeamPositionAssignment> findPatientTeamAssignment_TeamPositionAssignmentChildren(String protocol, Object credentials, VistaPatientTeamAssignment parentPatientTeamAssignment) throws ResourceException, RPCException;
	
	public List<VistaTeamPositionAssignment> findTeamPosition_TeamPositionAssignmentChildren(String protocol, Object credentials, VistaTeamPosition parentTeamPosition) throws ResourceException, RPCException;
	
	public List<VistaPositionAssignmentHistory> findTeamPosition_PositionAssignmentHistoryChildren(String protocol, Object credentials, VistaTeamPosition parentTeamPosition) throws ResourceException, RPCException;
	
	public void setRpcServiceUtilFactory(RpcServiceUtilFactory rpcServiceUtilFactory);
	
	public VistaPreceptorAssignmentHistory getPreceptorAssignmentHistory(String protocol, Object credentials, String ien) throws ResourceException;
	
	public VistaPreceptorAssignmentHistory setPreceptorAssignmentHistory(String protocol, Object credentials, VistaPreceptorAssignmentHistory currentPreceptorAssignmentHistory, VistaPreceptorAssignmentHistory modifiedPreceptorAssignmentHistory) throws ResourceException, IllegalArgumentException;
	
	public boolean deletePreceptorAssignmentHistory(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	/**
	 * Two preceptor-history finders share the same parent type and return type; one is named for
	 * preceptee children and the other for preceptor children.
	 */
	public List<VistaPreceptorAssignmentHistory> findTeamPosition_PrecepteeAssignmentHistoryChildren(String protocol, Object credentials, VistaTeamPosition parentTeamPosition) throws ResourceException, RPCException;
	
	public List<VistaPreceptorAssignmentHistory> findTeamPosition_PreceptorAssignmentHistoryChildren(String protocol, Object credentials, VistaTeamPosition parentTeamPosition) throws ResourceException, RPCException;
	
	/**
	 * Reads one record by IEN, while listMailmanSiteParametersRecords below takes no identifier
	 * and returns a list.
	 */
	public VistaMailmanSiteParameters getMailmanSiteParametersRecord(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	public List<VistaMailmanSiteParameters> listMailmanSiteParametersRecords(String protocol, Object credentials) throws ResourceException, RPCException;
	
	public VistaTimeZone getTimeZone(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	/**
	 * These two finders take only the protocol, with neither credentials nor a parent record, and
	 * return lists of history entries.
	 */
	public List<VistaTeamHistory> findAllTeamHistoryEntries(String protocol) throws ResourceException, RPCException;
	
	public List<VistaTeamPositionHistory> findAllTeamPositionHistoryEntries(String protocol) throws ResourceException, RPCException;		
	/**
	 * Unlike the methods around it, the first argument is named siteId rather than protocol, and
	 * the broad Exception is declared.
	 */
	public ProviderInfo getProvider(String siteId, Object credentials, String ien, VistaCustomization... vistaCustomizations) throws Exception;
	
	/**
	 * Takes a patient DFN, the header text and a display flag, and returns an OutpatientProfile.
	 */
	public OutpatientProfile setCPRSHeaderText(String protocol, Object credentials, String patientDfn, String headerText, boolean displayFlag) throws ResourceException, RPCException;
	
	/**
	 * Returns a Set rather than a List, so by the Set contract no two results are equal to each
	 * other.
	 */
	public Set<VistaDuplicateRecord> findDuplicateRecords(String protocol, Object credentials, String method, String nameOrSsn, boolean isAllRecordsRetrieved) throws ResourceException, RPCException;
	
	/**
	 * Selects by a start and end ZonedDateTime instead of by an identifier.
	 */
	public List<PcmmPatientEvent> findPatientEvents(String protocol, Object credentials, ZonedDateTime startDate, ZonedDateTime endDate) throws ResourceException, RPCException;
	
	/**
	 * Takes no identifier, only the protocol and credentials.
	 */
	public VistaInstitution getVistaInstitutionRecord(String protocol, Object credentials) throws ResourceException, RPCException;
	
	/**
	 * The FTEE history methods form their own create, read, read-all, update and delete group;
	 * create takes a user type and provider, team and position IENs, plus optional customizations.
	 */
	public VistaFteeRecord fteeHistoryCreate(String protocol, Object credentials, String userType, String providerIEN, String teamIEN, String posIEN, VistaCustomization... vistaCustomizations) throws ResourceException, RPCException;
	
	/**
	 * Takes a src string alongside the IEN, as fteeHistoryDelete also does.
	 */
	public VistaFteeRecord fteeHistoryRead(String protocol, Object credentials, String src, String ien) throws ResourceException, RPCException;
	
	public List<VistaFteeRecord> fteeHistoryReadAll(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	public void fteeHistoryDelete(String protocol, Object credentials, String src, String ien) throws ResourceException, RPCException;
	
	public VistaFteeRecord fteeHistoryUpdate(String protocol, Object credentials, VistaFteeRecord currentFteeRecord, VistaFteeRecord newFteeRecord) throws ResourceException, RPCException;	
	
	/**
	 * Both assignment setters add an isBackup flag to the current-then-new record pair.
	 */
	public VistaTeamPositionAssignment setTeamPositionAssignment(String protocol, Object credentials, VistaTeamPositionAssignment currentTeamPositionAssignment, VistaTeamPositionAssignment newTeamPositionAssignment, boolean isBackup) throws ResourceException, IllegalArgumentException, RPCException;
	
	public VistaPatientTeamAssignment setPatientTeamAssignment(String protocol, Object credentials, VistaPatientTeamAssignment currentPatientTeamAssignment, VistaPatientTeamAssignment newPatientTeamAssignment, boolean isBackup) throws ResourceException, IllegalArgumentException, RPCException;
	
	/**
	 * The createBefore and createAfter methods for positions and teams each take one IEN and
	 * return nothing.
	 */
	public void createBeforePosition(String protocol, Object credentials, String ien) throws ResourceException, RPCException;	
	
	public void createAfterPosition(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	public void createBeforeTeam(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
	
	public void createAfterTeam(String protocol, Object credentials, String ien) throws ResourceException, RPCException;
}
