/*
 * Declares a service that saves archive content, given either as an Archivable object or as raw
 * string contents, tagged with a type and application type. It also fetches stored ArchiveLogEntry
 * records by key. Both save methods return the resulting log entry.
 */
package gov.va.med.ciss.service.archive;

import gov.va.med.ciss.model.archive.Archivable;
import gov.va.med.ciss.model.archive.ArchiveLogEntry;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.service.ServiceException;

public interface ArchiveService {

	public ArchiveLogEntry saveArchive(String type, Archivable archivable, Application.ApplicationType applicationType, boolean tempFileOnly) throws ServiceException;

	public ArchiveLogEntry saveArchive(String type, String contents, Application.ApplicationType applicationType, boolean tempFileOnly) throws ServiceException;

	public ArchiveLogEntry get(EntityKey<ArchiveLogEntry> key) throws ServiceException;

}
