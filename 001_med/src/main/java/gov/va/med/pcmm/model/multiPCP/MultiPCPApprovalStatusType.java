package gov.va.med.pcmm.model.multiPCP;

/**
 * The decision an approver made on a multi-PCP request, as shown to users.
 */
public enum MultiPCPApprovalStatusType {
	APPROVED("Approved"),
	DENIED("Denied");

	private String name;

	private MultiPCPApprovalStatusType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
