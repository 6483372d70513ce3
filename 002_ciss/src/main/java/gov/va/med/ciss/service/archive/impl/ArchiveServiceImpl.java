/*
 * Archives an entity or an XML string as a log entry with hashes and an optional compressed
 * snapshot, and reads entries back. The entity form marshals to XML through the XML generator,
 * then hands off to the string form. The string form hashes the credential, hashes the snapshot
 * keyed by that credential hash, attaches a snapshot child holding either plain text or deflated
 * bytes, and merges the entry through the DAO. get loads an entry and, if its snapshot is flagged
 * compressed, inflates the bytes back into UTF-8 text. Every checked failure is rethrown wrapped
 * in ServiceException.
 */
package gov.va.med.ciss.service.archive.impl;

import gov.va.med.ciss.model.archive.Archivable;
import gov.va.med.ciss.model.archive.ArchiveLogEntry;
import gov.va.med.ciss.model.archive.ArchiveLogEntrySnapshot;
import gov.va.med.ciss.persistent.ArchiveDAO;
import gov.va.med.ciss.service.archive.ArchiveService;
import gov.va.med.ciss.service.common.TerminologyService;
import gov.va.med.ciss.service.common.XMLGeneratorService;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.security.Application;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.HashUtils;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.apache.commons.lang3.Validate;

public class ArchiveServiceImpl extends AbstractComponent implements ArchiveService {
	protected ArchiveDAO archiveDAO;
	protected XMLGeneratorService xmlGeneratorService;
	protected TerminologyService terminologyService;


	public ArchiveDAO getArchiveDAO() {
		return archiveDAO;
	}
	public void setArchiveDAO(ArchiveDAO archiveDAO) {
		this.archiveDAO = archiveDAO;
	}
	public XMLGeneratorService getXmlGeneratorService() {
		return xmlGeneratorService;
	}
	public void setXmlGeneratorService(XMLGeneratorService xmlGeneratorService) {
		this.xmlGeneratorService = xmlGeneratorService;
	}

	public TerminologyService getTerminologyService() {
		return terminologyService;
	}

	public void setTerminologyService(TerminologyService terminologyService) {
		this.terminologyService = terminologyService;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		Validate.notNull(this.archiveDAO, "archiveDAO is null");
		Validate.notNull(this.xmlGeneratorService, "xmlGeneratorService is null");
		Validate.notNull(this.terminologyService, "terminologyService is null");
	}

	@Override
	public ArchiveLogEntry saveArchive(String credential, Archivable entity, Application.ApplicationType application, boolean compressSnapshot) throws ServiceException {
		try {
			// The marshalled XML becomes the snapshot text, so the string overload applies the
			// same hashing and compression rules to it.
			String snapshot = xmlGeneratorService.marshal(entity);
			return saveArchive(credential, snapshot, application, compressSnapshot);
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Deflates at best compression, taking the output in 1024-byte passes into a growing stream.
	 */
	private byte[] compress(byte[] input) {
		Deflater compresser = new Deflater(Deflater.BEST_COMPRESSION);
		compresser.setInput(input);
		compresser.finish();

		// deflate until done; the compressed form may be larger than the input
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (!compresser.finished()) {
			int count = compresser.deflate(buffer);
			baos.write(buffer, 0, count);
		}
		// end() frees the Deflater's native zlib memory instead of leaving it to garbage
		// collection.
		compresser.end();
		return baos.toByteArray();
	}

	/**
	 * Inverse of compress: a null input gives null, otherwise the bytes are inflated until the
	 * stream reports finished and then decoded as UTF-8.
	 */
	private String decompress(byte[] data) throws Exception {
		if (data == null) return null;
		Inflater decompresser = new Inflater();
		decompresser.setInput(data,0,data.length);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The output buffer is sized to the compressed length, so larger results take several
		// passes; for example, 200 compressed bytes inflating to 5000 bytes take 25 passes.
		byte[] temp = new byte[data.length];
		while (!decompresser.finished()) {
			int tmpLength = decompresser.inflate(temp);
			baos.write(temp, 0, tmpLength);
		}
		decompresser.end();
		byte[] result = baos.toByteArray();
		return new String(result, 0, result.length, "UTF-8");
	}

	@Override
	public ArchiveLogEntry saveArchive(String credential, String snapshot, Application.ApplicationType application, boolean compressSnapshot) throws ServiceException {
		try {
			byte[] binarySnapshot = null;
			if (compressSnapshot) {
				// Encodes as UTF-8 before deflating, matching the UTF-8 decoding in decompress.
				binarySnapshot = compress(snapshot.getBytes("UTF-8"));
			}

			ArchiveLogEntry logEntry = new ArchiveLogEntry();

			// Only the unkeyed SHA-256 of the credential is stored; the same hash then keys the
			// snapshot hash.
			String hashedCredential = hash(credential, null);
			logEntry.setCredential(hashedCredential);

			String snapshotHash = null;
			// When compressed, the hash covers the deflated bytes decoded as UTF-8 text, not the
			// XML, so any check must repeat that same conversion.
			if (compressSnapshot) {
				snapshotHash = hash(new String(binarySnapshot, "UTF-8"), hashedCredential);
			} else {
				snapshotHash = hash(snapshot, hashedCredential);
			}

			logEntry.setHash(snapshotHash);
			logEntry.setSource(application.getName());

			ArchiveLogEntrySnapshot archiveLogEntrySnapshot = new ArchiveLogEntrySnapshot();
			// Links both directions so the entry and its snapshot each refer to the other.
			archiveLogEntrySnapshot.setArchiveLogEntry(logEntry);
			logEntry.setArchiveLogEntrySnapshot(archiveLogEntrySnapshot);

			// Exactly one of the text or binary fields is filled, and the flag tells get which one
			// to read.
			if (compressSnapshot) {
				archiveLogEntrySnapshot.setBinarySnapshot(binarySnapshot);
				archiveLogEntrySnapshot.setBinaryCompressed(true);
			} else {
				archiveLogEntrySnapshot.setSnapshot(snapshot);
				archiveLogEntrySnapshot.setBinaryCompressed(false);
			}

			// The instance returned by mergeAndFlush is the one handed back, not the locally built
			// object.
			logEntry = (ArchiveLogEntry) archiveDAO.mergeAndFlush(logEntry);

			return logEntry;
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public ArchiveLogEntry get(EntityKey<ArchiveLogEntry> entity) throws ServiceException {
		try {
			ArchiveLogEntry ale = archiveDAO.getArchiveSnapshot(entity);
			ArchiveLogEntrySnapshot ales = ale.getArchiveLogEntrySnapshot();
			// Only compressed snapshots are inflated; the text is put on the snapshot field so
			// callers read getSnapshot in both cases.
			if (ales != null && ales.getBinaryCompressed()) {
				ales.setSnapshot(decompress(ales.getBinarySnapshot()));
			}
			return ale;
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * SHA-256 through HashUtils, with key passed as given (null for the credential hash).
	 */
	private String hash(String itemToHash, String key) throws Exception {
		return HashUtils.hash(itemToHash, key, "SHA-256").getHash();
	}
}
