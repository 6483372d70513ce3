/*
 * Each constant pairs a field name with a collection flag, and the enum exposes both through the
 * association field type interface.
 */
package gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.nonVaProvider;

import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.AssociationFieldType;

/**
 * The associations of a non-VA provider that a query can fetch along with it.
 */
public enum NonVaProviderAssociationFieldType implements AssociationFieldType
{
	/**
	 * All four constants are collections, so each passes true.
	 */
	PRACTICES("practices", true),
	ROLES("roles", true),
	SPECIALTIES("specialties", true),
	CATEGORIES("categories", true);

	private final String fieldName;
	/**
	 * True for associations that hold many values.
	 */
	private final boolean collection;

	private NonVaProviderAssociationFieldType(String fieldName, boolean collection)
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
