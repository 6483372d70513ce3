package gov.va.med.pcmm.persistence.queryCustomization.fieldTypes;

/**
 * The associations of a team that a query can fetch along with it.
 */
public enum TeamAssociationFieldType implements AssociationFieldType
{
	TIMELINE("timeline", true),
	CARE_TYPE("careType", false),
	FOCUS("focus", false),
	INSTITUTION("institution", false);

	private final String fieldName;
	private final boolean collection;

	private TeamAssociationFieldType(String fieldName, boolean collection)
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
