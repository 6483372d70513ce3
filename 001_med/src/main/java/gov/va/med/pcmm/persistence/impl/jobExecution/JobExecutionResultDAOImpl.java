/*
 * Queries and bulk-deletes JobExecutionResult rows. findByCriteria always joins the reference
 * institution, then adds optional filters on execution ID, station access, type and a start-time
 * window, with newest-first as the default order; findRequiredByJobExecutionId reuses it and
 * insists on a match. deleteByCriteria selects matching ids in a subquery and deletes them in one
 * bulk statement. Each filter set is built as a list of where fragments plus a map of named
 * parameters, the two kept in step.
 */
package gov.va.med.pcmm.persistence.impl.jobExecution;

import gov.va.med.pcmm.model.alert.Alert;
import gov.va.med.pcmm.model.jobExecution.JobExecutionResult;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionResultDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.JobExecutionResultAssociationFieldType;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class JobExecutionResultDAOImpl extends GenericHibernateSortedDAOImpl<JobExecutionResult> implements JobExecutionResultDAO
{
    @Override
    public List<JobExecutionResult> findByCriteria(Long jobExecutionId, Set<String> validStations, JobExecutionType jobExecutionType,
            ZonedDateTime startDate, ZonedDateTime endDate, QueryCustomization... customization)
    {
        // A fresh customization is used when none is passed, because the join and order-by steps
        // below call into c unconditionally.
        QueryCustomization c = ArrayUtils.isNotEmpty(customization) ? customization[0] : new QueryCustomization();

        StringBuilder sb = new StringBuilder();
        sb.append("select t from ").append(JobExecutionResult.class.getName()).append(" t");

        // The reference institution join under alias ri is always requested, before any joins the
        // caller asked for.
        c.appendRequiredJoin(sb, true, "t", JobExecutionResultAssociationFieldType.REFERENCE_INSTITUTION, "ri");
        c.appendRemainingJoins(sb, "t");

        List<String> whereClauseItems = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();

        if (jobExecutionId != null)
        {
            whereClauseItems.add("t.referenceJobExecution.id = :jobExecutionId");
            params.put("jobExecutionId", jobExecutionId);
        }

        if (validStations != null)
        {
            // The caller's set is copied so removing the null entry below does not change it.
            Set<String> newStations = new HashSet<>(validStations);
            boolean includeStationlessJobs = newStations.remove(null); // a null entry means jobs without a station are allowed; it is removed so it is not bound into the station list
            boolean hasAtLeastOneSpecificStation = false;

            // Stops at the first non-empty code; empty strings alone do not count as a station,
            // though they stay in the bound list.
            for (Iterator<String> it = newStations.iterator(); !hasAtLeastOneSpecificStation && it.hasNext();)
            {
                hasAtLeastOneSpecificStation = StringUtils.isNotEmpty(it.next());
            }

            // Example: an empty set, or one holding only "", leaves both flags false and returns
            // an empty list without querying.
            if (!includeStationlessJobs && !hasAtLeastOneSpecificStation)
            {
                return new ArrayList<>(); // The incoming user does not have access to any stations
            }

            StringBuilder sb2 = new StringBuilder();

            if (includeStationlessJobs)
            {
                sb2.append("t.sta3n is null");
            }

            if (includeStationlessJobs && hasAtLeastOneSpecificStation)
            {
                sb2.append(" or ");
            }

            if (hasAtLeastOneSpecificStation)
            {
                sb2.append("t.sta3n in (:stationNumbers)");
                params.put("stationNumbers", newStations);
            }

            // Example: {null, "500"} yields (t.sta3n is null or t.sta3n in (:stationNumbers)) with
            // {"500"} bound, while {null} alone yields (t.sta3n is null); the parentheses keep the
            // or grouped as one where item.
            whereClauseItems.add("(" + sb2.toString() + ")");
        }

        if (jobExecutionType != null)
        {
            whereClauseItems.add("t.type.code = :jobExecutionTypeCode");
            params.put("jobExecutionTypeCode", jobExecutionType.getCode());
        }

        if (startDate != null)
        {
            whereClauseItems.add("t.startTime >= :startTime");
            params.put("startTime", startDate);
        }

        // Both bounds are inclusive and apply to startTime only.
        if (endDate != null)
        {
            whereClauseItems.add("t.startTime <= :endTime");
            params.put("endTime", endDate);
        }

        // Newest start first is the default; when the caller passed a customization, this default
        // is written into that object.
        if (c.getOrderBy() == null)
        {
            c.setOrderBy("t.startTime desc");
        }

        Query q = constructQuery(em, sb, whereClauseItems, params, null, c);

        return q.getResultList();
    }

    @Override
    public int deleteByCriteria(Long jobExecutionResultId, boolean preserveItemsReferencedByAlerts, ZonedDateTime olderThanDate,
            JobExecutionType.JobExecutionTypeValue type, Long referenceJobExecutionId, String initiatorCISSUserName)
    {
        StringBuilder queryBuilder = new StringBuilder();

        // Only ids are selected here; this query becomes the subquery of the delete built below.
        queryBuilder.append("select id from " + JobExecutionResult.class.getName() + " a");
        List<String> whereClauseItems = new ArrayList<>();
        Map<String, Object> paramMap = new HashMap<>();

        if (jobExecutionResultId != null)
        {
            whereClauseItems.add("a.id = :jobExecutionResultId");
            paramMap.put("jobExecutionResultId", jobExecutionResultId);
        }

        if (preserveItemsReferencedByAlerts)
        {
            // Results referenced by any Alert are skipped, so the delete leaves the alerts'
            // targets in place.
            whereClauseItems.add("not exists (select al from " + Alert.class.getName() + " al where al.jobExecutionResult = a)");
        }

        if (olderThanDate != null)
        {
            whereClauseItems.add("a.startTime < :cutoff");
            paramMap.put("cutoff", olderThanDate);
        }

        if (type != null)
        {
            whereClauseItems.add("a.type.code = :code");
            paramMap.put("code", type.getCode());
        }

        if (referenceJobExecutionId != null)
        {
            whereClauseItems.add("a.referenceJobExecution.id = :referenceJobExecutionId");
            paramMap.put("referenceJobExecutionId", referenceJobExecutionId);
        }

        if (initiatorCISSUserName != null)
        {
            whereClauseItems.add("a.initiator.userCredentials.userID = :initiatorCISSUserName");
            paramMap.put("initiatorCISSUserName", initiatorCISSUserName);
        }

        // The first item gets where and later ones and, e.g. " where a.id = :jobExecutionResultId
        // and a.startTime < :cutoff"; with no items there is no where clause and every row
        // matches.
        for (ListIterator<String> it = whereClauseItems.listIterator(); it.hasNext(); )
        {
            queryBuilder.append(it.hasPrevious() ? " and " : " where ").append(it.next());
        }

        String queryStr;

        // The bulk delete removes each row whose id the filtered subquery returns.
        queryStr = "delete from "+JobExecutionResult.class.getName()+" ac where ac.id in ("+queryBuilder.toString()+")";

        Query q = query(queryStr);

        // Every collected parameter is bound, the map holding exactly those named in the where
        // items.
        for (Map.Entry<String, Object> paramEntry : paramMap.entrySet())
        {
            q.setParameter(paramEntry.getKey(), paramEntry.getValue());
        }

        // executeUpdate returns the number of deleted rows, which is passed back to the caller.
        int currResults = q.executeUpdate();
        flushIfDebug();

        return currResults;
    }

    @Override
    public JobExecutionResult findRequiredByJobExecutionId(long jobExecutionId, QueryCustomization... customization)
    {
        // No station, type or date filter is applied, so any result with this execution ID
        // qualifies.
        List<JobExecutionResult> jobExecResultList = findByCriteria(jobExecutionId, null, null, null, null, customization);

        if (jobExecResultList.isEmpty())
        {
            throw new IllegalArgumentException("No " + JobExecutionResult.class.getSimpleName() + " was found for the job execution ID " + jobExecutionId);
        }

        // Under the default order the first entry has the latest start time; a caller-supplied
        // order-by decides otherwise.
        return jobExecResultList.get(0);
    }
}
