package gov.va.med.pcmm.service.cluster;

/**
 * All of the named instances used throughout the PCMM system. These are used to
 * classify the named Hazelcast instances, so that we can have different
 * instances (with different maps, collections, classes, etc) on different
 * member types.
 */
public class ClusterInstanceName
{
	/**
	 * These are Hazelcast instance names, so a change must match everywhere the instance is
	 * created or looked up.
	 */
	public static final String ATTENDED = "pcmmHazelcastInstanceAttendedOnly";
	public static final String UNATTENDED = "pcmmHazelcastInstanceUnattendedOnly";
	public static final String ALL = "pcmmHazelcastInstanceAllServers";
}
