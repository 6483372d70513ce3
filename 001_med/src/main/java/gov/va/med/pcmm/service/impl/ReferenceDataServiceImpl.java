/*
 * Routes an update of one of three lookup kinds (care type, focus, non-VA provider role) to a
 * kind-specific method. Each method upper-cases the lookup's name, saves the lookup through its
 * own service, and then creates a history row. That row copies the lookup's fields and adds the
 * justification, the inactivation reason and the current time as its effective date. Provider
 * roles also get code and name uniqueness checks. A new role with no code is given its generated
 * id as its code through a second save. Callers need the 'Update Reference Data' authority.
 */
package gov.va.med.pcmm.service.impl;

import gov.va.med.pcmm.model.ReferenceDataType;
import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.model.lookup.Focus;
import gov.va.med.pcmm.model.lookup.NonVaProviderRole;
import gov.va.med.pcmm.model.lookup.history.CareTypeHistory;
import gov.va.med.pcmm.model.lookup.history.FocusHistory;
import gov.va.med.pcmm.model.lookup.history.NonVaProviderRoleHistory;
import gov.va.med.pcmm.persistence.PCMMLookup;
import gov.va.med.pcmm.service.CareTypeHistoryService;
import gov.va.med.pcmm.service.CareTypeService;
import gov.va.med.pcmm.service.FocusHistoryService;
import gov.va.med.pcmm.service.FocusService;
import gov.va.med.pcmm.service.NonVaProviderRoleHistoryService;
import gov.va.med.pcmm.service.NonVaProviderRoleService;
import gov.va.med.pcmm.service.ReferenceDataService;
import gov.va.med.pcmm.service.validation.ServiceValidationException;

import java.time.ZonedDateTime;
import java.util.List;

import javax.persistence.NoResultException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * The implementation of Reference Data service class.
 * 
 * @see ReferenceDataService
 * 
 */
@Service
public class ReferenceDataServiceImpl extends AbstractPCMMServiceImpl
		implements ReferenceDataService {

	/**
	 * Each lookup kind pairs a service that saves the lookup itself with a history service that
	 * appends an audit row for it; the update methods below call the pair in that order.
	 */
	@Autowired
	protected CareTypeHistoryService careTypeHistoryService;
	@Autowired
	protected CareTypeService careTypeService;

	@Autowired
	protected FocusHistoryService focusHistoryService;
	@Autowired
	protected FocusService focusService;

	@Autowired
	protected NonVaProviderRoleHistoryService nonVaProviderRoleHistoryService;
	@Autowired
	protected NonVaProviderRoleService nonVaProviderRoleService;

	/** {@inheritDoc} */
	@Override
	@PreAuthorize("hasAuthority('Update Reference Data')")
	public PCMMLookup<?, ?> updateReferenceData(
			ReferenceDataType referenceDataType, String justification,
			String inactivateReason, PCMMLookup<?, ?> pcmmLookup)
			throws ServiceValidationException {
		// Stays null and is returned unchanged when the type or the lookup is null, so nothing is
		// saved or logged in that case.
		PCMMLookup<?, ?> pcmmLookupUpdated = null;

		if (referenceDataType == null || pcmmLookup == null) {
			return pcmmLookupUpdated;
		}

		// The type alone picks the helper, and each helper casts the lookup to its own class, so a
		// lookup whose class does not match the type fails with ClassCastException.
		switch (referenceDataType) {
		case CARE_TYPE:
			pcmmLookupUpdated = updateCareTypeReferenceData(pcmmLookup,
					justification, inactivateReason);
			break;
		case FOCUS:
			pcmmLookupUpdated = updateFocusReferenceData(pcmmLookup,
					justification, inactivateReason);
			break;
		case NON_VA_PROVIDER_ROLE:
			pcmmLookupUpdated = updateNonVaProviderRoleReferenceData(
					pcmmLookup, justification, inactivateReason);
			break;
		default:
			// Any ReferenceDataType constant without a case above ends here and fails loudly
			// instead of returning null.
			throw new AssertionError(
					"Unexpected value of reference data type: "
							+ referenceDataType);
		}
		return pcmmLookupUpdated;
	}

	/**
	 * Updates a {@link CareType}.
	 * 
	 * @param pcmmLookup
	 *            the pcmm lookup.
	 * @param justification
	 *            the update justification.
	 * @param inactivateReason
	 *            the update inactivate justification.
	 * @return the updated {@link CareType}.
	 * @throws ServiceValidationException
	 *             on error.
	 */
	private PCMMLookup<?, ?> updateCareTypeReferenceData(
			PCMMLookup<?, ?> pcmmLookup, String justification,
			String inactivateReason) throws ServiceValidationException {
		PCMMLookup<?, ?> pcmmLookupUpdated = null;
		// The name is upper-cased on the caller's own object, so the caller sees the change; a
		// null name throws NullPointerException here.
		CareType lookUp = (CareType) pcmmLookup;
		lookUp.setName(lookUp.getName().toUpperCase());
		CareTypeHistory careTypeHistory = new CareTypeHistory();
		careTypeHistory.setName(lookUp.getName());
		careTypeHistory.setDescription(lookUp.getDescription());
		careTypeHistory.setSortOrder(lookUp.getSortOrder());
		careTypeHistory.setActive(lookUp.isActive());
		// Each update writes a fresh history row stamped with the current time and no expiration
		// date; earlier rows are not touched here.
		careTypeHistory.setEffectiveDate(ZonedDateTime.now());
		careTypeHistory.setExpirationDate(null);
		careTypeHistory.setChangeJustification(justification);
		careTypeHistory.setInactivateReason(inactivateReason);
		// The history is linked to the lookup passed in, not to the object returned by
		// saveOrUpdate below.
		careTypeHistory.setCareType(lookUp);

		// The lookup is saved first and only then the history row that refers to it; if the save
		// throws, no history row is written.
		pcmmLookupUpdated = careTypeService.saveOrUpdate((CareType) pcmmLookup);
		careTypeHistoryService.create(careTypeHistory);
		return pcmmLookupUpdated;
	}

	/**
	 * Updates a {@link Focus} reference data.
	 * 
	 * @param pcmmLookup
	 *            the pcmm lookup.
	 * @param justification
	 *            the update justification.
	 * @param inactivateReason
	 *            the update inactivate justification.
	 * @return the updated {@link Focus}.
	 * @throws ServiceValidationException
	 *             on error.
	 */
	private PCMMLookup<?, ?> updateFocusReferenceData(PCMMLookup<?, ?> pcmmLookup,
			String justification, String inactivateReason) throws ServiceValidationException {
		PCMMLookup<?, ?> pcmmLookupUpdated = null;
		Focus lookUp = (Focus) pcmmLookup;
		// Same sequence as the care type update: upper-case the name, copy the fields into a new
		// history row, save the lookup, then create the history.
		lookUp.setName(lookUp.getName().toUpperCase());
		FocusHistory focusHistory = new FocusHistory();
		focusHistory.setName(lookUp.getName().toUpperCase());
		focusHistory.setDescription(lookUp.getDescription());
		focusHistory.setSortOrder(lookUp.getSortOrder());
		focusHistory.setActive(lookUp.isActive());
		focusHistory.setEffectiveDate(ZonedDateTime.now());
		focusHistory.setExpirationDate(null);
		focusHistory.setChangeJustification(justification);
		focusHistory.setInactivateReason(inactivateReason);
		focusHistory.setFocus(lookUp);

		pcmmLookupUpdated = focusService.saveOrUpdate((Focus) pcmmLookup);
		focusHistoryService.create(focusHistory);
		return pcmmLookupUpdated;
	}

	/**
	 * Updates the {@link NonVaProviderRole} reference data.
	 * 
	 * @param pcmmLookup
	 *            the pcmm lookup.
	 * @param justification
	 *            the update justification.
	 * @param inactivateReason
	 *            the update inactivate justification.
	 * @return the updated {@link NonVaProviderRole}.
	 * @throws ServiceValidationException
	 *             on error.
	 */
	private PCMMLookup<?, ?> updateNonVaProviderRoleReferenceData(
			PCMMLookup<?, ?> pcmmLookup, String justification,
			String inactivateReason) throws ServiceValidationException {
		// The code is upper-cased only when StringUtils.hasText finds a non-whitespace character.
		// The name is always upper-cased, so a null name throws NullPointerException.
		if (StringUtils.hasText(pcmmLookup.getCode())) {
			((NonVaProviderRole) pcmmLookup).setCode(pcmmLookup.getCode()
					.toUpperCase());
		}
		((NonVaProviderRole) pcmmLookup).setName(pcmmLookup.getName()
				.toUpperCase());

		// Rejects a code already held by a different role. For example, editing role 7 with code
		// ABC passes when findByCode returns role 7, but fails when it returns role 9. A new role
		// has no id yet, so any match fails. NoResultException means the code is free and is
		// ignored.
		if (StringUtils.hasText(pcmmLookup.getCode())) {
			try {
				NonVaProviderRole role = nonVaProviderRoleDAO
						.findByCode(pcmmLookup.getCode());
				if (role != null && !role.getId().equals(pcmmLookup.getId())) {
					throw new ServiceValidationException(
							"nonVapProviderRole.code.alreadyexists",
							pcmmLookup.getCode());
				}
			} catch (NoResultException nre) {
				// No Exception Handling Needed
			}
		}

		// The name is trimmed and upper-cased before the lookup. Any returned role with a
		// different id rejects the update, and the stored name is reported in the error.
		if (StringUtils.hasText(pcmmLookup.getName())) {
			List<NonVaProviderRole> list = nonVaProviderRoleDAO
					.findByName(pcmmLookup.getName().trim().toUpperCase());
			for (NonVaProviderRole role : list) {
				if (!role.getId().equals(pcmmLookup.getId())) {
					throw new ServiceValidationException(
							"nonVapProviderRole.name.alreadyexists",
							role.getName());
				}
			}
		}

		// Captured before saving, because after the save the lookup would report itself as
		// persistent and the code assignment below could not tell a new role apart.
		boolean newEntry = !pcmmLookup.isPersistent();
		PCMMLookup<?, ?> pcmmLookupUpdated = null;
		NonVaProviderRoleHistory nonVaProviderRoleHistory = new NonVaProviderRoleHistory();
		nonVaProviderRoleHistory.setName(pcmmLookup.getName().toUpperCase());
		nonVaProviderRoleHistory.setDescription(pcmmLookup.getDescription());
		// A null sort order becomes 0 in both the history row and the lookup, so neither is saved
		// with a null sort order.
		nonVaProviderRoleHistory
				.setSortOrder(pcmmLookup.getSortOrder() == null ? 0 : pcmmLookup
						.getSortOrder());
		nonVaProviderRoleHistory.setActive(pcmmLookup.isActive());
		nonVaProviderRoleHistory.setEffectiveDate(ZonedDateTime.now());
		nonVaProviderRoleHistory.setExpirationDate(null);
		nonVaProviderRoleHistory.setChangeJustification(justification);
		nonVaProviderRoleHistory.setInactivateReason(inactivateReason);

		NonVaProviderRole nonVaProviderRoleLookup = (NonVaProviderRole) pcmmLookup;
		nonVaProviderRoleLookup.setSortOrder(pcmmLookup.getSortOrder() == null ?
				0 : pcmmLookup.getSortOrder());
		if (StringUtils.hasText(pcmmLookup.getCode())) {
			nonVaProviderRoleLookup.setCode(nonVaProviderRoleLookup.getCode().toUpperCase());
		}

		// Save or Update the lookup
		pcmmLookupUpdated = nonVaProviderRoleService
				.saveOrUpdate((NonVaProviderRole) pcmmLookup);

		// A new role left without a code takes its generated id as its code. For example, id 42
		// gives code "42". The second save is needed because the id exists only after the first
		// save.
		if (newEntry && !StringUtils.hasText(nonVaProviderRoleLookup.getCode())) {
			nonVaProviderRoleLookup.setCode(String.valueOf(pcmmLookupUpdated
					.getId()));
			pcmmLookupUpdated = nonVaProviderRoleService
					.saveOrUpdate((NonVaProviderRole) pcmmLookupUpdated);
		}

		// Create the History
		nonVaProviderRoleHistory
				.setNonVaProviderRole((NonVaProviderRole) pcmmLookupUpdated);

		// Unlike the other two kinds, the history here points at the object returned by the last
		// save, and it is created only after both the checks and the saves have passed.
		nonVaProviderRoleHistoryService.create(nonVaProviderRoleHistory);

		return pcmmLookupUpdated;
	}
}
