package gov.va.med.pcmm.persistence.queryCustomization.fieldTypes;

/**
 * An association (a mapped property) of an entity that a query can join and fetch.
 */
public interface AssociationFieldType
{
	/**
	 * @return the name of the mapped property, as written in JPQL paths
	 */
	String getFieldName();

	/**
	 * @return true when the association is a collection (fetching it can repeat the owning row)
	 */
	boolean isCollection();
}
