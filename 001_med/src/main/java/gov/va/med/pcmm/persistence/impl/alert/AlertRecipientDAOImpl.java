/*
 * Bulk-deletes alert recipient rows of one recipient subclass, or of every subclass when no class
 * is given. It can also keep only rows whose user's credential userID equals the given name. A
 * JPQL id subselect is built and then embedded in a delete statement, and the executed count is
 * returned.
 */
package gov.va.med.pcmm.persistence.impl.alert;

import gov.va.med.pcmm.model.alert.recipient.AbstractAlertRecipient;
import gov.va.med.pcmm.persistence.dao.alert.AlertRecipientDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * Hibernate/JPA implementation of the AlertRecipientDAO interface. 
 */
@Repository
public class AlertRecipientDAOImpl extends GenericHibernateSortedDAOImpl<AbstractAlertRecipient<?>> implements AlertRecipientDAO {

	/**
	 * Execute bulk delete of AbstractAlertRecipients.
	 * 
	 * @return The number of AbstractAlertRecipients that were deleted.
	 */
	@Override
	public int deleteByCriteria(Class<? extends AbstractAlertRecipient<?>> clazz, String userCISSUserName)
	{
		// First look for matching alert recipients. Dynamic query.
		StringBuilder queryBuilder = new StringBuilder();
		// A null class widens the delete to the base recipient type, so all recipient subclasses
		// are covered.
		Class<?> finalClass = clazz == null ? AbstractAlertRecipient.class : clazz;
		queryBuilder.append("select id from " + finalClass.getName() + " a");
		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> paramMap = new HashMap<>();

		if (userCISSUserName != null){
			whereClauseItems.add("a.user.userCredentials.userID = :username");
			paramMap.put("username", userCISSUserName);
		}

		// Add all parts of where clause
		for (ListIterator<String> it = whereClauseItems.listIterator();it.hasNext();)
		{
			queryBuilder.append(it.hasPrevious() ? " and " : " where ").append(it.next());
		}

		// Deleting through "id in (subselect)" reuses the filtered select. With a null username,
		// this removes every row of the chosen class.
		String queryStr = "delete from " + finalClass.getName() + " ac where ac.id in (" + queryBuilder.toString() + ")";
		Query q = query(queryStr);
		for (Map.Entry<String, Object> paramEntry : paramMap.entrySet())
		{
			q.setParameter(paramEntry.getKey(), paramEntry.getValue());
		}
		int currResults = q.executeUpdate();
		flushIfDebug();
		return currResults;
	}
}
