package gov.va.med.ciss.model.person.external;

import gov.va.med.ciss.model.person.PersonVssMatch;
import gov.va.med.ciss.model.terminology.PatientDataSource;

import java.util.HashSet;
import java.util.Set;

/**
 * A row of a VSS (Voluntary Service System) load: a volunteer as the VSS extract gives it,
 * reconciled to the CISS person table.
 * 
 */
public class VssPerson extends AbstractLoadedPerson<VssPerson, PersonVssMatch> {
    private static final long serialVersionUID = 6619722914375436183L;

    private Set<PersonVssMatch> matches = null;

    @Override
    public PatientDataSource.PatientDataSourceType getSource() {
        return PatientDataSource.PatientDataSourceType.VSS;
    }

    @Override
    public Set<PersonVssMatch> getMatches() {
        if (matches == null) {
            matches = new HashSet<PersonVssMatch>();
        }
        return matches;
    }
    @Override
    public void setMatches(Set<PersonVssMatch> matches) {
        this.matches = matches;
    }
}
