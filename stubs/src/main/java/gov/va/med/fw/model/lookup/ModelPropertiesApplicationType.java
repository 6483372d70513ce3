/* Stand-in for the VA application framework (gov.va.med.fw), written from its callers in this project. */
package gov.va.med.fw.model.lookup;

/**
 * The uses of a {@code gov.va.med.fw.util.ModelProperties} annotation: which comparison or copy of model objects
 * the properties it names are for.
 */
public enum ModelPropertiesApplicationType {

	/** The properties that make up the object's own state, copied when one object is merged into another. */
	IDENTITY,

	/** The properties compared to tell whether an object changed. */
	MATCH_DOMAIN_VALUES,

	/** The properties compared to tell whether two objects stand for the same thing. */
	MATCH_DOMAIN_CONCEPT
}
