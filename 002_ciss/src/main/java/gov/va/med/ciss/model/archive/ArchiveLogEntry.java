package gov.va.med.ciss.model.archive;

import gov.va.med.fw.model.AbstractKeyedEntity;

import java.util.Date;

/**
 * Class maps to the archive log entry table in the CISS database: one archived
 * snapshot, the hashed credential of whoever archived it, the hash of the
 * snapshot and the application it came from.
 * 
 */
public class ArchiveLogEntry extends AbstractKeyedEntity<ArchiveLogEntry> {
    private static final long serialVersionUID = 2978512347735283471L;
    private String credential;
    private String hash;
    private String source;
    private Date archiveDate = new Date();
    private ArchiveLogEntrySnapshot archiveLogEntrySnapshot;

    /**
     * @return the hashed credential of the user who archived the snapshot
     */
    public String getCredential() {
        return credential;
    }

    /**
     * @param credential the hashed credential to set
     */
    public void setCredential(String credential) {
        this.credential = credential;
    }

    /**
     * @return the hash of the snapshot
     */
    public String getHash() {
        return hash;
    }

    /**
     * @param hash the hash of the snapshot to set
     */
    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * @return the name of the application the snapshot came from
     */
    public String getSource() {
        return source;
    }

    /**
     * @param source the name of the application the snapshot came from
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return the date the snapshot was archived
     */
    public Date getArchiveDate() {
        return archiveDate;
    }

    /**
     * @param archiveDate the date the snapshot was archived
     */
    public void setArchiveDate(Date archiveDate) {
        this.archiveDate = archiveDate;
    }

    /**
     * @return the archiveLogEntrySnapshot
     */
    public ArchiveLogEntrySnapshot getArchiveLogEntrySnapshot() {
        return archiveLogEntrySnapshot;
    }

    /**
     * @param archiveLogEntrySnapshot the archiveLogEntrySnapshot to set
     */
    public void setArchiveLogEntrySnapshot(ArchiveLogEntrySnapshot archiveLogEntrySnapshot) {
        this.archiveLogEntrySnapshot = archiveLogEntrySnapshot;
    }
}
