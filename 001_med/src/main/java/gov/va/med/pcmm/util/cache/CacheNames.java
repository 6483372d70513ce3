/*
 * Holds the string names of the application's caches, so code that reads or fills a cache refers
 * to it by a shared constant rather than a literal. Most names are the prefix "queries." plus the
 * name of a DAO.
 */
package gov.va.med.pcmm.util.cache;

/**
 * Names of the application's caches.
 */
public class CacheNames {
	
	/**
	 * A query cache shared across DAOs rather than belonging to one DAO.
	 */
	public static final String SHARED_DAO_QUERIES = "queries.sharedDAO";
	
	public static final String QUERIES_ALERT_TEMPLATE_DAO = "queries.alertTemplateDAO";
	public static final String QUERIES_APP_USER_VISTA_INFO_DAO = "queries.appUserVistaInfoDAO";
	public static final String QUERIES_CARE_TYPE_TEAM_ROLE_DAO = "queries.careTypeTeamRoleDAO";
	public static final String QUERIES_GENDER_DAO = "queries.genderDAO";
	public static final String QUERIES_INSTITUTION_DAO = "queries.institutionDAO";
	public static final String QUERIES_INSTITUTION_AND_VISN_DAO = "queries.institutionAndVisnDAO";
	public static final String QUERIES_PERSON_CLASS_DAO = "queries.personClassDAO";
	public static final String QUERIES_ROLE_PRECEPTOR_RULE_DAO = "queries.rolePreceptorRuleDAO";
	public static final String QUERIES_STAFF_ROLE_DAO = "queries.staffRoleDAO";
	public static final String QUERIES_STATE_DAO = "queries.stateDAO";
	public static final String QUERIES_TEAM_ROLE_VISTA_STATION_DATA_DAO =
			"queries.teamRoleVistaStationDataDAO";
	public static final String QUERIES_VISTA_STATION_DATA_DAO = "queries.vistaStationDataDAO";
	/**
	 * Derived from the name above, giving "queries.vistaStationDataDAO.eternal" as a separate
	 * cache next to the plain one.
	 */
	public static final String QUERIES_VISTA_STATION_DATA_DAO_ETERNAL =
			QUERIES_VISTA_STATION_DATA_DAO + ".eternal";
	
	/**
	 * The only name here besides SHARED_DAO_QUERIES that does not end in a DAO name; it is not a
	 * DAO query cache.
	 */
	public static final String AJAX_VIEWS = "ajaxViews";
	public static final String QUERIES_PATIENT_DAO = "queries.patientDAO";
	public static final String QUERIES_VISTA_PATIENT_DAO = "queries.vistaPatientDAO";
}
