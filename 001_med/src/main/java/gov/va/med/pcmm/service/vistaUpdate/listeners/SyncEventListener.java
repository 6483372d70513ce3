/*
 * Callback contract the VistA sync drives: group hooks bracket a set of entities of one type under
 * a parent IEN, and item hooks bracket each single entity update.
 */
package gov.va.med.pcmm.service.vistaUpdate.listeners;

import gov.va.med.ciss.model.rpc.VistaEntity;
import gov.va.med.pcmm.persistence.PCMMPersistent;
import gov.va.med.pcmm.service.vistaUpdate.EntityType;

public interface SyncEventListener {

    void beforeGroup(EntityType entityType, String parentIEN);
    
    void beforeItem(EntityType entityType, VistaEntity<?> itemBeingUpdated, PCMMPersistent original);
    
    void afterItem(EntityType entityType, VistaEntity<?> objectReturned, PCMMPersistent original);
    
    void afterGroup(EntityType entityType, String parentIEN);    
}
