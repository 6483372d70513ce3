/*
 * Defines two string key constants, jobName and userId, for use across this batch processing
 * package.
 */
package gov.va.med.ciss.batchprocess;

import java.io.Serializable;

/**
 * Constants used in this package.
 *
 */
public interface BatchProcessConstants extends Serializable {
    public static final String JOB_NAME = "jobName";
    public static final String USER_ID = "userId";
}
