package gov.va.med.ciss.model.archive;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * Class maps to an archive log entry snapshot record detail table in the CISS database.
 * 
 */
public class ArchiveLogEntrySnapshot extends AbstractKeyedEntity<ArchiveLogEntrySnapshot> {
    private static final long serialVersionUID = -7679849576015682381L;
    /**
     * The snapshot is kept both as a text form and as a byte form. binaryCompressed is a Boolean
     * that is null until set, so check it before unboxing.
     */
    private String snapshot;
    private byte[] binarySnapshot;
    private Boolean binaryCompressed;
    private ArchiveLogEntry archiveLogEntry;

    /**
     * @return the snapshot
     */
    public String getSnapshot() {
        return snapshot;
    }

    /**
     * @param snapshot the snapshot to set
     */
    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * @return the archiveLogEntry
     */
    public ArchiveLogEntry getArchiveLogEntry() {
        return archiveLogEntry;
    }

    /**
     * @param archiveLogEntry the archiveLogEntry to set
     */
    public void setArchiveLogEntry(ArchiveLogEntry archiveLogEntry) {
        this.archiveLogEntry = archiveLogEntry;
    }

    /**
     * @return the binarySnapshot
     */
    public byte[] getBinarySnapshot() {
        // Returns the stored array itself, not a copy, so a caller that changes it changes the
        // entity.
        return binarySnapshot;
    }

    /**
     * @param binarySnapshot the binarySnapshot to set
     */
    public void setBinarySnapshot(byte[] binarySnapshot) {
        this.binarySnapshot = binarySnapshot;
    }

    /**
     * @return the binaryCompressed
     */
    public Boolean getBinaryCompressed() {
        return binaryCompressed;
    }

    /**
     * @param binaryCompressed the binaryCompressed to set
     */
    public void setBinaryCompressed(Boolean binaryCompressed) {
        this.binaryCompressed = binaryCompressed;
    }
}
