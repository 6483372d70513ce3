package gov.va.med.pcmm.persistence.queryCustomization.fieldTypes;

/**
 * The associations of a patient position assignment that a query can fetch along with it.
 */
public enum PatientPositionAssignmentAssociationFieldType implements AssociationFieldType
{
	PATIENT_ASSIGNMENT("patientAssignment", false);

	private final String fieldName;
	private final boolean collection;

	private PatientPositionAssignmentAssociationFieldType(String fieldName, boolean collection)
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
