package gov.va.med.pcmm.persistence.queryCustomization.fieldTypes;

/**
 * The associations of a position that a query can fetch along with it.
 */
public enum PositionAssociationFieldType implements AssociationFieldType
{
	TEAM("team", false);

	private final String fieldName;
	private final boolean collection;

	private PositionAssociationFieldType(String fieldName, boolean collection)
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
