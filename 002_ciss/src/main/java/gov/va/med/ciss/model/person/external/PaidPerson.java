package gov.va.med.ciss.model.person.external;

import gov.va.med.ciss.model.person.PersonPaidMatch;
import gov.va.med.ciss.model.terminology.PatientDataSource;

import java.util.HashSet;
import java.util.Set;

/**
 * A row of a PAID (Personnel and Accounting Integrated Data) staff load: an employee as the
 * PAID extract gives it, reconciled to the CISS person table.
 * 
 */
public class PaidPerson extends AbstractLoadedPerson<PaidPerson, PersonPaidMatch> {
    private static final long serialVersionUID = -4384316418290356921L;

    private Set<PersonPaidMatch> matches = null;

    @Override
    public PatientDataSource.PatientDataSourceType getSource() {
        return PatientDataSource.PatientDataSourceType.PAID;
    }

    @Override
    public Set<PersonPaidMatch> getMatches() {
        if (matches == null) {
            matches = new HashSet<PersonPaidMatch>();
        }
        return matches;
    }
    @Override
    public void setMatches(Set<PersonPaidMatch> matches) {
        this.matches = matches;
    }
}
