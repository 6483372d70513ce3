package gov.va.med.pcmm.persistence.dao.alert;

import gov.va.med.pcmm.model.alert.AlertComment;
import gov.va.med.pcmm.persistence.dao.GenericDAO;

/**
 * Comments on alerts. Deletion takes a raw constraint string rather than typed criteria.
 */
public interface AlertCommentDAO
	extends GenericDAO<AlertComment>
{
	/**
	 * Delete criteria expressed as a constraint. It is assumed that the constraint will work in a SQL Where clause and
	 * reference the field(s) on which the user wishes to use as a criteria to perform the deletion.
	 *
	 * @param constraint  a SQL Where clause constraint as a String value
	 * @return the number of records deleted
	 */
	int deleteByCriteria(String constraint);
}
