package gov.va.med.pcmm.service.cluster;

/**
 * The set of named distributed collections in the cluster. These are simply
 * label names so that we can access the distributed objects in one place.
 */
public enum ClusterObjectType
{
	/**
	 * The default executor.
	 */
	EXECUTOR_SERVICE_DEFAULT("default"),

	/**
	 * A map that can be used to track the VistA sync status by station, across
	 * the cluster.
	 */
	VISTA_SYNC_STATION_MAP("vistaSyncStationMap"),
	PATIENT_STATION_MAP("patientStationMap"),
	PATIENT_INBOUND_MESSAGES_MAP("mviPatientInboundMessages"),
	VISTA_PATIENT_EVENT_MAP("vistaPatientEventMap");

	private String name;

	/**
	 * The name is the key of the distributed object in the cluster, so every member must use the
	 * same value to share it.
	 */
	ClusterObjectType(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
