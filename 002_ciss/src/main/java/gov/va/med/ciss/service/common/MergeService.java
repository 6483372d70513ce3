/*
 * Declares merging an incoming user or role with the copy on file, returning the merged result.
 */
package gov.va.med.ciss.service.common;

import gov.va.med.ciss.model.security.CISSUser;
import gov.va.med.fw.security.Role;

import java.io.Serializable;

public interface MergeService extends Serializable{

	CISSUser mergeUser(CISSUser incoming, CISSUser onFile);

	Role mergeRole(Role incoming, Role onFile);

}
