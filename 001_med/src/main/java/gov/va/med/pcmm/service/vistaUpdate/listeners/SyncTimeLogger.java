/*
 * Times each entity-type group of a VistA sync and logs how long it took, doing nothing unless
 * debug logging is on. Only the group hooks do work; the item hooks are empty.
 */
package gov.va.med.pcmm.service.vistaUpdate.listeners;

import gov.va.med.ciss.model.rpc.VistaEntity;
import gov.va.med.pcmm.persistence.PCMMPersistent;
import gov.va.med.pcmm.service.vistaUpdate.EntityType;
import gov.va.med.pcmm.service.vistaUpdate.SyncContext;

import java.util.EnumMap;
import java.util.Map;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncTimeLogger implements SyncEventListener {
    
    private static final Logger log = LoggerFactory.getLogger(SyncTimeLogger.class);
    
    private SyncContext ctx;
    
    public SyncTimeLogger(SyncContext ctx) {
        this.ctx = ctx;
    }

    /**
     * Keyed by entity type only, so a second group of the same type started before the first ends
     * replaces its start time.
     */
    private Map<EntityType, Long> startTimes = new EnumMap<>(EntityType.class);
    
    @Override
    public void beforeGroup(EntityType entityType, String parentIEN) {
        if (!log.isDebugEnabled()) {
            return;
        }
        startTimes.put(entityType, System.currentTimeMillis());
    }

    @Override
    public void beforeItem(EntityType entityType, VistaEntity<?> itemBeingUpdated, PCMMPersistent original) {
        
    }

    @Override
    public void afterItem(EntityType entityType, VistaEntity<?> objectReturned, PCMMPersistent original) {
    }

    @Override
    public void afterGroup(EntityType entityType, String parentIEN) {
        // Checked again here because no start time was stored when debug was off at beforeGroup.
        if (!log.isDebugEnabled()) {
            return;
        }
        Long start = startTimes.get(entityType);
        // Happens when debug logging was turned on between beforeGroup and afterGroup, or when
        // afterGroup comes without a beforeGroup.
        if (start == null) {
            log.error("Didn't find a start time recorded for group "+entityType);
            return;
        }
        long duration = System.currentTimeMillis() - start;
        // Durations up to one second are logged as plain milliseconds; longer ones use the H:m:s
        // form, so 1500 ms logs as 00:00:01.500.
        if (duration <= 1000) {
            log.debug("VistaSync {} - syncing "+entityType+" group took {} ms", ctx.getUid(), duration);
        } else {
            log.debug("VistaSync {} - syncing "+entityType+" group took {}", ctx.getUid(), 
                DurationFormatUtils.formatDurationHMS(System.currentTimeMillis() - start));
        }
    }    

}
