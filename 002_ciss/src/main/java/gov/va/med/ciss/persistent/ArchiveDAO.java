package gov.va.med.ciss.persistent;

import gov.va.med.ciss.model.archive.ArchiveLogEntry;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.DAOOperations;

/**
 * Interface to be implemented by DAOs to support archiving patient data.
 */
public interface ArchiveDAO
extends DAOOperations {
    /**
     * Gets an ArchiveSupport object given its id.  If not found, null is returned.
     *
     * @param identifier The id of the ArchiveSupport object.
     * @return The ArchiveSupport object
     * @throws DAOException
     */
    public ArchiveLogEntry getArchiveSnapshot(EntityKey<ArchiveLogEntry> identifier)
    throws DAOException;
    
    /**
     * Saves the Archive snapshot
     *
     * @param archiveSnapshot The ArchiveSupport object
     * @throws DAOException
     */
    public ArchiveLogEntry save(ArchiveLogEntry archiveSnapshot)
    throws DAOException;
}
