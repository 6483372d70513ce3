/*
 * Lookup access to care types, with a sorted listing that can filter out unwanted values.
 */
package gov.va.med.pcmm.persistence.dao.lookup;

import gov.va.med.pcmm.model.lookup.CareType;
import gov.va.med.pcmm.persistence.dao.GenericLookupDAO;
import gov.va.med.pcmm.persistence.queryCustomization.QueryCustomization;

import java.util.List;
import java.util.SortedSet;

public interface CareTypeDAO
	extends GenericLookupDAO<CareType>
{
	/**
	 * userSelectableOnly is boxed and may be null; exclusionList names CareTypeValue entries to
	 * leave out.
	 */
	public SortedSet<CareType> findAllSorted(final Boolean userSelectableOnly,
											 final List<CareType.CareTypeValue> exclusionList,
											 final QueryCustomization... queryCustomizations);
}
