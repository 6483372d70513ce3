package gov.va.med.pcmm.persistence.queryCustomization.fieldTypes;

/**
 * The associations of a patient assignment that a query can fetch along with it.
 */
public enum PatientAssignmentAssociationFieldType implements AssociationFieldType
{
	ASSIGNMENT_STATUS("assignmentStatus", false),
	ASSOCIATED_POSITIONS("associatedPositions", true),
	PATIENT("patient", false),
	TEAM("team", false);

	private final String fieldName;
	private final boolean collection;

	private PatientAssignmentAssociationFieldType(String fieldName, boolean collection)
	{
		this.fieldName = fieldName;
		this.collection = collection;
	}

	@Override
	public String getFieldName()
	{
		return fieldName;
	}

	@Override
	public boolean isCollection()
	{
		return collection;
	}
}
