/*
 * Holds state shared by external person entities: a load log id and a reconcile status, each with
 * plain accessors. Subclasses fix the entity type T and the match type U. They must also supply
 * getMatches and setMatches over a set of U, plus getSource, which is declared by ExternalPerson.
 */
package gov.va.med.ciss.model.person.external;

import gov.va.med.ciss.model.terminology.ReconcileStatus;
import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Set;

/**
 * This is a class which supports external person features. 
 * @param <T> the entity type
 * @param <U> the match type
 * 
 */
public abstract class AbstractExternalPerson<T, U> extends AbstractKeyedEntity<T> implements ExternalPerson {
    private static final long serialVersionUID = -7247484793801944685L;

    protected Long loadLogId = null;
    protected ReconcileStatus reconcileStatus;

    @Override
    public Long getLoadLogId() {
        return loadLogId;
    }
    @Override
    public void setLoadLogId(Long loadLogId) {
        this.loadLogId = loadLogId;
    }

    public abstract Set<U> getMatches();
    public abstract void setMatches(Set<U> match);

    public ReconcileStatus getReconcileStatus() {
        return reconcileStatus;
    }
    public void setReconcileStatus(ReconcileStatus reconcileStatus) {
        this.reconcileStatus = reconcileStatus;
    }
}
