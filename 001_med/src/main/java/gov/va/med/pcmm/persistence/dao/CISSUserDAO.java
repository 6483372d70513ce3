/*
 * Declares, outside the generic DAO hierarchy, an int-returning field update for one user and a
 * query that returns a list of string codes.
 */
package gov.va.med.pcmm.persistence.dao;

import java.util.List;

public interface CISSUserDAO 
{
	int updateFieldsWithoutVersionCheck(long userId, boolean newDmpiLinked, String newDisabledReason);

    List<String> getVaCodesForTVCUserRoles();
}
