/*
 * Adds a single-result lookup of ApplicationParameter by name to the generic DAO operations.
 */
package gov.va.med.pcmm.persistence.dao;

import gov.va.med.pcmm.model.ApplicationParameter;

public interface ApplicationParametersDAO extends GenericDAO<ApplicationParameter>
{
	ApplicationParameter findByName(String name);
}
