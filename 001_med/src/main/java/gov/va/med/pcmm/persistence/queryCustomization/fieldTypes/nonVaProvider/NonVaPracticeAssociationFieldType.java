package gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.nonVaProvider;

import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.AssociationFieldType;

/**
 * The associations of a non-VA practice that a query can fetch along with it.
 */
public enum NonVaPracticeAssociationFieldType implements AssociationFieldType
{
	PROVIDERS("providers", true);

	private final String fieldName;
	private final boolean collection;

	private NonVaPracticeAssociationFieldType(String fieldName, boolean collection)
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
