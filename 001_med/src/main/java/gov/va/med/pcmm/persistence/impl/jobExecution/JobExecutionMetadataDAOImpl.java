/*
 * Loads at most one JobExecutionMetadata row, filtered by an optional job execution type code and
 * an optional exact name. The JPQL text and named parameters are gathered here and handed, with
 * the caller's customizations, to the inherited constructQuery helper, which builds the query that
 * is run.
 */
package gov.va.med.pcmm.persistence.impl.jobExecution;

import gov.va.med.pcmm.model.jobExecution.JobExecutionMetadata;
import gov.va.med.pcmm.model.lookup.JobExecutionType;
import gov.va.med.pcmm.persistence.dao.jobExecution.JobExecutionMetadataDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.stereotype.Repository;

@Repository
public class JobExecutionMetadataDAOImpl extends GenericHibernateDAOImpl<JobExecutionMetadata> implements JobExecutionMetadataDAO
{
    @Override
    public JobExecutionMetadata getWithName(JobExecutionType jobExecutionType, String name, QueryCustomization... customization)
    {
        // Only the first customization supplies extra joins; with none given, c is null and no
        // joins are added.
        QueryCustomization c = ArrayUtils.isNotEmpty(customization) ? customization[0] : null;

        StringBuilder sb = new StringBuilder();
        sb.append("select t from ").append(JobExecutionMetadata.class.getName()).append(" t");

        if (c != null)
        {
            c.appendRemainingJoins(sb, "t");
        }

        List<String> whereClauseItems = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();

        // Each null argument simply drops its filter, so with both null the query spans every row
        // and succeeds only when exactly one exists.
        if (jobExecutionType != null)
        {
            whereClauseItems.add("t.type.code = :jobExecutionTypeCode");
            params.put("jobExecutionTypeCode", jobExecutionType.getCode());
        }

        if (name != null)
        {
            whereClauseItems.add("t.name = :name");
            params.put("name", name);
        }

        Query q = constructQuery(em, sb, whereClauseItems, params, null, customization);

        try
        {
            return (JobExecutionMetadata) q.getSingleResult();
        }
        catch (NoResultException e)
        {
            // No match gives null, but more than one match still makes getSingleResult throw
            // NonUniqueResultException.
            return null;
        }
    }
}
