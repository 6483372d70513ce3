/*
 * Builds and runs a dynamic JPQL search over NonVaPractice records for a Spring repository.
 * findByCriteria starts a select-distinct query text and adds a provider join only when a provider
 * id is given. Each non-blank filter becomes its own where clause with a matching named parameter.
 * The text, clauses and parameters then go to the inherited constructQuery, and the method returns
 * the result list. Null or blank filters add no clause.
 */
package gov.va.med.pcmm.persistence.impl.nonVAProvider;

import gov.va.med.pcmm.model.nonvaprovider.NonVaPractice;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProvider;
import gov.va.med.pcmm.persistence.dao.nonVAProvider.NonVaPracticeDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.nonVaProvider.NonVaPracticeAssociationFieldType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class NonVaPracticeDAOImpl extends GenericHibernateSortedDAOImpl<NonVaPractice> implements NonVaPracticeDAO
{
	/**
	 * Each boolean WC flag switches its field from an exact match to a like match. Callers may
	 * pass null or blank for any filter they do not need.
	 */
	@Override
	public List<NonVaPractice> findByCriteria(Long nonVaProviderId, Long excludePracticesForNonVaProviderId, String practiceName, boolean practiceNameWC, String phone, String email, String practiceAddressLine1, boolean practiceAddressLine1WC, String practiceCity, boolean practiceCityWC, String practiceState, QueryCustomization... customization)
	{
		// distinct keeps a practice from appearing once per joined provider row when the provider
		// join is added.
		StringBuilder sb = new StringBuilder("select distinct t from ").append(NonVaPractice.class.getName()).append(" t ");

		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> params = new HashMap<String, Object>();

		// Only the first customization is used; with none, a default instance supplies the
		// join-building calls.
		QueryCustomization cust = ArrayUtils.isEmpty(customization)? new QueryCustomization() : customization[0];

		// The join introduces alias p, which the providerId clause below refers to, so both blocks
		// share the same null check.
		if(nonVaProviderId != null)
			cust.appendRequiredJoin(sb, false, "t", NonVaPracticeAssociationFieldType.PROVIDERS, "p");

		if(nonVaProviderId != null)
		{
			whereClauseItems.add("p.id = :providerId");
			params.put("providerId", nonVaProviderId);
		}

		if(excludePracticesForNonVaProviderId != null)
		{
			// Drops any practice already linked to the given provider, found through a subquery
			// over that provider's practices.
			whereClauseItems.add("t not in (select t2 from " + NonVaProvider.class.getName() + " p2 join p2.practices t2 where p2.id = :excludePracticesForNonVaProviderId)");
			params.put("excludePracticesForNonVaProviderId", excludePracticesForNonVaProviderId);
		}

		// Any further joins requested by the customization are written after the provider join, so
		// every join is in the text before it reaches constructQuery.
		cust.appendRemainingJoins(sb, "t");

		if(StringUtils.isNotBlank(practiceName))
		{
			// With the WC flag set the name is matched as a prefix: "Smith" becomes "smith%".
			// Without it, the lowercased value must match exactly.
			if(practiceNameWC)
			{
				whereClauseItems.add("t.name like :practiceName");
				params.put("practiceName", practiceName.toLowerCase() + "%");
			}
			else
			{
				whereClauseItems.add("t.name = :practiceName");
				params.put("practiceName", practiceName.toLowerCase());
			}
		}

		// Phone is matched anywhere in the field and is not lowercased: "555" becomes "%555%".
		if(StringUtils.isNotBlank(phone))
		{
			whereClauseItems.add("t.phone like :practicePhone");
			params.put("practicePhone", "%" + phone + "%");
		}

		if(StringUtils.isNotBlank(email))
		{
			whereClauseItems.add("t.email like :practiceEmail");
			params.put("practiceEmail", "%" + email.toLowerCase() + "%");
		}

		if(StringUtils.isNotBlank(practiceAddressLine1))
		{
			// Unlike the name, a WC address line is matched anywhere in the text, so "Main"
			// becomes "%main%".
			if(practiceAddressLine1WC)
			{
				whereClauseItems.add("t.address.addressLine1 like :practiceAddressLine1");
				params.put("practiceAddressLine1", "%" + practiceAddressLine1.toLowerCase() + "%");
			}
			else
			{
				whereClauseItems.add("t.address.addressLine1 = :practiceAddressLine1");
				params.put("practiceAddressLine1", practiceAddressLine1.toLowerCase());
			}
		}

		if(StringUtils.isNotBlank(practiceCity))
		{
			if(practiceCityWC)
			{
				whereClauseItems.add("t.address.city like :practiceCity");
				params.put("practiceCity", "%" + practiceCity.toLowerCase() + "%");
			}
			else
			{
				whereClauseItems.add("t.address.city = :practiceCity");
				params.put("practiceCity", practiceCity.toLowerCase());
			}
		}

		// State is always an exact match on the lowercased value.
		if(StringUtils.isNotBlank(practiceState))
		{
			whereClauseItems.add("t.address.state = :practiceState");
			params.put("practiceState", practiceState.toLowerCase());
		}

		Query q = constructQuery(em, sb, whereClauseItems, params, null, customization);

		return q.getResultList();
	}
}
