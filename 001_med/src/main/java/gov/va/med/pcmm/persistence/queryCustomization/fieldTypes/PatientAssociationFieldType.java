package gov.va.med.pcmm.persistence.queryCustomization.fieldTypes;

/**
 * The associations of a patient that a query can fetch along with it.
 */
public enum PatientAssociationFieldType implements AssociationFieldType
{
	VISTA_PATIENTS("vistaPatients", true);

	private final String fieldName;
	private final boolean collection;

	private PatientAssociationFieldType(String fieldName, boolean collection)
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
