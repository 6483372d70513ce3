/*
 * Queries Staff records and their person-class lookups for several search screens. The criteria
 * finders collect optional conditions into a where-clause list and parameter map, append joins
 * through a QueryCustomization, and pass it all to the inherited constructQuery. A staff role is
 * turned into a staff filter by going role → classifications → PersonClass rows → distinct VA
 * codes. The encounter finder returns each qualifying team member's assignment periods, clipped to
 * a requested interval. The single-record lookups send their keys through ESAPIValidator before
 * binding and map "no row" to null.
 */
package gov.va.med.pcmm.persistence.impl;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.CareTypeTeamRole;
import gov.va.med.pcmm.model.lookup.StaffRole;
import gov.va.med.pcmm.model.lookup.sds.PersonClass;
import gov.va.med.pcmm.model.lookup.sds.PersonClassClassification;
import gov.va.med.pcmm.model.team.Team;
import gov.va.med.pcmm.persistence.dao.StaffDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.util.CollectionUtil;
import gov.va.med.pcmm.util.StationsUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.threeten.extra.Interval;

/**
 * DAO which empowers CRUD operations on Staff model objects.
 */
@Repository
public class StaffDAOImpl extends GenericHibernateSortedDAOImpl<Staff> implements StaffDAO
{

    private static final Logger log
    = LoggerFactory.getLogger(StaffDAOImpl.class);

    /**
     * A null name is concatenated as text, so the pattern becomes "null%". Only the first
     * customization is used: its joins are added before the where clause, and its query changes
     * are applied after the parameter is bound.
     */
    @Override
    public Collection<Staff> findByPartialName(String name, QueryCustomization... customization)
    {
        String value = name + "%";
        StringBuilder sb = new StringBuilder();
        sb.append("from ").append(Staff.class.getName());

        if (ArrayUtils.isNotEmpty(customization))
        {
            // Customizations must be called in the same order as the faux string query in the appendRemainingJoins  
            // method for the CollectionTableAndParametersWrapper object. The index associated to a collection table 
            // increments by one.
            customization[0].appendRemainingJoins(sb); // Index: x (Nothing left to append).
        }

        // The single :value parameter is shared by all three name columns, so a prefix matching
        // any of them selects the staff member.
        sb.append(" where (lastName like :value)");
        sb.append(" or (firstName like :value)");
        sb.append(" or (middleName like :value)");
        Query query = query(sb.toString());

        query.setParameter("value", value);
        if (ArrayUtils.isNotEmpty(customization))
        {
            customization[0].applyQueryModifications(query);
        }

        Collection<Staff> results = (Collection<Staff>) query.getResultList();
        return results;
    }

    /**
     * Returns null when no row matches. getSingleResult still throws if more than one staff member
     * has the same ien at that station.
     */
    @Override
    public Staff findByIenAndStationNumber(String ien, String stationNumber)
    {
        try
        {
            return (Staff) query("from " + Staff.class.getName()
                    + " where ien = :ien and institution.stationNumber =:stationNumber")
                    .setParameter("ien", ESAPIValidator.validateStringInput(ien, ESAPIValidationType.ACCESS_CONTROL_DB))
                    .setParameter("stationNumber", ESAPIValidator.validateStringInput(stationNumber, ESAPIValidationType.ACCESS_CONTROL_DB))
                    .getSingleResult();
        } catch (NoResultException e)
        {
            return null;
        }
    }

    @Override
    public Staff findByCernerIdAndStationNumber(Long cernerId, String stationNumber)
    {
        try
        {
            // cernerId must be non-null, because toString is called on it for validation. The
            // validated string is then parsed back to a Long before binding.
            return (Staff) query("from " + Staff.class.getName()
                    + " where cernerId = :cernerId and institution.stationNumber =:stationNumber")
                    .setParameter("cernerId", Long.valueOf(ESAPIValidator.validateLongInput(cernerId.toString(), ESAPIValidationType.ACCESS_CONTROL_DB)))
                    .setParameter("stationNumber", ESAPIValidator.validateStringInput(stationNumber, ESAPIValidationType.ACCESS_CONTROL_DB))
                    .getSingleResult();
        } catch (NoResultException e)
        {
            return null;
        }
    }

    @Override
    public SortedSet<Staff> findByCriteriaSorted(String firstName, String lastName, String middleName, String ssn,
            String ienOrEdipi, String stationNumber, StaffRole role, QueryCustomization... customization)
    {
        // The ienOrEdipi argument is passed into the ien slot of findByCriteria.
        return new TreeSet<Staff>(findByCriteria(firstName, lastName, middleName, ssn, ienOrEdipi, stationNumber, role, customization));
    }

    @Override
    public List<Staff> findByCriteria(String firstName,
            String lastName, String middleName,
            String ssn, String ien, String stationNumber,
            StaffRole role, QueryCustomization... customization)
    {
        StringBuilder sb = new StringBuilder("from ").
                append(Staff.class.getName()).append(" t");

        // A default QueryCustomization is used when none is given, so appendRemainingJoins and
        // constructQuery always get a non-null customization.
        QueryCustomization cust
                = ArrayUtils.isEmpty(customization) ? new QueryCustomization() : customization[0];
        cust.appendRemainingJoins(sb, "t");

        List<String> whereClauseItems = new ArrayList<String>();
        Map<String, Object> params = new HashMap<String, Object>();

        // Each name is lowercased and turned into a prefix pattern, while ssn and ien must match
        // exactly. Empty or null arguments add no condition, and with no arguments at all the
        // where list stays empty.
        if (StringUtils.isNotEmpty(firstName))
        {
            whereClauseItems.add("t.firstName like :firstName");
            params.put("firstName", firstName.toLowerCase() + "%");
        }
        if (StringUtils.isNotEmpty(lastName))
        {
            whereClauseItems.add("t.lastName like :lastName");
            params.put("lastName", lastName.toLowerCase() + "%");
        }
        if (StringUtils.isNotEmpty(middleName))
        {
            whereClauseItems.add("t.middleName like :middleName");
            params.put("middleName", middleName.toLowerCase() + "%");
        }
        if (StringUtils.isNotEmpty(ssn))
        {
            whereClauseItems.add("t.ssn = :ssn");
            params.put("ssn", ssn);
        }
        if (StringUtils.isNotEmpty(ien))
        {
            whereClauseItems.add("t.ien = :ien");
            params.put("ien", ien);
        }
        if (StringUtils.isNotEmpty(stationNumber))
        {
            // The input is normalized to a three-digit station and compared with the first three
            // characters of the stored station number. For example, a stored "500A4" yields "500"
            // from SUBSTRING(…, 1, 3), so every division of station 500 matches.
            stationNumber = StationsUtil.getThreeDigitStationNumber(stationNumber);
            whereClauseItems.add("SUBSTRING(t.institution.stationNumber, 1, 3) = :stationNumber");
            params.put("stationNumber", stationNumber);
        }
        if ((role != null))
        {
            // If the role resolves to no VA codes, no role condition is added at all. The search
            // then returns staff of every person class instead of none.
            List<String> vaCodes = getVaCodes4StaffRole(role);
            if (!vaCodes.isEmpty())
            {
                whereClauseItems.add("t.personClass.vaCode in (:vaCodes)");
                params.put("vaCodes", vaCodes);
            }
        }

        Query q = constructQuery(em, sb, whereClauseItems, params, null, cust);

        List<Staff> results = q.getResultList();
        return results;
    }

    @Override
    public List<String> getVaCodes4StaffRole(StaffRole role)
    {
        // Duplicates are removed with List.contains while the first-seen order is kept. A role
        // whose classifications map to ten PersonClass rows with three distinct codes yields three
        // codes.
        List<PersonClass> personClassList = getPersonClasses4StaffRole(role);
        if (personClassList.isEmpty())
        {
            return new ArrayList<String>();
        }
        List<String> vaCodes = new ArrayList<String>();
        for (PersonClass item : personClassList)
        {
            if (!vaCodes.contains(item.getVaCode()))
            {
                vaCodes.add(item.getVaCode());
            }
        }
        return vaCodes;
    }

    @Override
    public List<PersonClass> getPersonClasses4StaffRole(StaffRole role)
    {
        List<Long> ids = new ArrayList<Long>();
        List<PersonClass> personClassList;
    	// The role must be non-null. An empty classifications set returns an empty list before any
    	// query runs, so an empty id list is never bound to the IN parameter.
    	if(role.getClassifications().isEmpty())
    	{
    		log.debug("Staff Role object ({}->{}) classifications set is empty!", role.getId(), role.getName());
    		return new ArrayList<PersonClass>();
    	}
        for (PersonClassClassification item : role.getClassifications())
        {
            ids.add(item.getId());
        }
        Query q = query("from " + PersonClass.class.getName()
                + " t where t.personClassClassification.id in (:ids)");
        q.setParameter("ids", ids);
        personClassList = q.getResultList();
        return personClassList;
    }

    @Override
    public Map<Staff, List<Interval>> findEncounterQualifiedTeamletMembers(long teamId,
            Interval interval, QueryCustomization... customization)
    {

        Map<Staff, List<Interval>> results = new HashMap<>();

        // CareTypeTeamRole is cross-joined with Team and then narrowed by the where items. As a
        // result, only positions whose team role is encounter-qualified for the team's care type
        // return staff timeline rows.
        StringBuilder sb = new StringBuilder("select st.staff, st.startDate, st.endDate");
        sb.append(" from ").append(CareTypeTeamRole.class.getName()).append(" cttr");
        sb.append(", ").append(Team.class.getName()).append(" t");
        sb.append(" join t.positions p");
        sb.append(" join p.staffTimeline st");

        List<String> whereClauseItems = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();

        whereClauseItems.add("t.id = :teamId");
        params.put("teamId", teamId);

        whereClauseItems.add("t.careType = cttr.careType");
        whereClauseItems.add("cttr.teamRole = p.teamRole");
        whereClauseItems.add("cttr.encounterQualification = true");

        // Both branches select timelines that overlap the interval under strict comparisons: the
        // period must start before the interval ends and end after it begins. The noFunctionCalls
        // form tests for null directly. The other form replaces a null start or end with a
        // sentinel date far in the past or future.
        if (noFunctionCalls)
        {
            whereClauseItems.add("((st.startDate IS NULL) OR (st.startDate < :endDate))");
            whereClauseItems.add("((st.endDate IS NULL) OR (st.endDate > :startDate))");
        } else
        {
            // treat NULL as an infinitely large positive (future) or negative (past)
            // value for date comparisons.
            whereClauseItems.add("COALESCE(st.startDate, '1900-01-01') < :endDate");
            whereClauseItems.add("COALESCE(st.endDate,'2199-01-01') > :startDate");
        }

        // Interval endpoints are Instants, so they are converted to ZonedDateTime in the JVM
        // default zone to match the type the timeline dates are read back as.
        params.put("endDate", interval.getEnd().atZone(ZoneId.of(TimeZone.getDefault().getID())));
        params.put("startDate", interval.getStart().atZone(ZoneId.of(TimeZone.getDefault().getID())));

        Query q = constructQuery(em, sb, whereClauseItems, params, null, customization);

        List<Object[]> saList = q.getResultList();

        for (Object[] sa : saList)
        {
            Staff staff = (Staff) sa[0];
            ZonedDateTime startDate = (ZonedDateTime) sa[1];
            ZonedDateTime endDate = (ZonedDateTime) sa[2];
            // Each staff member can collect several intervals, one per matching timeline row, and
            // overlapping rows are not merged.
            List<Interval> l = CollectionUtil.getOrInsert(staff, results, new ArrayList<>());
            // clip the staff timeline to the requested interval
            if ((startDate == null) || startDate.isBefore(interval.getStart().atZone(ZoneId.of(TimeZone.getDefault().getID()))))
            {
                startDate = interval.getStart().atZone(ZoneId.of(TimeZone.getDefault().getID()));
            }
            if ((endDate == null) || endDate.isAfter(interval.getEnd().atZone(ZoneId.of(TimeZone.getDefault().getID()))))
            {
                endDate = interval.getEnd().atZone(ZoneId.of(TimeZone.getDefault().getID()));
            }
            l.add(Interval.of(startDate.toInstant(), endDate.toInstant()));
        }

        return results;
    }

    @Override
    public List<Staff> findByFirstNameMiddleNameLastNameStationNumber(String firstName,
            String middleName, String lastName, String stationNumber)
    {
        StringBuilder sb = new StringBuilder("from ").
                append(Staff.class.getName()).append(" t");

        // The exact-match counterpart of findByCriteria: values are lowercased but get no
        // wildcard, and no caller customization is accepted. Empty arguments add no condition.
        QueryCustomization cust = new QueryCustomization();
        cust.appendRemainingJoins(sb, "t");

        List<String> whereClauseItems = new ArrayList<String>();
        Map<String, Object> params = new HashMap<String, Object>();

        if (StringUtils.isNotEmpty(firstName))
        {
            whereClauseItems.add("t.firstName = :firstName");
            params.put("firstName", firstName.toLowerCase());
        }
        if (StringUtils.isNotEmpty(lastName))
        {
            whereClauseItems.add("t.lastName = :lastName");
            params.put("lastName", lastName.toLowerCase());
        }
        if (StringUtils.isNotEmpty(middleName))
        {
            whereClauseItems.add("t.middleName = :middleName");
            params.put("middleName", middleName.toLowerCase());
        }
        if (StringUtils.isNotEmpty(stationNumber))
        {
            stationNumber = StationsUtil.getThreeDigitStationNumber(stationNumber);
            whereClauseItems.add("SUBSTRING(t.institution.stationNumber, 1, 3) = :stationNumber");
            params.put("stationNumber", stationNumber);
        }

        Query q = constructQuery(em, sb, whereClauseItems, params, null, cust);

        List<Staff> results = q.getResultList();
        return results;
    }
	
	@Override
	public List<Long> findStaffIDsRequiringEDIPIRetrievalFromMPI(String sta3n) {

		// Returns the distinct ids of staff at the given STA3N whose MVI_REGISTRATION_IND is 'N'.
		// The station value is validated before binding.
		return query(" select distinct id from  "
					+ Staff.class.getName()
					+ " where STA3N = :sta3n and MVI_REGISTRATION_IND = 'N' ")
					.setParameter("sta3n", ESAPIValidator.validateStringInput(sta3n, ESAPIValidationType.ACCESS_CONTROL_DB))
					.getResultList();
	
	}

}
