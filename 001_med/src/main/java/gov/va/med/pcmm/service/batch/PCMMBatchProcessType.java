package gov.va.med.pcmm.service.batch;

/**
 * Each jobName is sent as the message's "jobName" by BatchProcessMessageCreator.
 */
public enum PCMMBatchProcessType {
	
	/*
	 *  The job name must match the name of the configured batch job
	 */
	
	TRANSFER_PATIENTS_ENTIRE_TEAM("transferPatientsToEntireTeam"),
	
	PATIENT_BULK_OPERATIONS("performBulkPatientOperations");	

	private String jobName;
	
	private PCMMBatchProcessType(String jobName) {
		this.jobName = jobName;
	}
	
	public  String getJobName() {
		return jobName;
	}
}
