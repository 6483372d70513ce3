package gov.va.med.pcmm.service.cluster;

/**
 * The {@code ClusterLockType} enum indicates the type of lock being created
 * within the cluster and performs name processing for lock names.
 */
public enum ClusterLockType
{
	CPRS_HEADER_SYNC_STATION("CPRSHeaderSync_station_"), 
	CPRS_HEADER_SYNC_PATIENT("CPRSHeaderSync_patient_"),
	CPRS_HEADER_SYNC_MONITOR("CPRSHeaderSyncMonitor"),
	TEAM_VALIDATION("TeamValidation_"),
	VISTA_SYNC("VistaSync_"),
	VISTA_CLEANUP("VistaCleanup_"),
	VISTA_STATION_DATA("VistaStationData_getOrCreate_"),
	PATIENT_AUTO_INACTIVATION("PatientAutoInactivation_station_"),
	MVI_PRIMARY_VIEW_AND_REGISTRATION("MVIPrimaryViewAndRegistration_"),
	MULTI_PCP_APPROVAL_ESCALATION("MultiPCPApprovalEscalation"),
	STAFF_UPDATE("StaffUpdate_station_"),
	MODELED_CAPACITY_CALCULATION("ModeledCapacityCalculation_");

	private String prefix;

	/**
	 * The lock name is the prefix followed directly by the qualifier's text; for example,
	 * STAFF_UPDATE with 512 gives "StaffUpdate_station_512".
	 */
	public String getLockName(Object qualifier)
	{
		// A null qualifier is rejected so that no lock name ends in "null".
		if (qualifier == null)
		{
			throw new NullPointerException("The specified qualifier must not be null");
		}

		return prefix + qualifier;
	}

	private ClusterLockType(String prefix)
	{
		this.prefix = prefix;
	}
}
