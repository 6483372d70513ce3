/*
 * Reads, unlinks and bulk-deletes JobExecutionResultItem rows. findByCriteria returns the parent
 * JobExecutionResult of each item tied to a position; bulkUpdateForPositionDeletion clears a
 * position reference from all items; deleteByCriteria removes items matching optional item and
 * parent-result filters. Filters are collected as where fragments with a matching named-parameter
 * map, as in the result DAO.
 */
package gov.va.med.pcmm.persistence.impl.jobExecution;

import gov.va.med.fw.security.UserPrincipal;
import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResultItem;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionResultItemDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.stereotype.Repository;

@Repository
public class JobExecutionResultItemDAOImpl extends GenericHibernateSortedDAOImpl<JobExecutionResultItem> implements JobExecutionResultItemDAO
{
    @Override
    public List<JobExecutionResult> findByCriteria(Long referencePositionId, QueryCustomization... customization)
    {
        // A fresh customization is used when none is passed, since c is called for joins and
        // ordering below.
        QueryCustomization c = ArrayUtils.isNotEmpty(customization) ? customization[0] : new QueryCustomization();

        StringBuilder sb = new StringBuilder();
        // The query projects each item's parent result, so a result with several matching items
        // comes back once per item.
        sb.append("select t.jobExecutionResult from ").append(JobExecutionResultItem.class.getName()).append(" t");

        c.appendRemainingJoins(sb, "t");

        List<String> whereClauseItems = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();

        if (referencePositionId != null)
        {
            whereClauseItems.add("t.referencePosition.id = :referencePositionId");
            params.put("referencePositionId", referencePositionId);
        }

        // When no order is set, t.startTime descending is written into c, which is the caller's
        // own object if one was passed.
        if (c.getOrderBy() == null)
        {
            c.setOrderBy("t.startTime desc");
        }

        Query q = constructQuery(em, sb, whereClauseItems, params, null, c);

        return q.getResultList();
    }

    @Override
    public int bulkUpdateForPositionDeletion(long positionId, UserPrincipal<?> currentUser)
    {
        // Every item pointing at positionId has referencePosition set to null in one bulk update;
        // the return value is the count of rows changed.
        int numRowsUpdated = query(
            "update " + JobExecutionResultItem.class.getName() + " set referencePosition = null" +
            " where referencePosition.id = :referencePositionId"
        ).setParameter("referencePositionId", positionId).executeUpdate();
        flushIfDebug();
        return numRowsUpdated;
    }

    @Override
    public int deleteByCriteria(Long jobExecutionResultId, Long referencePatientId, Long referencePositionId, Long referenceTeamId, ZonedDateTime parentOlderThanDate, boolean preserveItemsReferencedByAlerts, Long parentReferenceJobExecutionId, JobExecutionType.JobExecutionTypeValue parentJobExecutionTypeValue)
    {
        List<String> whereClauseItems = new ArrayList<>();
        Map<String, Object> paramMap = new HashMap<>();

        if (jobExecutionResultId != null)
        {
            whereClauseItems.add("a.jobExecutionResult.id = :jobExecutionResultId");
            paramMap.put("jobExecutionResultId", jobExecutionResultId);
        }

        if (referencePatientId != null)
        {
            whereClauseItems.add("a.referencePatient.id = :referencePatientId");
            paramMap.put("referencePatientId", referencePatientId);
        }

        if (referencePositionId != null)
        {
            whereClauseItems.add("a.referencePosition.id = :referencePositionId");
            paramMap.put("referencePositionId", referencePositionId);
        }

        if (referenceTeamId != null)
        {
            whereClauseItems.add("a.referenceTeam.id = :referenceTeamId");
            paramMap.put("referenceTeamId", referenceTeamId);
        }

        if (preserveItemsReferencedByAlerts)
        {
            // Items are kept when any Alert references their parent result, not the item itself.
            whereClauseItems.add("not exists (select al from " + Alert.class.getName() + " al where al.jobExecutionResult = a.jobExecutionResult)");
        }

        if (parentOlderThanDate != null)
        {
            // The age cutoff is strict and tests the parent result's start time, not the item's.
            whereClauseItems.add("a.jobExecutionResult.startTime < :cutoff");
            paramMap.put("cutoff", parentOlderThanDate);
        }

        if (parentReferenceJobExecutionId != null)
        {
            whereClauseItems.add("a.jobExecutionResult.referenceJobExecution.id = :parentReferenceJobExecutionId");
            paramMap.put("parentReferenceJobExecutionId", parentReferenceJobExecutionId);
        }

        if (parentJobExecutionTypeValue != null)
        {
            whereClauseItems.add("a.jobExecutionResult.type.code = :parentJobExecutionTypeValue");
            paramMap.put("parentJobExecutionTypeValue", parentJobExecutionTypeValue.getCode());
        }

        StringBuilder whereClause = new StringBuilder();

        // The first fragment is prefixed with where and the rest with and; no fragments means no
        // where clause, so every item matches.
        for (ListIterator<String> it = whereClauseItems.listIterator(); it.hasNext();)
        {
            whereClause.append(it.hasPrevious() ? " and " : " where ").append(it.next());
        }

        // The filters run against alias a in an id subquery, and the outer delete removes every
        // item whose id it returns.
        String[] queries = { "delete from " + JobExecutionResultItem.class.getName() + " where id in (select a.id from " + JobExecutionResultItem.class.getName() + " a" + whereClause.toString() + ")" };
        int numResults = 0;

        // Each statement in queries gets every parameter bound; queries holds a single statement
        // here, so the loop runs once.
        for (int queryIndex = 0; queryIndex < queries.length; queryIndex++)
        {
            Query q = query(queries[queryIndex]);

            for (Map.Entry<String, Object> paramEntry : paramMap.entrySet())
            {
                q.setParameter(paramEntry.getKey(), paramEntry.getValue());
            }

            int currResults = q.executeUpdate();
            flushIfDebug();

            // Only the last statement's count is kept as the return value.
            if (queryIndex == queries.length - 1)
            {
                numResults = currResults;
            }
        }

        return numResults;
    }
}
