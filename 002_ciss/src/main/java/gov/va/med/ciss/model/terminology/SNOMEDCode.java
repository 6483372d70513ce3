/*
 * Immutable, read-only-cached lookup entity for SNOMED codes; it adds only a serialVersionUID to
 * AbstractMedCodeLookup.
 */
package gov.va.med.ciss.model.terminology;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

/**
 * Systematized Nomenclature of Medicine code.
 */
@Immutable
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class SNOMEDCode extends AbstractMedCodeLookup
{
	private static final long serialVersionUID = -86514478403456937L;

}
