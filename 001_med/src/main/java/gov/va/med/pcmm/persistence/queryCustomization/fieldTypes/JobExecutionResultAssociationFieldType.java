package gov.va.med.pcmm.persistence.queryCustomization.fieldTypes;

/**
 * The associations of a job execution result that a query can fetch along with it.
 */
public enum JobExecutionResultAssociationFieldType implements AssociationFieldType
{
	REFERENCE_INSTITUTION("referenceInstitution", false),
	RESULT_ITEMS("jobExecutionResultItems", true);

	private final String fieldName;
	private final boolean collection;

	private JobExecutionResultAssociationFieldType(String fieldName, boolean collection)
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
