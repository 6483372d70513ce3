/*
 * Hibernate-backed store for archive log entries, built on the generic DAO base class. A lookup
 * checks the key, then reads by entity key and wraps any read failure in a DAOException. A save
 * merges and flushes the entry without wrapping errors.
 */
package gov.va.med.ciss.persistent.hibernate;

import gov.va.med.ciss.model.archive.ArchiveLogEntry;
import gov.va.med.ciss.persistent.ArchiveDAO;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.GenericDAOImpl;

import org.apache.commons.lang3.Validate;

/**
 * Hibernate implementation of the Archive DAO interface.
 */
public class ArchiveDAOImpl
extends GenericDAOImpl
implements ArchiveDAO {
    
    /** Serial Version UID */
    private static final long serialVersionUID = 7270896455929317720L;
    
    /* (non-Javadoc)
     * @see gov.va.med.ciss.persistent.ArchiveDAO#getArchiveSnapshot(gov.va.med.fw.model.EntityKey)
     */
    @Override
    public ArchiveLogEntry getArchiveSnapshot(EntityKey<ArchiveLogEntry> identifier) 
    throws DAOException {
        // Validate.notNull throws a NullPointerException with this message; it runs outside the
        // try, so it is not wrapped.
        Validate.notNull(identifier, "ArchiveSupport identifier can not be null.");
        Validate.notNull(identifier.getKeyValue(), "ArchiveSupport identifier key can not be null.");
        
        try {
            // A failed read or a wrong entity type (ClassCastException from the cast) both reach
            // the catch below.
            ArchiveLogEntry archiveSnapshot = (ArchiveLogEntry) getByKey(identifier);
            return archiveSnapshot;
        }
        catch (Exception e) {
            throw new DAOException("Failed to get ArchiveSupport by id " + identifier.getKeyValueAsString(), e);
        } 
    }
        
    /* (non-Javadoc)
     * @see gov.va.med.ciss.persistent.ArchiveDAO#save(gov.va.med.ciss.model.archive.ArchiveLogEntry)
     */
    @Override
    public ArchiveLogEntry save(ArchiveLogEntry snapshot)
    throws DAOException {
        // Errors from mergeAndFlush are not wrapped here; they reach the caller as thrown.
        return (ArchiveLogEntry) mergeAndFlush(snapshot);
    }
}
