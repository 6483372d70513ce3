package gov.va.med.pcmm.persistence.queryCustomization.fieldTypes;

/**
 * The associations of a staff member that a query can fetch along with it.
 */
public enum StaffAssociationFieldType implements AssociationFieldType
{
	ASSIGNMENTS("assignments", true),
	PERSON_CLASS("personClass", false);

	private final String fieldName;
	private final boolean collection;

	private StaffAssociationFieldType(String fieldName, boolean collection)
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
