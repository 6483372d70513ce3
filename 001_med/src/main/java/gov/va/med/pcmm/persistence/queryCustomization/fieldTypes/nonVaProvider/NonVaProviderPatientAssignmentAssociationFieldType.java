package gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.nonVaProvider;

import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.AssociationFieldType;

/**
 * The associations of a non-VA provider patient assignment that a query can fetch along with it.
 */
public enum NonVaProviderPatientAssignmentAssociationFieldType implements AssociationFieldType
{
	PATIENT("patient", false),
	PRACTICE("practice", false),
	ROLE("role", false),
	SPECIALTY("specialty", false);

	private final String fieldName;
	private final boolean collection;

	private NonVaProviderPatientAssignmentAssociationFieldType(String fieldName, boolean collection)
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
