package gov.va.med.pcmm.persistence.queryCustomization.fieldTypes;

/**
 * The associations of a staff assignment that a query can fetch along with it.
 */
public enum StaffAssignmentAssociationFieldType implements AssociationFieldType
{
	POSITION("position", false),
	TEAM("team", false),
	TIMELINE("timeline", true);

	private final String fieldName;
	private final boolean collection;

	private StaffAssignmentAssociationFieldType(String fieldName, boolean collection)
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
