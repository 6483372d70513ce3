/*
 * Represents one stored pairing between a MatchPerson and a VssPerson record, together with the
 * ReconcileStatus of that pairing, as a keyed entity. All three references start as null and
 * change only through the plain setters shown. Key handling and anything else beyond these
 * accessors comes from AbstractKeyedEntity.
 */
package gov.va.med.ciss.model.person;

import gov.va.med.ciss.model.person.external.VssPerson;
import gov.va.med.ciss.model.terminology.ReconcileStatus;
import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * This class corresponds to the person VSS matches table in the CISS database.
 * 
 */
public class PersonVssMatch extends AbstractKeyedEntity<PersonVssMatch> {
    private static final long serialVersionUID = 8083471206721934062L;

    private MatchPerson matchPerson = null;
    private VssPerson vssPerson = null;
    private ReconcileStatus reconcileStatus = null;

    public MatchPerson getMatchPerson() {
        return matchPerson;
    }
    public void setMatchPerson(MatchPerson matchPerson) {
        this.matchPerson = matchPerson;
    }

    public VssPerson getVssPerson() {
        return vssPerson;
    }
    public void setVssPerson(VssPerson vssPerson) {
        this.vssPerson = vssPerson;
    }

    public ReconcileStatus getReconcileStatus() {
        return reconcileStatus;
    }
    public void setReconcileStatus(ReconcileStatus reconcileStatus) {
        this.reconcileStatus = reconcileStatus;
    }
}
