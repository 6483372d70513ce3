package gov.va.med.ciss.batchprocess;

/**
 * The two group names must stay different, or static and dynamic triggers would share one group.
 */
public class BatchProcessTriggerGroups {
    /**
     * Trigger group used for static CISS batch jobs.
     */
    public static final String STATIC_BATCH_JOBS =  "ciss.common.static.triggers";

    /**
     * Trigger group used for dynamic CISS batch jobs.
     */
    public static final String DYNAMIC_BATCH_JOBS = "ciss.common.triggers";

}
