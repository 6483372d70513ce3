/*
 * Searches NonVaProvider records with a dynamically built JPQL query. findByCriteria always joins
 * each provider to its practices under alias p, and adds a category join only when a category type
 * is given. Every non-blank filter becomes its own where clause with a named parameter. Any
 * customization joins are appended, and everything is handed to the inherited constructQuery.
 * Several filters test both the provider's own fields and those of its practices.
 */
package gov.va.med.pcmm.persistence.impl.nonVAProvider;

import gov.va.med.pcmm.model.lookup.NonVaProviderCategory;
import gov.va.med.pcmm.model.nonvaprovider.NonVaProvider;
import gov.va.med.pcmm.persistence.dao.nonVAProvider.NonVaProviderDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;
import gov.va.med.pcmm.persistence.queryCustomization.fieldTypes.nonVaProvider.NonVaProviderAssociationFieldType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class NonVaProviderDAOImpl extends GenericHibernateSortedDAOImpl<NonVaProvider> implements NonVaProviderDAO
{
	@Override
	public List<NonVaProvider> findByCriteria(NonVaProviderCategory.NonVaProviderCategoryType type, Long nonVaPracticeId, String firstName, String middleName, String lastName, String phone, boolean phoneAlsoAppliesToPractice, String email, boolean emailAlsoAppliesToPractice, String practiceName, String city, String state, QueryCustomization... customization)
	{
		// A default customization is used unless at least one is passed; only the first is read.
		QueryCustomization c = new QueryCustomization();
		if(ArrayUtils.isNotEmpty(customization))
			c = customization[0];

		// distinct collapses the repeated rows a provider produces when it has several practices
		// or categories.
		StringBuilder sb = new StringBuilder("select distinct t from ").append(NonVaProvider.class.getName()).append(" t");
		// The practice join is added for every search because the practice id, practice name, city
		// and state clauses, and the optional phone and email clauses, all refer to alias p.
		c.appendRequiredJoin(sb, true, "t", NonVaProviderAssociationFieldType.PRACTICES, "p");

		List<String> whereClauseItems = new ArrayList<String>();
		Map<String, Object> params = new HashMap<String, Object>();

		if(type != null)
		{
			// The category join with alias c is added only here, since c is needed only for the
			// code test; the code comes from the enum's getCode.
			c.appendRequiredJoin(sb, false, "t", NonVaProviderAssociationFieldType.CATEGORIES, "c");
			whereClauseItems.add("c.code = :categoryCode");
			params.put("categoryCode", type.getCode());
		}

		if(nonVaPracticeId != null)
		{
			whereClauseItems.add("p.id = :practiceId");
			params.put("practiceId", nonVaPracticeId);
		}

		// Name parts are lowercased prefix matches: "Jo" becomes "jo%".
		if(StringUtils.isNotBlank(firstName))
		{
			whereClauseItems.add("t.firstName like :firstName");
			params.put("firstName", firstName.toLowerCase() + "%");
		}

		if(StringUtils.isNotBlank(middleName))
		{
			whereClauseItems.add("t.middleName like :middleName");
			params.put("middleName", middleName.toLowerCase() + "%");
		}

		if(StringUtils.isNotBlank(lastName))
		{
			whereClauseItems.add("t.lastName like :lastName");
			params.put("lastName", lastName.toLowerCase() + "%");
		}

		if(StringUtils.isNotBlank(phone))
		{
			// One phone parameter serves both sides of the or, so a provider matches if its own
			// phone or any joined practice phone contains the text; "555" becomes "%555%".
			if(phoneAlsoAppliesToPractice)
				whereClauseItems.add("(t.phone like :phone or p.phone like :phone)");
			else
				whereClauseItems.add("t.phone like :phone");
			params.put("phone", "%" + phone + "%");
		}

		if(StringUtils.isNotBlank(email))
		{
			if(emailAlsoAppliesToPractice)
				whereClauseItems.add("(t.email like :email or p.email like :email)");
			else
				whereClauseItems.add("t.email like :email");
			// Email is matched anywhere in the field and, unlike the name fields, keeps its case.
			params.put("email", "%" + email + "%");
		}

		if(StringUtils.isNotBlank(practiceName))
		{
			whereClauseItems.add("p.name like :practiceName");
			params.put("practiceName", practiceName.toLowerCase() + "%");
		}

		// City matches a substring of either the practice address or the provider's own address.
		// The state clause below needs an exact lowercased value on either one.
		if(StringUtils.isNotBlank(city))
		{
			whereClauseItems.add("(p.address.city like :city or t.address.city like :city)");
			params.put("city", "%" + city.toLowerCase() + "%");
		}

		if(StringUtils.isNotBlank(state))
		{
			whereClauseItems.add("(p.address.state = :state or t.address.state = :state)");
			params.put("state", state.toLowerCase());
		}

		// Customization joins come after the fixed practice and category joins and before the text
		// reaches constructQuery.
		c.appendRemainingJoins(sb, "t");

		Query q = constructQuery(em, sb, whereClauseItems, params, null, c);

		return q.getResultList();
	}
}
