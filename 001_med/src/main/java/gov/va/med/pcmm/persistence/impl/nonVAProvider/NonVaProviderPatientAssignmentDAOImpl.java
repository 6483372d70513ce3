/*
 * Queries patient assignments to non-VA providers. findByCriteria and countByCriteria share
 * buildQuery, which differs only in the select expression, so the same filters yield either the
 * matching assignments or their count. The existence check reuses findByCriteria with an
 * active-now date filter. Four finders return assignments active on a given date whose category,
 * role, specialty or practice is not among the provider's own. A duplicate finder looks for
 * another provider sharing fingerprints with the given one, plus either a practice or a self-pay
 * category.
 */
package gov.va.med.pcmm.persistence.impl.nonVAProvider;

import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.model.lookup.NonVaProviderSpecialty;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProvider;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProviderPatientAssignment;
import gov.va.med.pcmm.persistence.criteria.DateCriteria;
import gov.va.med.pcmm.persistence.criteria.LookupCriteria;
import gov.va.med.pcmm.persistence.dao.nonVAProvider.NonVaProviderPatientAssignmentDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.nonVaProvider.NonVaProviderPatientAssignmentAssociationFieldType;
import gov.va.med.pcmm.util.LookupUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class NonVaProviderPatientAssignmentDAOImpl extends GenericHibernateSortedDAOImpl<NonVaProviderPatientAssignment> implements NonVaProviderPatientAssignmentDAO
{
	@Override
	public List<NonVaProviderPatientAssignment> findByCriteria(Long patientId, DateCriteria assignmentDateCriteria, Long nonVaProviderId, LookupCriteria<NonVaProviderCategory.NonVaProviderCategoryType> assignmentCategoryCriteria, LookupCriteria<NonVaProviderSpecialty.NonVaProviderSpecialtyType> assignmentSpecialtyCriteria, LookupCriteria<NonVaProviderRole.NonVaProviderRoleType> assignmentRoleCriteria, String patientNameContains, QueryCustomization... customization)
	{
		// The select expression "t" makes the query return assignment entities.
		Query q = buildQuery("t", patientId, assignmentDateCriteria, nonVaProviderId, assignmentCategoryCriteria, assignmentSpecialtyCriteria, assignmentRoleCriteria, patientNameContains, customization);

		return q.getResultList();
	}

	@Override
	public int countByCriteria(Long patientId, DateCriteria assignmentDateCriteria, Long nonVaProviderId,
			LookupCriteria<NonVaProviderCategory.NonVaProviderCategoryType> nonVaProviderCategoryCriteria,
			LookupCriteria<NonVaProviderSpecialty.NonVaProviderSpecialtyType> nonVaProviderSpecialtyCriteria,
			LookupCriteria<NonVaProviderRole.NonVaProviderRoleType> nonVaProviderRoleCriteria, String patientNameContains,
			QueryCustomization... customization)
	{
		// Passing "count(*)" reuses the same joins and filters but yields a single Long, which is
		// narrowed to int.
		Query q = buildQuery("count(*)", patientId, assignmentDateCriteria, nonVaProviderId, nonVaProviderCategoryCriteria, nonVaProviderSpecialtyCriteria, nonVaProviderRoleCriteria, patientNameContains, customization);

		Long count = (Long) q.getSingleResult();
		return count.intValue();
	}

	/**
	 * Shared by the list and count queries; every filter is optional, and null or blank values add
	 * no clause.
	 */
	private Query buildQuery(String select, Long patientId, DateCriteria assignmentDateCriteria,
			Long nonVaProviderId,
			LookupCriteria<NonVaProviderCategory.NonVaProviderCategoryType> assignmentCategoryCriteria,
			LookupCriteria<NonVaProviderSpecialty.NonVaProviderSpecialtyType> assignmentSpecialtyCriteria,
			LookupCriteria<NonVaProviderRole.NonVaProviderRoleType> assignmentRoleCriteria, String patientNameContains,
			QueryCustomization... customization)
	{
		// The select argument is inserted verbatim, so callers pass either the alias or an
		// aggregate.
		StringBuilder sb = new StringBuilder("select ").append(select).append(" from ").append(NonVaProviderPatientAssignment.class.getName()).append(" t");

		QueryCustomization cust = ArrayUtils.isEmpty(customization)? new QueryCustomization() : customization[0];
		// The patient join is always added under alias p because the patient name filter refers to
		// it; customization joins follow it.
		cust.appendRequiredJoin(sb, false, "t", NonVaProviderPatientAssignmentAssociationFieldType.PATIENT, "p");
		cust.appendRemainingJoins(sb, "t");

		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> params = new HashMap<String, Object>();

	if(patientId != null)
	{
	whereClauseItems.add("t.patient.id = :patientId");
	params.put("patientId", patientId);
	}

	// The date criteria writes its own clauses against the assignment and unassignment dates, and
	// the inherited noFunctionCalls flag is passed on to it.
	if(assignmentDateCriteria != null)
	assignmentDateCriteria.append(whereClauseItems, params, "t.assignmentDate", "t.unassignmentDate", noFunctionCalls);

	if(nonVaProviderId != null)
	{
	whereClauseItems.add("t.provider.id = :nonVaProviderId");
	params.put("nonVaProviderId", nonVaProviderId);
	}

	// Each lookup criteria appends its clause and parameters against the code of the matching
	// assignment lookup.
	if(assignmentCategoryCriteria != null)
	{
	assignmentCategoryCriteria.append(whereClauseItems, params, "t.category.code");
	}

	if(assignmentSpecialtyCriteria != null)
	{
	assignmentSpecialtyCriteria.append(whereClauseItems, params, "t.specialty.code");
	}

	if(assignmentRoleCriteria != null)
	{
	assignmentRoleCriteria.append(whereClauseItems, params, "t.role.code");
	}

	if(StringUtils.isNotBlank(patientNameContains))
	{
	// The name is built as "last, first middle", with COALESCE turning missing parts into empty
	// strings so CONCAT does not yield null. For last Doe, first Jane and no middle name it gives
	// "Doe, Jane ", and the search "Jane" is sent as "%jane%".
	whereClauseItems.add("CONCAT(COALESCE(p.lastName,''), ', ', COALESCE(p.firstName,''),' ', COALESCE(p.middleName,'')) like :patientNameContains");
	params.put("patientNameContains", "%" + patientNameContains.toLowerCase() + "%");
	}


		Query q = constructQuery(em, sb, whereClauseItems, params, null, cust);

		return q;
	}

	@Override
	public boolean isNonVaProviderPatientAssignmentExists(long associatePatientId, Long nonVaProviderId)
	{
		// True only if this patient has an assignment to this provider that is active now in the
		// JVM's default time zone. The other filters are null so they add nothing, and with no
		// customization buildQuery makes a default one.
		return !findByCriteria(associatePatientId, DateCriteria.activeAsOfDate(ZonedDateTime.now(ZoneId.of(TimeZone.getDefault().getID()))), nonVaProviderId, null, null, null, null).isEmpty();
	}

	@Override
	public List<NonVaProviderPatientAssignment> findAssignmentsWithInvalidCategoryForProvider(long providerId,
			ZonedDateTime effectiveDate) {
		// An assignment is picked when it began on or before the effective date, has not ended by
		// then, and its category is not one the provider holds.
		Query q = null;
		// When noFunctionCalls is set, the open-ended case is written with IS NULL and OR.
		// Otherwise COALESCE replaces a null unassignment date with a fixed far-future literal, so
		// the same greater-than test lets open assignments through.
		if(noFunctionCalls) {
			q = em.createQuery("from " + NonVaProviderPatientAssignment.class.getName() + " a "
					+ "where a.provider.id = :providerId and a.assignmentDate <= :effectiveDate and "
					+ "((a.unassignmentDate IS NULL) OR (a.unassignmentDate > :effectiveDate)) and a.category not member of a.provider.categories");
		} else {
			q = em.createQuery("from " + NonVaProviderPatientAssignment.class.getName() + " a "
					+ "where a.provider.id = :providerId and a.assignmentDate <= :effectiveDate and "
					+ "COALESCE(a.unassignmentDate, '2199-01-01') > :effectiveDate and a.category not member of a.provider.categories");
		}
		q.setParameter("providerId", providerId);
		q.setParameter("effectiveDate", effectiveDate);
		return (List<NonVaProviderPatientAssignment>)q.getResultList();
	}

	@Override
	public List<NonVaProviderPatientAssignment> findAssignmentsWithInvalidRoleForProvider(long providerId,
			ZonedDateTime effectiveDate) {
		// Same shape as the category finder, with the role checked against the provider's roles.
		Query q = null;
		if(noFunctionCalls) {
			q = em.createQuery("from " + NonVaProviderPatientAssignment.class.getName() + " a "
					+ "where a.provider.id = :providerId and a.assignmentDate <= :effectiveDate and "
					+ "((a.unassignmentDate IS NULL) OR (a.unassignmentDate > :effectiveDate)) and a.role not member of a.provider.roles");
		} else {
			q = em.createQuery("from " + NonVaProviderPatientAssignment.class.getName() + " a "
					+ "where a.provider.id = :providerId and a.assignmentDate <= :effectiveDate and "
					+ "COALESCE(a.unassignmentDate, '2199-01-01') > :effectiveDate and a.role not member of a.provider.roles");
		}
		q.setParameter("providerId", providerId);
		q.setParameter("effectiveDate", effectiveDate);
		return (List<NonVaProviderPatientAssignment>)q.getResultList();
	}

	@Override
	public List<NonVaProviderPatientAssignment> findAssignmentsWithInvalidSpecialtyForProvider(long providerId,
			ZonedDateTime effectiveDate) {
		// Same shape again, checking the specialty against the provider's specialties.
		Query q = null;
		if(noFunctionCalls) {
			q = em.createQuery("from " + NonVaProviderPatientAssignment.class.getName() + " a "
					+ "where a.provider.id = :providerId and a.assignmentDate <= :effectiveDate and "
					+ "((a.unassignmentDate IS NULL) OR (a.unassignmentDate > :effectiveDate)) and a.specialty not member of a.provider.specialties");
		} else {
			q = em.createQuery("from " + NonVaProviderPatientAssignment.class.getName() + " a "
					+ "where a.provider.id = :providerId and a.assignmentDate <= :effectiveDate and "
					+ "COALESCE(a.unassignmentDate, '2199-01-01') > :effectiveDate and a.specialty not member of a.provider.specialties");
		}
		q.setParameter("providerId", providerId);
		q.setParameter("effectiveDate", effectiveDate);
		return (List<NonVaProviderPatientAssignment>)q.getResultList();
	}

	@Override
	public List<NonVaProviderPatientAssignment> findAssignmentsWithInvalidPracticeForProvider(long providerId,
			ZonedDateTime effectiveDate) {
		// This practice check always uses the IS NULL form, whatever noFunctionCalls holds.
		Query q = em.createQuery("from " + NonVaProviderPatientAssignment.class.getName() + " a "
				+ "where a.provider.id = :providerId and a.assignmentDate <= :effectiveDate and "
				+ "((a.unassignmentDate IS NULL) OR (a.unassignmentDate > :effectiveDate)) and a.practice not member of a.provider.practices");
		q.setParameter("providerId", providerId);
		q.setParameter("effectiveDate", effectiveDate);
		return (List<NonVaProviderPatientAssignment>)q.getResultList();
	}

	@Override
	public Object[] findDuplicateNonVaProviders(long nonVaProviderId)
	{
		// Find cases where
		// (1) ProviderA and ProviderB have a category in the nonVaCareCategoryCodes set, and
		// (2) ProviderA and ProviderB have the same fingerprint1, and
		// (3) ProviderA and ProviderB have the same practice that is not null

		// OR find cases where
		// (1) ProviderA and ProviderB have the same category
		// (2) the category is in the selfPayCategoryCodes set, and
		// (3) ProviderA and ProviderB have the same fingerprint2

		// Only the first match is returned, together with whether it matched on a self-pay category.

		final String query =
			"select n2, case when c1.code in (:selfPayCategoryCodes) then 1 else 0 end from " + NonVaProvider.class.getName() + " n1 "
			+ "join n1.categories c1 "
			+ "left join n1.practices p1, " + NonVaProvider.class.getName() + " n2 "
			+ "join n2.categories c2 "
			+ "left join n2.practices p2 "
			+ " where n1.id = :providerId and n2.id <> :providerId and ( "
				+ "("
					+ "c1.code in (:nonVaCareCategoryCodes) "
					+ "and c2.code in (:nonVaCareCategoryCodes) "
					+ "     and n1.fingerprint1 = n2.fingerprint1 "
					+ "and p1 is not null and p1 = p2"
				+ ") or ("
					+ "c1.code in (:selfPayCategoryCodes) "
					+ "and c1.code = c2.code "
					+ "     and n1.fingerprint2 = n2.fingerprint2 "
				+ ")"
			+ ")";

		// n1 is the given provider and n2 ranges over every other provider through a cross join.
		// The practice joins are left joins, so providers without practices can still match the
		// self-pay branch, while the first branch needs a non-null shared practice.
		Query q = em.createQuery(query);
		q.setParameter("providerId", nonVaProviderId);
		// Both code sets come from groups of the category enum, translated to lookup codes for the
		// in lists.
		q.setParameter("nonVaCareCategoryCodes", LookupUtil.translateTypesToCodes(NonVaProviderCategory.NonVaProviderCategoryType.getAllNonVATypes()));
		q.setParameter("selfPayCategoryCodes", LookupUtil.translateTypesToCodes(NonVaProviderCategory.NonVaProviderCategoryType.getAllSelfPayTypes()));

		// Only one row is fetched; a pair of providers can produce several rows through its
		// category and practice joins, and the first one returned is used.
		List<Object[]> results = q.setMaxResults(1).getResultList();

		// No match gives null. Otherwise the result holds the duplicate provider and a Boolean
		// that is true when the case saw the given provider's category code in the self-pay set; a
		// row of (n2, 1) becomes {n2, true}.
		if(results.isEmpty())
			return null;
		else
			return new Object[] { results.get(0)[0], ((Number)results.get(0)[1]).intValue() == 1 };
	}

}
