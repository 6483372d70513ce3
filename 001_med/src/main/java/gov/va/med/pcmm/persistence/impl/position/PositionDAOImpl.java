/*
 * Reads and updates team positions through the JPA entity manager and query helper inherited from
 * the generic sorted Hibernate DAO. Single lookups and active-position queries build HQL inline.
 * They treat a position as active as of a date when its latest timeline event on or before that
 * date has ACTIVE status. Two named queries return flat rows, one per result, which
 * populateResults groups into lists keyed by team id. The IEN methods write directly, one through
 * native SQL for a single position and one as a bulk HQL update across an institution.
 */
package gov.va.med.pcmm.persistence.impl.position;

import gov.va.med.ciss.util.security.ESAPIValidationType;
import gov.va.med.ciss.util.security.ESAPIValidator;
import gov.va.med.pcmm.model.Staff;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.PCMMStatus;
import gov.va.med.pcmm.model.lookup.PatientAssignmentStatus;
import gov.va.med.pcmm.model.position.Position;
import gov.va.med.pcmm.model.position.PositionStatusTimelineEvent;
import gov.va.med.pcmm.persistence.dao.position.PositionAndStaffAssignment;
import gov.va.med.pcmm.persistence.dao.position.PositionDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.query.NativeQuery;
import org.springframework.stereotype.Repository;

@Repository
public class PositionDAOImpl extends GenericHibernateSortedDAOImpl<Position> implements PositionDAO
{

    /**
     * Returns the position whose name equals the argument exactly, or null when none matches; if
     * several share the name, getSingleResult throws NonUniqueResultException, which is not caught
     * here.
     */
    @Override
    public Position findByName(String name)
    {
        try
        {
            return (Position) query("from " + Position.class.getName() + " where name = :posName")
                    .setParameter("posName", name).getSingleResult();
        }
        catch (NoResultException e)
        {
            return null;
        }
    }

    /**
     * A position of the team counts when its latest timeline event dated on or before
     * effectiveDate has ACTIVE status. Example: events on day 10 ACTIVE and day 20 INACTIVE;
     * asking for day 15 picks day 10, which is ACTIVE, so the position is listed, while asking for
     * day 25 picks day 20 and drops it. Positions with no event by that date have no max and are
     * left out.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Position> findActivePositions(ZonedDateTime effectiveDate, long teamId)
    {
        try
        {
            // The join on the timeline yields one row per event matching the latest date, so two
            // ACTIVE events sharing that date list the position twice.
            List<Position> positionList = query("select p from " + Position.class.getName() + " p join p.timeline t "
                    + "where p.team.id = :teamId and t.effectiveDate = "
                    + "(select max(pstmax.effectiveDate) from " + PositionStatusTimelineEvent.class.getName()
                    + " pstmax where pstmax.position = p and "
                    + "pstmax.effectiveDate <= :maxDate) and t.status.code = :statusCode")
                    .setParameter("teamId", ESAPIValidator.validateLongInput(new Long(teamId).toString(), 
                            ESAPIValidationType.ACCESS_CONTROL_DB))
                    .setParameter("maxDate", effectiveDate)
                    .setParameter("statusCode", PCMMStatus.PCMMStatusType.ACTIVE.getCode()).getResultList();

            return positionList;
        }
        catch (NoResultException e)
        {
            return null;
        }
    }

    /**
     * Uses the same as-of-date rule as findActivePositions, narrowed to positions whose team role
     * is flagged primary care on a team whose care type code is PRIMARY_CARE.
     */
    @Override
    public Position findPCPPositionForPrimaryCareTeamAsOfDate(ZonedDateTime effectiveDate, long teamId)
    {
        try
        {
            return (Position) query("select p from " + Position.class.getName() + " p join p.timeline t "
                    + "where p.team.id = :teamId and p.teamRole.primaryCare = true "
                    + "and p.team.careType.code = :primaryCareCode "
                    + "and t.effectiveDate = (select max(pstmax.effectiveDate) from "
                    + PositionStatusTimelineEvent.class.getName() + " pstmax where pstmax.position = p and "
                    + "pstmax.effectiveDate <= :maxDate) and t.status.code = :statusCode")
                    .setParameter("teamId", ESAPIValidator.validateLongInput(new Long(teamId).toString(), 
                            ESAPIValidationType.ACCESS_CONTROL_DB))
                    .setParameter("maxDate", effectiveDate)
                    .setParameter("primaryCareCode", CareType.CareTypeValue.PRIMARY_CARE.getCode())
                    .setParameter("statusCode", PCMMStatus.PCMMStatusType.ACTIVE.getCode())
                    .setMaxResults(1).getSingleResult();
        }
        catch (NoResultException e)
        {
            return null;
        }
    }

    
    /**
     * Runs the named query for the given primary-care teams and groups its rows by team id; teams
     * with no rows are absent from the map rather than mapped to an empty list.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<Long, List<PositionAndStaffAssignment>> findDirectCarePositionsAndOptionalStaffAssignmentsForPrimaryCareTeamsAsOfDate(ZonedDateTime effectiveDate, Collection<Long> teamIds)
    {
        Map<Long, List<PositionAndStaffAssignment>> results = new HashMap<>();
    
        Query q = em.createNamedQuery("findDCPPositionsAndAssignmentsForPrimaryCareTeams");
        // effectiveDate is moved to the JVM default zone while keeping the same instant, e.g.
        // 12:00Z under a UTC-5 default is bound as 07:00-05:00. The named query must declare
        // exactly these parameter names.
        q.setParameter("teamIds", ESAPIValidator.validateLongCollectionInput(teamIds, 
                ESAPIValidationType.ACCESS_CONTROL_DB))
         .setParameter("effectiveDate", effectiveDate.toInstant().atZone(ZoneId.of(TimeZone.getDefault().getID())))
         .setParameter("primaryCareCode", CareType.CareTypeValue.PRIMARY_CARE.getCode())
         .setParameter("activePatientAssignmentStatusCode", PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE.getCode())
         .setParameter("pendingPatientAssignmentStatusCode", PatientAssignmentStatus.PatientAssignmentStatusType.PENDING.getCode());
         
        // Each row is an Object[] in the sixteen-column layout populateResults reads; the cast is
        // unchecked.
        for (Object[] arr : (List<Object[]>)q.getResultList())
        {
            populateResults(results, arr);
        }
    
        return results;
    }


    /**
     * Counterpart of the primary-care method for other teams: its named query takes no
     * primaryCareCode. Rows go through the same populateResults, so both named queries must return
     * the same columns in the same order.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<Long, List<PositionAndStaffAssignment>> findPositionsAndExplicitAssignmentsForNonPrimaryCareTeamsAsOfDate(ZonedDateTime effectiveDate, Collection<Long> teamIds)
    {
        Map<Long, List<PositionAndStaffAssignment>> results = new HashMap<>();
    
        Query q = em.createNamedQuery("findPositionsAndExplicitAssignmentsForNonPrimaryCareTeams");
        q.setParameter("teamIds", ESAPIValidator.validateLongCollectionInput(teamIds, 
                ESAPIValidationType.ACCESS_CONTROL_DB))
         .setParameter("effectiveDate", effectiveDate.toInstant().atZone(ZoneId.of(TimeZone.getDefault().getID())))
         .setParameter("activePatientAssignmentStatusCode", PatientAssignmentStatus.PatientAssignmentStatusType.ACTIVE.getCode())
         .setParameter("pendingPatientAssignmentStatusCode", PatientAssignmentStatus.PatientAssignmentStatusType.PENDING.getCode());
           
        for (Object[] arr : (List<Object[]>)q.getResultList())
        {
            populateResults(results, arr);       
        }
        
        return results;
    }

    /**
     * Maps one query row to a PositionAndStaffAssignment and appends it to its team's list,
     * creating the list on a team's first row, so entries within a team keep the query's row
     * order.
     */
    private void populateResults(Map<Long, List<PositionAndStaffAssignment>> results, Object[] arr)
    {
        // Team and position ids must be non-null; a null here throws NullPointerException. Casting
        // through Number accepts whatever numeric type the driver returns.
        long teamId = ((Number)arr[0]).longValue(); 
        long positionId = ((Number)arr[1]).longValue(); 
        String positionDescription  = (String)arr[2];
        String teamRoleName = (String)arr[3];
        String teamRoleCode = (String)arr[4];
        // Only the exact string Y counts as primary care; null, N or lowercase y all give false.
        boolean teamRoleIsPrimaryCare = "Y".equals((String)arr[5]);
        // Null patient counts and a null capacity become zero, whereas a null staff assignment id
        // below stays null.
        int activePatients = arr[6] == null ? 0 : ((Number)arr[6]).intValue();
        int pendingPatients = arr[7] == null ? 0 : ((Number)arr[7]).intValue();
        int positionCapacity = arr[8] == null ? 0 : ((Number)arr[8]).intValue();
        Long staffAssignmentId = arr[9] == null ? null : Long.valueOf(((Number)arr[9]).longValue());
        String staffFirstName = (String)arr[10];
        String staffMiddleName = (String)arr[11];
        String staffLastName = (String)arr[12];
        String staffSuffix = (String)arr[13];
        String staffPhone = (String)arr[14];
        String staffEmail = (String)arr[15];
        
        List<PositionAndStaffAssignment> existingDCPs = results.get(teamId);
        
        if (existingDCPs == null)
        {
            existingDCPs = new ArrayList<>();
            results.put(teamId, existingDCPs);
        }

        // The display name is built only when a first name is present; otherwise it is null even
        // if the other name parts are set.
        existingDCPs.add(new PositionAndStaffAssignment(teamId, positionId, Position.getRoleAndDescription(teamRoleName, positionDescription), 
                teamRoleCode, teamRoleIsPrimaryCare, activePatients, pendingPatients, positionCapacity, staffAssignmentId, 
                staffFirstName != null ? Staff.getDisplayNameLastFirst(staffFirstName, staffMiddleName, staffLastName, staffSuffix) : null, staffPhone, staffEmail));
    }

    /**
     * Sets the IEN of one position with native SQL against PCMM.TEAM_POSITION and returns the
     * affected row count, 0 when no row has that id. The IEN is bound as given, so null writes a
     * null.
     */
    @Override
    public int updateIEN(long positionId, String ien) 
    {
        Query q = em.createNativeQuery("update PCMM.TEAM_POSITION set ien = :ien where team_position_id = :positionId");
        
        // Tell Hibernate that it needs to flush this entity, but also that it is being updated and to check the data
        // again before performing a query
        q.unwrap(NativeQuery.class).addSynchronizedEntityClass(Position.class);
                        
        q.setParameter("ien", ien);
        q.setParameter("positionId", positionId);
        
        int changes = q.executeUpdate();
        
        flushIfDebug();
            
        return changes;
    }

    /**
     * Bulk HQL update that clears the IEN on every position of the institution's teams that
     * carries it, returning how many were cleared. Example: two matching positions in institution
     * 5 and one in institution 6; calling with 5 returns 2 and leaves the third. A null
     * institutionId throws NullPointerException from toString before any query runs.
     */
    @Override
    public int nullifyIen(Long institutionId, String ien)
    {
        // A bulk update bypasses the persistence context, so Position entities already loaded keep
        // their old IEN in memory until refreshed.
        Query q = em.createQuery("update " + Position.class.getName() + " set ien = null "
                        + "where id in (select p.id from " + Position.class.getName() + " p where "
                        + "p.ien = :ien and p.team.institution.id = :institutionId)")
                        .setParameter("institutionId", ESAPIValidator.validateLongInput(institutionId.toString(), 
                                ESAPIValidationType.ACCESS_CONTROL_DB))
                        .setParameter("ien", ESAPIValidator.validateStringInput(ien, ESAPIValidationType.ACCESS_CONTROL_DB));

        int changes = q.executeUpdate();
        
        flushIfDebug();
            
        return changes;
    }
}
