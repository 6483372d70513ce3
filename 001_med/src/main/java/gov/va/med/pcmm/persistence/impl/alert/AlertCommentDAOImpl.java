/*
 * Bulk-deletes alert comments, either all of them or only those linked to one user ID, and returns
 * how many were removed. The matching ids are selected in a subquery, and the delete targets those
 * ids.
 */
package gov.va.med.pcmm.persistence.impl.alert;

import gov.va.med.pcmm.model.alert.AlertComment;
import gov.va.med.pcmm.persistence.dao.alert.AlertCommentDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class AlertCommentDAOImpl extends GenericHibernateSortedDAOImpl<AlertComment> implements AlertCommentDAO {

    /**
     * A null userCISSUserName adds no condition, so the subquery selects every id and all alert
     * comments are deleted.
     */
    @Override
    public int deleteByCriteria(String userCISSUserName)
    {
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("select id from " + AlertComment.class.getName() + " a");

        List<String> whereClauseItems = new ArrayList<String>();
        Map<String,Object> paramMap = new HashMap<>();

        if (null != userCISSUserName) {
            whereClauseItems.add("a.user.userCredentials.userID = :username");
            paramMap.put("username",userCISSUserName);
        }

        // hasPrevious is false only before the first item, so the first condition gets " where "
        // and any later ones get " and ".
        ListIterator<String> it = whereClauseItems.listIterator();
        while(it.hasNext()) {
            queryBuilder.append(it.hasPrevious() ? " and " : " where ").append(it.next());
        }

        // The user path navigation stays inside the select, because a JPQL bulk delete cannot join
        // through associations in its own where clause.
        String queryStr = "delete from " + AlertComment.class.getName() + " ac where ac.id in (" + queryBuilder.toString() + ")";

        Query q = query(queryStr);
        for (Map.Entry<String, Object> paramEntry : paramMap.entrySet())
            q.setParameter(paramEntry.getKey(), paramEntry.getValue());

        // The delete runs directly in the database; the count is the number of rows removed.
        int currResults = q.executeUpdate();
        flushIfDebug();
        return currResults;
    }
}
