/*
 * Finds the single model team for a care type, focus and institution. It collects HQL where-clause
 * fragments and named parameters, then lets the inherited constructQuery assemble and bind them
 * against em. A null focus or institution is matched as an unset association, not as a wildcard,
 * and a missing team comes back as null.
 */
package gov.va.med.pcmm.persistence.impl.modelTeam;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.sds.Institution;
import gov.va.med.pcmm.model.modelTeam.ModelTeam;
import gov.va.med.pcmm.persistence.dao.modelTeam.ModelTeamDAO;
import gov.va.med.pcmm.persistence.impl.GenericHibernateSortedDAOImpl;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class ModelTeamDAOImpl extends GenericHibernateSortedDAOImpl<ModelTeam> implements ModelTeamDAO {
	
	@Override
	public ModelTeam findModelTeam(CareType careType, Focus focus, Institution institution, QueryCustomization... customization) {
		StringBuilder sb = new StringBuilder();
		List<String> whereClauseItems = new ArrayList<>();
		Map<String, Object> paramMap = new HashMap<>();

		sb.append("from ").append(ModelTeam.class.getName()).append("  m ");

		// Care type is always required; a null careType fails here with a NullPointerException
		// before any query runs.
		whereClauseItems.add("m.careType.code = :careTypeCode");
		paramMap.put("careTypeCode", careType.getCode());

		if (focus != null) {
			whereClauseItems.add("m.focus.code = :focusCode");
			paramMap.put("focusCode", focus.getCode());
		} else {
			whereClauseItems.add("m.focus is null");
		}

		if (institution != null) {
			whereClauseItems.add("m.institution.id = :instId");
			paramMap.put("instId", institution.getId());
		} else {
			whereClauseItems.add("m.institution is null");
		}

		Query q = constructQuery(em, sb, whereClauseItems, paramMap, null, customization);

		ModelTeam mt = null;
		try {
			// getSingleResult throws NoResultException on zero rows, which becomes a null return
			// below; more than one match still throws.
			mt = (ModelTeam) q.getSingleResult();
		} catch (NoResultException e) {
			// just return null...
		}

		return mt;
	}
}
